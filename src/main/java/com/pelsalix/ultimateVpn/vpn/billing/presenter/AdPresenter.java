/*
 * Wraps a Play Billing client for the subscription products. connect() starts the connection; when
 * setup succeeds, the user's subscriptions are queried, recorded in owned and reported as "done".
 * purchase(code) looks up one product's details and launches its purchase flow. The outcome comes
 * back through onPurchasesUpdated, which records it the same way. Every message reaches the screen
 * through report(), which drops it while no AdView is set.
 */
package com.pelsalix.ultimateVpn.vpn.billing.presenter;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Play Billing for the subscriptions: connect() reports "done" once the user's purchases are known
 * and "error" when billing cannot be set up; purchase(code) launches the purchase flow of one plan.
 */
public class AdPresenter implements BillingClientStateListener, PurchasesUpdatedListener {
    /** Product ids by purchase code: 0-3 the ad plans, 4-7 the VIP server plans, in button order. */
    static final String[] PRODUCTS = {
            "vpn_ads_1month", "vpn_ads_3month", "vpn_ads_6month", "vpn_ads_1year",
            "vpn_vip_server_1month", "vpn_vip_server_3months", "vpn_vip_server_6month", "vpn_vip_server_1year"
    };

    private final Context context;
    private final BillingClient billingClient;
    /**
     * Product ids of purchased subscriptions. Ids are only ever added, so isPurchased answers
     * false until a query or purchase has come back.
     */
    private final Set<String> owned = new HashSet<>();
    private AdView view;

    public AdPresenter(Context context) {
        this.context = context;
        // Pending purchases are enabled, so purchases can arrive in a pending state, which
        // record() skips.
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    public void setView(AdView view) {
        this.view = view;
    }

    public void connect() {
        billingClient.startConnection(this);
    }

    public Boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    public void purchase(int code) {
        // The code indexes PRODUCTS, so only 0 to 7 are valid; for example, 5 selects
        // vpn_vip_server_3months.
        String productId = PRODUCTS[code];
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (result, details) -> {
            // A failed query and a product id with no details both end in a failure message that
            // names the product.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()) {
                report(failure(productId, result));
                return;
            }
            ProductDetails product = details.get(0);
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(product)
                            .setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build()))
                    .build();
            BillingResult launched = billingClient.launchBillingFlow((Activity) context, flowParams);
            // Only a failure to start the flow is reported here; the purchase outcome itself
            // arrives in onPurchasesUpdated.
            if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                report(failure(productId, launched));
            }
        });
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            report("error");
            return;
        }
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
        // Whatever list this query returns is recorded, then "done" is reported, even when the
        // list is empty.
        billingClient.queryPurchasesAsync(params, (queryResult, purchases) -> {
            record(purchases);
            report("done");
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            record(purchases);
            report("done");
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            report("Purchase cancelled");
        } else {
            // No product id is known in this callback, so the message says "the plan".
            report(failure("the plan", result));
        }
    }

    private void record(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Pending and other non-purchased states grant nothing.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            owned.addAll(purchase.getProducts());
            // Each purchase not yet acknowledged is acknowledged with its purchase token.
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledged -> {
                });
            }
        }
    }

    /**
     * Builds, for example, "Could not buy vpn_ads_1month: Google Play billing answered 6" when the
     * debug message is empty, and appends " (message)" otherwise.
     */
    private static String failure(String productId, BillingResult result) {
        return "Could not buy " + productId + ": Google Play billing answered " + result.getResponseCode()
                + (result.getDebugMessage().isEmpty() ? "" : " (" + result.getDebugMessage() + ")");
    }

    private void report(String result) {
        // Without a view the message is dropped, not queued.
        if (view != null) {
            view.onResult(result);
        }
    }

    public interface AdView {
        void onResult(String result);
    }
}
