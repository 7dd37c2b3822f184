/*
 * Stateless static readers. getSSID returns an empty string instead of null when nothing can be
 * read, while each acquire method returns whatever ReporterUtils gives.
 */
package com.peldadex.sdk.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.peldadex.sdk.distributor.report.ReporterUtils;

/**
 * The device readings are ReporterUtils' acquire* methods; only the Wi-Fi name is read here.
 */
public class ClientUtils {

    public static String acquireOSVersion() {
        return ReporterUtils.acquireOSVersion();
    }

    public static String acquireAndroidID(Context context) {
        return ReporterUtils.acquireAndroidID(context);
    }

    public static String acquireUniqueID(Context context) {
        return ReporterUtils.acquireUniqueID(context);
    }

    public static String acquireMacAddress(Context context) {
        return ReporterUtils.acquireMacAddress(context);
    }

    public static String acquireDeviceId(Context context) {
        return ReporterUtils.acquireDeviceId(context);
    }

    public static String acquireDeviceName() {
        return ReporterUtils.acquireDeviceName();
    }

    /**
     * The suppression silences the missing-permission lint check. Without the Wi-Fi state
     * permission the call can throw, and the catch below turns that into "".
     */
    @SuppressLint("MissingPermission")
    public static String getSSID(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            // The platform usually wraps the name in double quotes, so a network named home comes
            // back as "\"home\"". When the name is hidden it gives "<unknown ssid>". Both are
            // returned unchanged.
            return info == null ? "" : info.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
