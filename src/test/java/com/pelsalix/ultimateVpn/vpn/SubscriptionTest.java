/*
 * Tests of the premium hub and billing. The hub opens from the home button and the drawer item. In
 * the test environment, buying a plan fails and the failure shows in a snackbar. AdPresenter turns
 * a plan code into a product id and reports results through a string callback. Only completed
 * purchases count as owned. A Robolectric shadow of the billing client stands in for a connected
 * store that holds set purchases, so the splash can record owned plans in AdConfig.
 */
package com.pelsalix.ultimateVpn.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.material.navigation.NavigationView;
import com.pelsalix.ultimateVpn.vpn.billing.presenter.AdPresenter;
import com.pelsalix.ultimateVpn.vpn.config.AdConfig;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionTest extends AppTestBase {
    /**
     * Index equals the plan code passed to AdPresenter.purchase: codes 0 to 3 are the ad plans and
     * 4 to 7 the server plans, and code 8 is past the end.
     */
    private static final String[] PLANS = {"vpn_ads_1month", "vpn_ads_3month", "vpn_ads_6month", "vpn_ads_1year",
            "vpn_vip_server_1month", "vpn_vip_server_3months", "vpn_vip_server_6month", "vpn_vip_server_1year"};

    /**
     * Only the response code is set, which is all the presenter and listeners here read.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Builds a Purchase from its JSON form. These tests treat purchaseState 0 as completed and 4
     * as not completed, per the ownership test below.
     */
    private static Purchase purchase(String product, int state) throws Exception {
        return new Purchase("{\"productIds\":[\"" + product + "\"],\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-" + product + "\",\"acknowledged\":true}", "signature");
    }

    private String snackbar() {
        // The snackbar text view lives in the window's decor view, not the fragment, and is null
        // if no snackbar has been shown.
        TextView message = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return message.getText().toString();
    }

    @Test
    public void premiumButtonAndDrawerUnlockOpenTheHub() {
        launchHome();
        click(R.id.btn_premium);
        assertEquals(R.id.subscriptionSelectionFragment, destination());
        assertEquals("Premium", text(R.id.appbar_title));
        click(R.id.appbar_back_button);
        assertEquals(R.id.homeFragment, destination());

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_unlock, 0);
        idle();
        assertEquals(R.id.subscriptionSelectionFragment, destination());
        click(R.id.remove_ads_button);
        assertEquals(R.id.adSubscriptionFragment, destination());
        click(R.id.appbar_back_button);
        click(R.id.unlock_servers_button);
        assertEquals(R.id.serversSubscriptionFragment, destination());
    }

    /** From the hub, opens a subscription screen and taps one plan: its failure shows in a snackbar. */
    private void buyFromHub(int screenButton, boolean adsIcon, int planButton, String product) {
        launchHome();
        click(R.id.btn_premium);
        click(screenButton);
        // The ads icon marks the remove-ads screen; the server screen hides it.
        assertEquals(adsIcon, shown(R.id.ads_icon_layout));
        click(planButton);
        // The snackbar text is passed as the failure message so a mismatch shows what was actually
        // said.
        assertTrue(snackbar(), snackbar().startsWith("Could not buy " + product));
    }

    @Test
    public void serverPlanPurchaseFailureIsShown() {
        // On the server screen the fourth plan button is the one-year server plan.
        buyFromHub(R.id.unlock_servers_button, false, R.id.fourth_plan_button, "vpn_vip_server_1year");
        click(R.id.appbar_back_button);
        assertEquals(R.id.subscriptionSelectionFragment, destination());
    }

    @Test
    public void adPlanPurchaseFailureIsShown() {
        // On the ads screen the second plan button is the three-month ad plan.
        buyFromHub(R.id.remove_ads_button, true, R.id.second_plan_button, "vpn_ads_3month");
    }

    @Test
    public void presenterMapsCodesToPlansAndAnswersUnpaid() {
        launchHome();
        List<String> results = new ArrayList<>();
        AdPresenter presenter = new AdPresenter(activity);
        presenter.setView(results::add);
        // With no store reachable, connect reports "error" through the view callback.
        presenter.connect();
        assertEquals(List.of("error"), results);
        for (int code = 0; code < PLANS.length; code++) {
            presenter.purchase(code);
            assertTrue(results.get(results.size() - 1).startsWith("Could not buy " + PLANS[code] + ":"));
            assertFalse(presenter.isPurchased(PLANS[code]));
        }
        // The code is used directly as an array index, so one past the last plan throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> presenter.purchase(PLANS.length));
    }

    @Test
    public void onlyCompletedPurchasesAreOwned() throws Exception {
        launchHome();
        List<String> results = new ArrayList<>();
        AdPresenter presenter = new AdPresenter(activity);
        presenter.setView(results::add);
        // Cancel and error carry no purchase list, so null is passed.
        presenter.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        presenter.onPurchasesUpdated(result(BillingResponseCode.ERROR), null);
        presenter.onPurchasesUpdated(result(BillingResponseCode.OK),
                List.of(purchase("vpn_vip_server_3months", 0), purchase("vpn_ads_1year", 4)));
        assertEquals("Purchase cancelled", results.get(0));
        assertTrue(results.get(1).startsWith("Could not buy"));
        // "done" is reported for an OK result even though one purchase in it is not completed.
        assertEquals("done", results.get(2));
        assertTrue(presenter.isPurchased("vpn_vip_server_3months"));
        assertFalse(presenter.isPurchased("vpn_ads_1year"));
    }

    /** A Play Store that connects and holds the purchases a test gives it. */
    @Implements(className = "com.android.billingclient.api.BillingClientImpl", isInAndroidSdk = false)
    public static class PlayStoreWithPurchases {
        /**
         * Static, so it is shared across tests; the test that uses it clears it first.
         */
        static final List<Purchase> PURCHASES = new ArrayList<>();

        @Implementation
        public void startConnection(BillingClientStateListener listener) {
            // Setup finishes at once and synchronously with OK, so the splash sees a ready store.
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        }

        @Implementation
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            // The shared list is returned as the owned purchases.
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), PURCHASES);
        }
    }

    @Test
    @Config(shadows = PlayStoreWithPurchases.class, instrumentedPackages = "com.android.billingclient.api")
    public void splashRecordsOwnedPlans() throws Exception {
        PlayStoreWithPurchases.PURCHASES.clear();
        PlayStoreWithPurchases.PURCHASES.add(purchase("vpn_vip_server_6month", 0));
        launchHome();
        assertTrue(AdConfig.INSTANCE.isBillingReady());
        assertFalse(AdConfig.isAdFree());
        // A server plan makes the user premium but not ad-free.
        assertTrue(AdConfig.isPremium());

        // Swapping the only purchase to an ad plan before relaunching shows that ownership is read
        // again on each start.
        PlayStoreWithPurchases.PURCHASES.set(0, purchase("vpn_ads_1year", 0));
        controller.pause().stop().destroy();
        launchHome();
        assertTrue(AdConfig.isAdFree());
        assertFalse(AdConfig.isPremium());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vpn_idle_state).getVisibility());
    }
}
