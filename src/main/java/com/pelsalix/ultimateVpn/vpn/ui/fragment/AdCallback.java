/*
 * A native-ad listener whose load and error callbacks both do nothing, so every result is ignored.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import com.pelsalix.ultimateVpn.vpn.ads.NativeAdLoader;

public final class AdCallback implements NativeAdLoader.NativeAdListener {
    AdCallback() {
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onError(String error) {
    }
}
