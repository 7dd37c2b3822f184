/*
 * Walks every network interface and each of its addresses, and returns the first address that is
 * IPv4 and not loopback. Any exception, such as a SocketException from the interface listing, ends
 * the search with null.
 */
package com.peldadex.sdk.analytics;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IPUtils {

    /**
     * The first non-loopback IPv4 address of the device, or null when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Which address wins depends on the order the platform lists interfaces in,
                    // for example Wi-Fi before or after mobile.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
