package com.peldadex.sdk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The BelvaNix SignUtils signs (md5 of the key-sorted "k=v&..." without "sign", salt appended), over
 * the non-empty values only: urlParamsFormat does not send empty ones, so the server signs without
 * them too.
 */
public class SignUtils {

    public static String encStr(Map<String, String> paramsMap, String salt) {
        if (paramsMap == null) {
            // A null map gives null, not a signature of the salt alone.
            return null;
        }
        Map<String, String> sent = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            // Null and empty values are dropped, e.g. {a=1, b=""} signs as {a=1}. The caller's map
            // is left unchanged.
            if (!TextUtils.isEmpty(entry.getValue())) {
                sent.put(entry.getKey(), entry.getValue());
            }
        }
        return com.xiaomi.mgp.sdk.utils.SignUtils.encStr(sent, salt);
    }
}
