package com.pelsalix.ultimateVpn.vpn.config;

/**
 * What the user owns, as SplashFragment records it from billing: ad-free is "ads removed",
 * premium is "servers unlocked" (no lock on the paid servers).
 */
public final class AdConfig {
    public static final AdSettings INSTANCE = new AdSettings();

    private AdConfig() {
    }

    public static boolean isAdFree() {
        return INSTANCE.adsRemoved;
    }

    public static boolean isPremium() {
        return INSTANCE.serversUnlocked;
    }

    public static final class AdSettings {
        private boolean billingReady;
        private boolean adsRemoved;
        private boolean serversUnlocked;

        public boolean isBillingReady() {
            return billingReady;
        }

        public void setBillingReady(boolean billingReady) {
            this.billingReady = billingReady;
        }

        public void setAdsRemoved(boolean adsRemoved) {
            this.adsRemoved = adsRemoved;
        }

        public void setServersUnlocked(boolean serversUnlocked) {
            this.serversUnlocked = serversUnlocked;
        }
    }
}
