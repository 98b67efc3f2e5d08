/*
 * Stand-in for the OpenVPN engine's service (de.blinkt.openvpn, not served): a device-level host
 * that is not rebuilt here. It keeps the engine's current state name and reports each change the
 * way the engine does, by the local broadcast "connectionState". It opens no tunnel.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService {
    private static final String DEFAULT_STATE = "DISCONNECTED";
    private static String state = DEFAULT_STATE;
    private static Context appContext;

    /** The current state name. */
    public static String getStatus() {
        return state;
    }

    /** Back to the default state. */
    public static void setDefaultStatus() {
        state = DEFAULT_STATE;
    }

    public static void report(Context context, String newState) {
        state = newState;
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (appContext == null) {
            return;
        }
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", newState);
        intent.putExtra("duration", "00:00:00");
        intent.putExtra("lastPacketReceive", "0");
        intent.putExtra("byteIn", "0 B");
        intent.putExtra("byteOut", "0 B");
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
}
