package com.pelsalix.ultimateVpn.vpn;

import android.app.Application;

import com.pixplicity.easyprefs.library.Prefs;

import dagger.hilt.android.HiltAndroidApp;

/**
 * Hilt root of the app; sets up EasyPrefs, which the fragments read and write through Prefs.
 */
@HiltAndroidApp(Application.class)
public class VpnApplication extends Hilt_VpnApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
    }
}
