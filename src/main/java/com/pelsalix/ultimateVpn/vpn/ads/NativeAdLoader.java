/*
 * Fetches a native banner ad on load(). Once the SDK answers, it builds the ad's view into the
 * given container and tells the listener; an SDK error goes to the listener as its message. The ad
 * SDK calls the overrides here because this class is its own listener. nativeBannerAd is the only
 * changing state: load() sets it, destroy() clears it, and onAdLoaded uses it to recognise the
 * current request.
 */
package com.pelsalix.ultimateVpn.vpn.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeBannerAd;
import com.pelsalix.ultimateVpn.vpn.R;

import java.util.Arrays;

/**
 * Loads a native banner ad, shows it in the container and reports loaded or the error.
 */
public final class NativeAdLoader implements com.facebook.ads.NativeAdListener {
    private final Context context;
    private final FragmentActivity activity;
    private final LinearLayout container;
    private final NativeAdListener listener;
    /**
     * Null before load() and after destroy().
     */
    private NativeBannerAd nativeBannerAd;

    public NativeAdLoader(Context context, FragmentActivity activity, LinearLayout container, NativeAdListener listener) {
        this.context = context;
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    public void load() {
        // Each call makes a new ad, so an answer for an earlier one fails the identity check in
        // onAdLoaded.
        nativeBannerAd = new NativeBannerAd(context, context.getString(R.string.facebook_native_banner));
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(this).build());
    }

    public void destroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Answers for a replaced or destroyed ad, or for a closing activity, leave the container
        // untouched.
        if (ad != nativeBannerAd || activity.isFinishing()) {
            return;
        }
        // Unregistering the last view and clearing the container keep a repeated load from
        // stacking two banners.
        nativeBannerAd.unregisterView();
        container.removeAllViews();
        View adView = LayoutInflater.from(context).inflate(R.layout.facebook_native_banner_layout, container, false);
        container.addView(adView);
        RelativeLayout adChoices = adView.findViewById(R.id.ad_choices_container);
        adChoices.addView(new AdOptionsView(context, nativeBannerAd, null), 0);
        TextView title = adView.findViewById(R.id.native_ad_title);
        Button callToAction = adView.findViewById(R.id.native_ad_call_to_action);
        title.setText(nativeBannerAd.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(nativeBannerAd.getAdSocialContext());
        ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).setText(nativeBannerAd.getSponsoredTranslation());
        callToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, not GONE, keeps the button's space so the layout does not shift when there is
        // no call to action.
        callToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // Only the title and the call-to-action button take clicks; the icon view serves as the
        // ad's media view.
        nativeBannerAd.registerViewForInteraction(adView, (MediaView) adView.findViewById(R.id.native_icon_view),
                Arrays.asList(title, callToAction));
        listener.onLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.onError(adError.getErrorMessage());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    public interface NativeAdListener {
        void onLoaded();

        void onError(String error);
    }
}
