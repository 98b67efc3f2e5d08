/*
 * An alert with Rate and Later buttons: Rate starts an ACTION_VIEW intent for the app's store
 * page, and Later just dismisses the dialog.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelsalix.ultimateVpn.vpn.R;

/**
 * Asks the user to rate the app; Rate opens its store page, Later closes.
 */
public final class RateUsDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us_rate, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.store_page_link) + requireContext().getPackageName()))))
                .setNegativeButton(R.string.rate_us_later, null)
                .create();
    }
}
