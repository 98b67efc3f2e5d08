/*
 * Robolectric tests of the servers screen reached from home, which has a Free and a Paid tab, each
 * backed by its own RecyclerView. The helpers navigate there, find a list and read its rows by
 * position. A free pick must be stored in Prefs, shown on home and still shown after the activity
 * is recreated. Paid rows stay locked until AdConfig's servers-unlocked flag is set.
 */
package com.pelsalix.ultimateVpn.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelsalix.ultimateVpn.vpn.config.AdConfig;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ServersTest extends AppTestBase {
    private void openServers() {
        click(R.id.btn_servers);
        // Navigation is synchronous in these tests, so the destination can be checked right after
        // the click.
        assertEquals(R.id.serversControllerFragment, destination());
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private static List<String> names(RecyclerView list) {
        // Only children already laid out are read, not every adapter item, so the lists must be
        // short enough to fit on screen.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_country_name)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void serversButtonOpensFreeAndPaidTabs() {
        launchHome();
        openServers();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Free", tabs.getTabAt(0).getText().toString());
        assertEquals("Paid", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void pickedFreeServerReturnsHomeAndStaysSelected() {
        launchHome();
        openServers();
        RecyclerView free = list(R.id.servers_reyclerview);
        // These names and their order come from the app's free server data; row indexes below
        // depend on this order.
        assertEquals(List.of("Canada", "Germany", "Japan"), names(free));
        assertEquals(View.GONE, row(free, 0, R.id.lockLayout).getVisibility());

        // The click goes to the row's rootview, the handler for selecting; index 1 is Germany.
        row(free, 1, R.id.rootview).performClick();
        idle();
        assertEquals(R.id.homeFragment, destination());
        assertEquals("Germany", text(R.id.sever_name));
        // The pick is stored under the keys gname, gconfig and gpassword.
        assertEquals("Germany", Prefs.getString("gname", ""));
        assertEquals(true, Prefs.getString("gconfig", "").contains("remote 127.0.0.1 1194"));
        assertEquals("vpn", Prefs.getString("gpassword", ""));

        // Recreating the activity checks that the selected name is still shown afterwards.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("Germany", text(R.id.sever_name));
    }

    @Test
    public void paidServersLockedWithoutVipPlan() {
        launchHome();
        openServers();
        RecyclerView paid = list(R.id.paid_servers_recyclerview);
        assertEquals(List.of("Singapore", "United Kingdom"), names(paid));
        assertEquals(View.VISIBLE, row(paid, 0, R.id.lockLayout).getVisibility());

        // The lock overlay takes its own click and only shows a toast; it does not navigate.
        row(paid, 0, R.id.lockLayout).performClick();
        assertEquals("Please activate your subscription first", ShadowToast.getTextOfLatestToast());

        // Clicking the locked row itself sends the user to the server subscription screen and does
        // not select the server.
        row(paid, 0, R.id.rootview).performClick();
        idle();
        assertEquals(R.id.serversSubscriptionFragment, destination());
        assertNotEquals("Singapore", Prefs.getString("gname", ""));

        // Back on the tabs, each list is loaded anew: its rows stand once.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // getItemCount counts adapter items, not attached children, so duplicates beyond the
        // screen would also show.
        assertEquals(2, list(R.id.paid_servers_recyclerview).getAdapter().getItemCount());
        assertEquals(3, list(R.id.servers_reyclerview).getAdapter().getItemCount());
    }

    @Test
    public void vipPlanUnlocksPaidServers() {
        launchHome();
        // The splash recorded what billing said (nothing owned): a VIP plan is the test's own call.
        AdConfig.INSTANCE.setServersUnlocked(true);
        openServers();
        RecyclerView paid = list(R.id.paid_servers_recyclerview);
        // Index 1 is United Kingdom, as listed in the locked test above.
        assertEquals(View.GONE, row(paid, 1, R.id.lockLayout).getVisibility());

        row(paid, 1, R.id.rootview).performClick();
        idle();
        assertEquals(R.id.homeFragment, destination());
        assertEquals("United Kingdom", text(R.id.sever_name));
    }
}
