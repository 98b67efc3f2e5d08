/*
 * Binds the fragment_subscription_selection layout: inflate creates it and bind checks nine
 * required children by id before it builds the instance. Only the root and the two RelativeLayouts
 * with ids remove_ads_button and unlock_servers_button are kept as fields; callers reach any other
 * view through getRoot. A missing child stops the binding with a NullPointerException that names
 * it.
 */
package com.pelsalix.ultimateVpn.vpn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelsalix.ultimateVpn.vpn.R;
import com.google.android.material.appbar.AppBarLayout;

public final class SubscriptionSelectionBinding {
    private final ConstraintLayout rootView;
    /**
     * Holds the view with id remove_ads_button, the fifth lookup in bind.
     */
    public final RelativeLayout removeAdsButton;
    /**
     * Holds the view with id unlock_servers_button, the sixth lookup in bind.
     */
    public final RelativeLayout unlockServersButton;

    /**
     * The argument order follows the lookup order in bind, and the RelativeLayouts in positions
     * six and seven become the public fields; passing them swapped would silently swap the two
     * buttons for callers.
     */
    private SubscriptionSelectionBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, AppBarLayout appBarLayout, CardView cardView, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, CardView cardView2, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.removeAdsButton = relativeLayout;
        this.unlockServersButton = relativeLayout2;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflated against parent for its layout params but attached only when attachToParent is true;
     * a null parent with attachToParent true fails at addView.
     */
    public static SubscriptionSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_subscription_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets i first and nests on success, so the checks run strictly in order; for
     * example, if the first four succeed but remove_ads_button is absent, the exception names
     * remove_ads_button and no later id is examined.
     */
    public static SubscriptionSelectionBinding bind(View view) {
        int i = R.id.ads_details;
        TextView textView = (TextView) view.findViewById(R.id.ads_details);
        if (textView != null) {
            i = R.id.ads_heading;
            TextView textView2 = (TextView) view.findViewById(R.id.ads_heading);
            if (textView2 != null) {
                i = R.id.app_bar;
                AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
                if (appBarLayout != null) {
                    i = R.id.one_month_layout;
                    CardView cardView = (CardView) view.findViewById(R.id.one_month_layout);
                    if (cardView != null) {
                        i = R.id.remove_ads_button;
                        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.remove_ads_button);
                        if (relativeLayout != null) {
                            i = R.id.unlock_servers_button;
                            RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.unlock_servers_button);
                            if (relativeLayout2 != null) {
                                i = R.id.unlock_vip_servers;
                                CardView cardView2 = (CardView) view.findViewById(R.id.unlock_vip_servers);
                                if (cardView2 != null) {
                                    i = R.id.vip_details;
                                    TextView textView3 = (TextView) view.findViewById(R.id.vip_details);
                                    if (textView3 != null) {
                                        i = R.id.vip_heading;
                                        TextView textView4 = (TextView) view.findViewById(R.id.vip_heading);
                                        if (textView4 != null) {
                                            // The root is cast to ConstraintLayout only here,
                                            // after all nine lookups have passed.
                                            return new SubscriptionSelectionBinding((ConstraintLayout) view, textView, textView2, appBarLayout, cardView, relativeLayout, relativeLayout2, cardView2, textView3, textView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the lookup that returned null; getResourceName resolves it to a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
