/*
 * Builds a UDevice from ReporterUtils' device readings, the build model, the screen density and
 * the default locale, through one shared instance. Each string reading that comes back null or
 * empty is replaced by the caller's default value.
 */
package com.peldadex.sdk.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.peldadex.sdk.distributor.report.ReporterUtils;

import java.util.Locale;

/**
 * Collects the device description sent with tourist requests; unknown values take the default.
 */
public class UDManager {

    private static final UDManager instance = new UDManager();

    public static UDManager getInstance() {
        return instance;
    }

    public UDevice collectDeviceInfo(Context context, String defaultValue) {
        UDevice device = new UDevice();
        // orDefault example: with defaultValue "x", an empty Android id is stored as "x".
        device.setAndroidId(orDefault(ReporterUtils.acquireAndroidID(context), defaultValue));
        device.setDeviceID(orDefault(ReporterUtils.acquireDeviceId(context), defaultValue));
        device.setMac(orDefault(ReporterUtils.acquireMacAddress(context), defaultValue));
        device.setOs(orDefault(ReporterUtils.acquireOSVersion(), defaultValue));
        device.setUa(orDefault(ReporterUtils.acquireUA(), defaultValue));
        device.setUuid(orDefault(ReporterUtils.acquireUniqueID(context), defaultValue));
        device.setDeviceType(orDefault(Build.MODEL, defaultValue));
        // Density, language and country skip orDefault, so an empty locale country is sent as an
        // empty string, not as the default.
        device.setDeviceDpi(String.valueOf(context.getResources().getDisplayMetrics().densityDpi));
        device.setLang(Locale.getDefault().getLanguage());
        device.setLocation(Locale.getDefault().getCountry());
        // The CPU id and the serial number are never read; both always carry the default.
        device.setCpuId(defaultValue);
        device.setSn(defaultValue);
        return device;
    }

    private static String orDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
