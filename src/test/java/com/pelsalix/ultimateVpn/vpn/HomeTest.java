/*
 * Robolectric tests of the Home screen, driven the way a user drives it. A server is saved through
 * the same preferences Home reads, Connect goes through the VPN consent activity, and engine
 * states are pushed as "connectionState" local broadcasts. The tests check the panels and status
 * text for each state, the disconnect and exit dialogs, the actions blocked while connected, and
 * where each drawer item leads.
 */
package com.pelsalix.ultimateVpn.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.pelsalix.ultimateVpn.vpn.store.connection.VpnState;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends AppTestBase {
    /**
     * Stores a selected server under the g-prefixed keys before launch, so Home starts with it
     * shown.
     */
    private void saveServer(String config) {
        Prefs.putString("gname", "Germany");
        Prefs.putString("gconfig", config);
        Prefs.putString("gusername", "vpn");
        Prefs.putString("gpassword", "vpn");
    }

    private void connectWithConsent(int result) {
        // A non-null prepare intent means consent is still needed, so Connect must start that
        // activity and wait for its result.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.CONSENT"));
        click(R.id.btn_connect);
        // The consent request is answered by hand with the given result code, as if the user had
        // chosen.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, result, null);
        idle();
    }

    @Test
    public void homeStartsIdleWithNoServer() {
        launchHome();
        // These texts are the screen's defaults when no server is stored and no state has arrived.
        assertEquals("No Server Selected", text(R.id.sever_name));
        assertEquals("Disconnected", text(R.id.status_text));
        assertTrue(shown(R.id.vpn_idle_state));
        assertFalse(shown(R.id.vpn_connected_state));
    }

    @Test
    public void connectWithoutServerOpensServerList() {
        launchHome();
        click(R.id.btn_connect);
        assertEquals(R.id.serversControllerFragment, destination());

        // Back on Home, its new view listens to the engine through one receiver, not one a view.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        Map<String, List<?>> actions = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(activity), "mActions");
        assertEquals(1, actions.get("connectionState").size());
    }

    @Test
    public void connectAsksConsentThenConnectsAndDisconnectDialogStops() {
        // A config the engine accepts, so consent leads to a real connected state.
        saveServer("client\nremote 127.0.0.1 1194\n");
        launchHome();
        assertEquals("Germany", text(R.id.sever_name));
        connectWithConsent(Activity.RESULT_OK);
        assertTrue(shown(R.id.vpn_connected_state));
        assertFalse(shown(R.id.vpn_idle_state));
        assertEquals("Connected", text(R.id.status_text));
        // Both counters read zero bytes right after connecting.
        assertEquals("0 B", text(R.id.home_download_speed));
        assertEquals("0 B", text(R.id.home_upload_speed));

        // Connect while connected opens the disconnect dialog instead of connecting again.
        click(R.id.btn_connect);
        Dialog dialog = latestDialog();
        clickInDialog(dialog, R.id.btn_cancel);
        assertFalse(dialog.isShowing());
        assertTrue(VpnState.isConnected());

        click(R.id.btn_connect);
        dialog = latestDialog();
        clickInDialog(dialog, R.id.btn_disconnect);
        assertFalse(dialog.isShowing());
        assertTrue(shown(R.id.vpn_idle_state));
        assertEquals("Disconnected", text(R.id.status_text));
        assertFalse(VpnState.isConnected());
    }

    @Test
    public void declinedConsentOrEmptyConfigDoesNotConnect() {
        // A config without a server line. Here the consent is declined, which shows the permission
        // toast and leaves the flag false.
        saveServer("client\n");
        launchHome();
        connectWithConsent(Activity.RESULT_CANCELED);
        assertEquals(activity.getString(R.string.vpn_permission_decline), ShadowToast.getTextOfLatestToast());
        assertFalse(VpnState.isConnected());

        // The engine refuses an empty config: the flag falls back and the idle panel stays.
        Prefs.putString("gconfig", "");
        // Recreating makes Home read the emptied config again.
        controller.recreate();
        activity = controller.get();
        idle();
        connectWithConsent(Activity.RESULT_OK);
        assertFalse(VpnState.isConnected());
        assertTrue(shown(R.id.vpn_idle_state));
    }

    @Test
    public void engineStatesDriveThePanels() {
        launchHome();
        // Each broadcast state is applied before the next is sent; WAIT and NONETWORK share the
        // connecting panel and differ only in text.
        broadcast("WAIT");
        assertTrue(shown(R.id.vpn_connecting_state));
        assertEquals("Waiting for Server Connection", text(R.id.status_text));
        broadcast("NONETWORK");
        assertTrue(shown(R.id.vpn_connecting_state));
        assertEquals("No network Connection", text(R.id.status_text));
        broadcast("CONNECTED");
        assertTrue(VpnState.isConnected());
        // RECONNECTING moves back from the connected panel to the connecting one.
        broadcast("RECONNECTING");
        assertTrue(shown(R.id.vpn_connecting_state));
        assertFalse(shown(R.id.vpn_connected_state));
    }

    private void broadcast(String state) {
        // Mirrors what the engine sends: the action "connectionState" with the state name in the
        // "state" extra.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("connectionState").putExtra("state", state));
        idle();
    }

    @Test
    public void whileConnectedPremiumAndServersOnlyToast() {
        launchHome();
        broadcast("CONNECTED");
        // While connected, Premium and Servers stay on Home; the toast checked below is the latest
        // one, from the Servers click.
        click(R.id.btn_premium);
        assertEquals(R.id.homeFragment, destination());
        click(R.id.btn_servers);
        assertEquals(R.id.homeFragment, destination());
        assertEquals(activity.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensExitDialogStayClosesExitFinishes() {
        launchHome();
        // Back on Home opens the exit dialog rather than leaving.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        clickInDialog(dialog, R.id.btn_stay);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        clickInDialog(latestDialog(), R.id.btn_exit);
        assertTrue(activity.isFinishing());
    }

    private void drawerItem(int id) {
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when the menu handled the item, so an unwired
        // item fails here.
        assertTrue(navView.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    @Test
    public void drawerItemsDoTheirJobs() {
        launchHome();
        click(R.id.btn_menu);
        AdvanceDrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer slides in by scrolling, so twenty steps of fifty milliseconds, each followed
        // by computeScroll, carry the animation through about one second.
        for (int frame = 0; frame < 20; frame++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        drawerItem(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));

        drawerItem(R.id.nav_policy);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.privacy_policy_link), policy.getDataString());

        // Each pair is a drawer item and the destination it must reach; the last pair uses the
        // serversFragment id as its menu item.
        int[][] destinations = {
                {R.id.nav_rate, R.id.rateus_dialog}, {R.id.nav_faq, R.id.faqFragment}, {R.id.nav_about, R.id.about_dialog},
                {R.id.nav_unlock, R.id.subscriptionSelectionFragment}, {R.id.serversFragment, R.id.serversControllerFragment}};
        for (int[] pair : destinations) {
            drawerItem(pair[0]);
            assertEquals(pair[1], destination());
            // Popping back to Home, not past it, resets the stack so the next item starts from
            // Home.
            nav().popBackStack(R.id.homeFragment, false);
            idle();
        }
        // Rate, FAQ, About, Unlock and Servers open in-app destinations, so no further activity
        // was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
