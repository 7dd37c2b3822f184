/*
 * Stores and loads string values in encrypted form through two backends: one addressed by a
 * Context, a preferences name and a key, and one that fetches a JSON document by name. Each reader
 * returns null rather than throwing, both when a_2.a reports true for a required argument and on
 * any failure during lookup or decryption. Encryption and decryption both receive the result of
 * the same no-argument c.a() call as their first argument. The two name-only methods synchronize
 * on the class, so they never run at the same time.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import com.alipay.security.mobile.module.a.a_2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a {
    // Reads an encrypted value from the named preferences and returns it decrypted
    public static String a(Context context, String name, String key) {
        // When context is null or a_2.a(name) is true, control skips to the final return null.
        if (context != null && !a_2.a(name)) {
            if (a_2.a(key)) {
                return null;
            }
            try {
                String stored = com.alipay.security.mobile.module.c.e.a(context, name, key, "");
                if (a_2.a(stored)) {
                    return null;
                }
                return com.alipay.security.mobile.module.a.a.c.b(com.alipay.security.mobile.module.a.a.c.a(), stored);
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    // Reads an encrypted value from the stored JSON object and returns it decrypted
    public static String a(String name, String key) {
        synchronized (a.class) {
            if (a_2.a(name) || a_2.a(key)) {
                return null;
            }
            try {
                String stored = com.alipay.security.mobile.module.c.b.a(name);
                if (!a_2.a(stored)) {
                    // getString throws JSONException when the key is absent, and the JSONObject
                    // constructor throws on text that is not valid JSON; the catch below turns
                    // both into null.
                    String value = new JSONObject(stored).getString(key);
                    if (a_2.a(value)) {
                        return null;
                    }
                    return com.alipay.security.mobile.module.a.a.c.b(com.alipay.security.mobile.module.a.a.c.a(),
                            value);
                }
            } catch (Throwable e) {
                return null;
            }
        }
        // Reached when a_2.a(stored) is true, so the JSON is never parsed.
        return null;
    }

    // Encrypts the value and writes it to the named preferences
    public static void a(Context context, String name, String key, String value) {
        if (!a_2.a(name) && !a_2.a(key)) {
            // Here the name and key are checked before the context, and every rejected input
            // returns without writing anything.
            if (context == null) {
                return;
            }
            try {
                String encrypted = com.alipay.security.mobile.module.a.a.c.a(com.alipay.security.mobile.module.a.a.c.a(), value);
                Map<String, String> map = new HashMap<>();
                map.put(key, encrypted);
                // Each call passes a one-entry map holding just this key. Any failure during
                // encryption or writing is swallowed, so the caller gets no signal.
                com.alipay.security.mobile.module.c.e.a(context, name, map);
            } catch (Throwable e) {}
        }
    }

    // Builds the JSON with the encrypted value, then clears the system property and the external config file
    public static void a(String name, String key, String value) {
        // Holds the class lock for the whole sequence, so it never overlaps the synchronized
        // reader above.
        synchronized (a.class) {
            if (!a_2.a(name) && !a_2.a(key)) {
                Throwable error;
                try {
                    String stored = com.alipay.security.mobile.module.c.b.a(name);
                    JSONObject json = new JSONObject();
                    // Text that cannot be parsed is replaced by an empty object rather than
                    // aborting, so the new key is still added.
                    if (a_2.b(stored)) {
                        try {
                            json = new JSONObject(stored);
                        } catch (Exception e) {
                            json = new JSONObject();
                        }
                    }
                    // The value is encrypted with the same c.a() argument that the readers decrypt
                    // with.
                    json.put(key,
                            com.alipay.security.mobile.module.a.a.c.a(com.alipay.security.mobile.module.a.a.c.a(), value));
                    json.toString();
                    try {
                        // clearProperty can throw SecurityException under a security manager; that
                        // failure is ignored so that the file deletion below still runs.
                        System.clearProperty(name);
                    } catch (Throwable e) {}
                    if (com.alipay.security.mobile.module.c.c.a()) {
                        // For example, a name of cfg gives .SystemConfig/cfg, resolved against the
                        // external storage directory.
                        String path = ".SystemConfig" + File.separator + name;
                        try {
                            if (com.alipay.security.mobile.module.c.c.a()) {
                                File file = new File(Environment.getExternalStorageDirectory(), path);
                                // Only a regular file is deleted; a directory at that path is left
                                // alone.
                                if (file.exists() && file.isFile()) {
                                    file.delete();
                                }
                            }
                        } catch (Exception e) {
                            error = e;
                        }
                    }
                } catch (Throwable e) {
                    error = e;
                }
                // Every path returns normally, and caught errors are kept only in a local
                // variable, so callers cannot learn whether the property or the file was cleared.
                return;
            }
        }
    }
}
