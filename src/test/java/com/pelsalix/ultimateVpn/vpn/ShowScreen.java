package com.pelsalix.ultimateVpn.vpn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: launches MainActivity under Robolectric, lets it settle and prints
 * the visible texts of the screen it reached. Not a test (surefire runs it only by name).
 */
public class ShowScreen extends AppTestBase {
    @Test
    public void show() {
        launch();
        System.out.println("=== " + activity.getResources().getResourceEntryName(destination()) + " ===");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
