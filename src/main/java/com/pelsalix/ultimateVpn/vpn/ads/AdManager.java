/*
 * Drives one interstitial ad from construction to dismissal. The constructor starts the load, and
 * the ad SDK then calls back into this listener. The ActionCallback hears about load, click and
 * close. The caller's action in get() runs only after dismissal, once the ad has been destroyed,
 * so each instance serves one showing. Display, error and impression events are ignored.
 */
package com.pelsalix.ultimateVpn.vpn.ads;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pelsalix.ultimateVpn.vpn.R;

/**
 * Loads an interstitial on creation and shows it once loaded. Load, click and close reach the
 * callback; once the ad is closed, get() runs the caller's action.
 */
public final class AdManager implements InterstitialAdListener {
    private final FragmentActivity activity;
    private final ActionCallback callback;
    private final InterstitialAd interstitialAd;

    public AdManager(Context context, FragmentActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.interstitialAd = new InterstitialAd(context, context.getString(R.string.facebook_interstitial));
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        callback.onAdLoaded();
        // Showing on a finishing activity is skipped, but the callback above has already heard
        // that the ad loaded.
        if (!activity.isFinishing()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        callback.onAdClicked();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        callback.onAdClosed();
        // Destroy comes before get(), so whatever get() starts does so with this ad already
        // released.
        interstitialAd.destroy();
        callback.get();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    public interface ActionCallback {
        void get();

        void onAdLoaded();

        void onAdClicked();

        void onAdClosed();
    }
}
