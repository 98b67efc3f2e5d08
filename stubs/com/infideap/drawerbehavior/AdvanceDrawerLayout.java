/*
 * Small working replacement for the drawer library com.infideap.drawerbehavior (not served), on
 * the served DrawerLayout: per drawer side, the main content is moved aside (undimmed), scaled,
 * raised and given round corners as that drawer slides open. Members keep the library's names.
 */
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;

public class AdvanceDrawerLayout extends DrawerLayout {
    /** Per drawer gravity: content scale, elevation and corner radius when fully open. */
    private final HashMap<Integer, float[]> effects = new HashMap<>();

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrimColor(Color.TRANSPARENT);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                applyEffects(drawerView, slideOffset);
            }
        });
    }

    /** Content scale when the drawer at this gravity is open. */
    public void setViewScale(int gravity, float scale) {
        effect(gravity)[0] = scale;
    }

    /** Content elevation when the drawer at this gravity is open. */
    public void setViewElevation(int gravity, float elevation) {
        effect(gravity)[1] = elevation;
    }

    /** Content corner radius when the drawer at this gravity is open. */
    public void setRadius(int gravity, float radius) {
        effect(gravity)[2] = radius;
    }

    private float[] effect(int gravity) {
        float[] effect = effects.get(gravity);
        if (effect == null) {
            effect = new float[]{1f, 0f, 0f};
            effects.put(gravity, effect);
        }
        return effect;
    }

    private void applyEffects(View drawerView, float slideOffset) {
        int gravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
        float[] effect = effects.get(gravity);
        if (effect == null) {
            return;
        }
        boolean left = (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.LEFT) == Gravity.LEFT;
        float shift = (left ? 1 : -1) * drawerView.getWidth() * slideOffset;
        float scale = 1f - (1f - effect[0]) * slideOffset;
        float radius = effect[2] * slideOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View content = getChildAt(i);
            if (((LayoutParams) content.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                continue;
            }
            content.setTranslationX(shift);
            content.setScaleX(scale);
            content.setScaleY(scale);
            content.setElevation(effect[1] * slideOffset);
            content.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            content.setClipToOutline(radius > 0f);
        }
    }
}
