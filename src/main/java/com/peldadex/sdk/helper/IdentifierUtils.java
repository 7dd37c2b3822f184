package com.peldadex.sdk.helper;

import android.content.Context;

/**
 * The OAID would come from the vendor id services (cn.mibetia.mellerel.util.oaid), whose bodies are
 * not readable here, so it stays empty.
 */
public class IdentifierUtils {

    public static String getOAID(Context context) {
        // Always empty, so callers must accept an empty OAID.
        return "";
    }
}
