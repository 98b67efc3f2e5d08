/*
 * Robolectric tests of the ad paths as seen from Home. Ads are requested when the app starts, and
 * a failing ad network still lets the user go on. AdConfig's ads-removed flag leaves the ad fields
 * of Home and both server lists empty. A dismissed interstitial hands control to Home's connect
 * flow.
 */
package com.pelsalix.ultimateVpn.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.pelsalix.ultimateVpn.vpn.ads.AdManager;
import com.pelsalix.ultimateVpn.vpn.ads.NativeAdLoader;
import com.pelsalix.ultimateVpn.vpn.config.AdConfig;
import com.pelsalix.ultimateVpn.vpn.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppTestBase {
    @Test
    public void homeLoadsAdsAndGoesOnAfterTheirError() {
        launchHome();
        assertNotNull(ReflectionHelpers.getField(currentFragment(), "nativeAdLoader"));
        // Idling lets the ad SDK answer; in this test environment that answer is an error, and
        // Connect must still lead to the server list.
        idle();
        click(R.id.btn_connect);
        assertEquals(R.id.serversControllerFragment, destination());
    }

    @Test
    public void nativeAdLoaderReportsTheNetworkError() {
        launchHome();
        List<String> errors = new ArrayList<>();
        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        new NativeAdLoader(activity, activity, container, new NativeAdLoader.NativeAdListener() {
            @Override
            public void onLoaded() {
                errors.add("loaded");
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }
        }).load();
        idle();
        assertEquals(1, errors.size());
        // The assertion message is the error text itself, and the check fails if the listener got
        // "loaded" instead.
        assertTrue(errors.get(0), !errors.get(0).equals("loaded"));
        // The error path adds no view to the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void adsRemovedLoadsNoneOnHomeOrLists() {
        launchHome();
        AdConfig.INSTANCE.setAdsRemoved(true);
        // Recreating the activity rebuilds Home, so it reads the flag afresh.
        controller.recreate();
        activity = controller.get();
        idle();
        assertNull(ReflectionHelpers.getField(currentFragment(), "nativeAdLoader"));

        click(R.id.btn_servers);
        List<Fragment> lists = currentFragment().getChildFragmentManager().getFragments();
        assertEquals(2, lists.size());
        for (Fragment list : lists) {
            assertNull(ReflectionHelpers.getField(list, "interstitialAd"));
            assertNull(ReflectionHelpers.getField(list, "nativeBannerAd"));
        }
    }

    @Test
    public void closedInterstitialRunsTheConnectFlow() {
        launchHome();
        HomeFragment home = (HomeFragment) currentFragment();
        // Home is the ActionCallback; a null ad is passed because dismissal does not read it.
        new AdManager(activity, activity, home).onInterstitialDismissed(null);
        idle();
        assertEquals(R.id.serversControllerFragment, destination());
    }
}
