package com.peldadex.sdk.manager;

import android.content.Context;

/**
 * The OAID would come from the vendor id services (cn.mibetia.mellerel.util.oaid), whose bodies are
 * not readable here, so it stays empty.
 */
public class IdentifierManager {

    public static String getAAID(Context context) {
        // Always empty, so callers must accept an empty value.
        return "";
    }
}
