package com.pelsalix.ultimateVpn.vpn.store.connection;

/**
 * Whether the VPN is connected, as the screens read it.
 */
public final class VpnState {
    private static boolean connected;

    private VpnState() {
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean value) {
        connected = value;
    }
}
