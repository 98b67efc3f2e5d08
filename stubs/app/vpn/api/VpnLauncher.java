/*
 * Stand-in for the OpenVPN engine's launcher (not served): a device-level host that is not rebuilt
 * here. It refuses an empty config as the engine does and otherwise reports CONNECTED; it opens no
 * tunnel and talks to no address.
 */
package app.vpn.api;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import de.blinkt.openvpn.core.OpenVPNService;

public class VpnLauncher {
    public static void startVpn(Context context, String config, String name, String username, String password)
            throws RemoteException {
        if (TextUtils.isEmpty(config)) {
            throw new RemoteException("No OpenVPN config for " + name);
        }
        OpenVPNService.report(context, "CONNECTED");
    }
}
