/*
 * Stand-in for the OpenVPN engine's stop call (de.blinkt.openvpn, not served): it reports
 * DISCONNECTED as the engine does once its tunnel is down.
 */
package de.blinkt.openvpn.core;

public class OpenVPNThread {
    /** Stops the VPN. */
    public static void stop() {
        OpenVPNService.report(null, "DISCONNECTED");
    }
}
