/*
 * A click listener that dismisses the dialog it was built with; showExitDialog puts it on the stay
 * button.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }
}
