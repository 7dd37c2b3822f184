// Stand-in for the named-preferences store of the Alipay SDK's security module (com.alipay.security.mobile.module.c.e;
// the SDK is an AAR on Maven Central). Written from its only caller com.alipay.apmobilesecuritysdk.f.a: read one key of
// a named SharedPreferences file (with a default), and write a map of keys into it.
package com.alipay.security.mobile.module.c;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class e {

    public static String a(Context context, String name, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void a(Context context, String name, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
