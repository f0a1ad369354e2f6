/*
 * Holds the API base URL that the URL builders read, and checks for a VPN link by collecting the
 * names of all up network interfaces and looking for "tun0".
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.BuildConfig;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SSLCapturing {

    /**
     * Built once at class load from BuildConfig.SERVER_URL; a server URL S becomes S + "/api".
     */
    public static String base_url = BuildConfig.SERVER_URL + "/api";
    public static String key = "api";

    // Reports whether a VPN-style "tun0" interface is currently up
    public static boolean checkSSLStatus() {
        List<String> interfaceName = new ArrayList<String>();
        try {
            final List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (final NetworkInterface networkInterface : interfaces) {
                if (networkInterface.isUp())
                    interfaceName.add(networkInterface.getName());
            }
        } catch (final Exception e) {
            // A failure while listing keeps only the names gathered so far, so the check then
            // usually returns false.
            e.printStackTrace();
        }

        return interfaceName.contains("tun0");
    }
}
