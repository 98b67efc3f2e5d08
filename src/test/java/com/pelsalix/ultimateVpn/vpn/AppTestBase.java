/*
 * Base for the app's Robolectric tests. Each test starts MainActivity through an
 * ActivityController and drives it by clicks, back presses and looper idling, then reads the
 * navigation destination, the current fragment or view text. Before every test, the static state
 * that outlives a test in the same process is reset: the VPN flag, the OpenVPN service status, the
 * AdConfig flags and the shared LocalBroadcastManager.
 */
package com.pelsalix.ultimateVpn.vpn;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.pelsalix.ultimateVpn.vpn.config.AdConfig;
import com.pelsalix.ultimateVpn.vpn.store.connection.VpnState;
import com.pixplicity.easyprefs.library.Prefs;

import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a user does, from MainActivity, and reads what its screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetSharedState() {
        // These values are static, so a value one test set would otherwise leak into the next.
        VpnState.setConnected(false);
        OpenVPNService.setDefaultStatus();
        AdConfig.INSTANCE.setBillingReady(false);
        AdConfig.INSTANCE.setAdsRemoved(false);
        AdConfig.INSTANCE.setServersUnlocked(false);
        // Screens that earlier tests left open keep their receivers: drop them.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    protected MainActivity launch() {
        // setup() takes the activity through create, start and resume, so the nav host has its
        // first screen before idle runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** A returning user: the first-run screen was already passed. */
    protected MainActivity launchHome() {
        Prefs.putBoolean("firsttime", true);
        return launch();
    }

    /** Runs what is due on the main looper, ad SDK answers included. */
    protected static void idle() {
        // Advancing one second of main-looper time also runs posted and delayed work that falls
        // due within that second.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    protected NavController nav() {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    protected int destination() {
        return nav().getCurrentDestination().getId();
    }

    protected Fragment currentFragment() {
        // The nav host's primary navigation fragment is the one for the current destination.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected void click(int id) {
        // Idling after the click lets navigation and posted UI updates finish before the test
        // asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    protected boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void clickInDialog(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }
}
