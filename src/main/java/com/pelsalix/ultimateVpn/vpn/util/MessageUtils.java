/*
 * Static helpers for user messages: showSnackbar shows a long Snackbar on the given layout, and
 * showToast hands the text to ToastUtils for a short toast.
 */
package com.pelsalix.ultimateVpn.vpn.util;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.material.snackbar.Snackbar;

public final class MessageUtils {
    private MessageUtils() {
    }

    public static void showSnackbar(Context context, RelativeLayout parent, String message) {
        Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        ToastUtils.showToast(context, message);
    }
}
