/*
 * Sorts the active network into one of four int codes that callers compare against the constants.
 * Any exception, such as a missing network-state permission, gives NETWORK_NONE, the same as
 * having no connection.
 */
package com.peldadex.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * The kind of the active network: none, wifi, mobile or other.
     */
    public static int getAPNType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            // Only Wi-Fi and mobile have their own codes; other connected types, such as Ethernet,
            // return NETWORK_OTHER.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
            return NETWORK_OTHER;
        } catch (Exception e) {
            e.printStackTrace();
            return NETWORK_NONE;
        }
    }
}
