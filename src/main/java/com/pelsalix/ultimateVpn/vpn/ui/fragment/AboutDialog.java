/*
 * Builds a plain alert showing the app name and the installed version name. The version is read
 * from the package manager for this app's own package, and the OK button only closes the dialog.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelsalix.ultimateVpn.vpn.R;

/**
 * The app's name and version.
 */
public final class AboutDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String version;
        try {
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception must be handled; if it occurs, the version shows as "?".
            version = "?";
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
