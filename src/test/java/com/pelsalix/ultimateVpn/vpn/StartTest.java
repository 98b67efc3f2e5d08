/*
 * Tests of where the app lands at start. On a first start it shows the first-run screen, and after
 * "get started" it goes home. The firsttime pref it stores sends every later launch straight home.
 */
package com.pelsalix.ultimateVpn.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelsalix.ultimateVpn.vpn.config.AdConfig;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void firstStartShowsFirstRunOnceThenHome() {
        launch();
        assertEquals(R.id.firstFragment, destination());
        // No Play Store here: the splash got "error", so nothing is owned and it went on.
        assertFalse(AdConfig.INSTANCE.isBillingReady());
        assertFalse(AdConfig.isAdFree());
        assertFalse(AdConfig.isPremium());

        click(R.id.btn_get_started);
        assertEquals(R.id.homeFragment, destination());
        // The flag set by "get started" is what later launches check.
        assertTrue(Prefs.getBoolean("firsttime", false));

        // The activity is fully torn down before relaunching, so only persisted Prefs carry the
        // first-run choice over.
        controller.pause().stop().destroy();
        launch();
        assertEquals(R.id.homeFragment, destination());
    }

    @Test
    public void returningUserGoesStraightHome() {
        launchHome();
        assertEquals(R.id.homeFragment, destination());
        // This text is what home shows when no server has been picked yet.
        assertEquals("No Server Selected", text(R.id.sever_name));
    }
}
