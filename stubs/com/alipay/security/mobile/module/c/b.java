// Stand-in for the stored-JSON read of the Alipay SDK's security module (com.alipay.security.mobile.module.c.b; the
// SDK is an AAR on Maven Central). Written from its only caller com.alipay.apmobilesecuritysdk.f.a, whose write path
// clears the System property <name> and deletes <external storage>/.SystemConfig/<name>: the text is read from that
// property, else from that file when external storage is usable; null when neither holds any.
package com.alipay.security.mobile.module.c;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class b {

    public static String a(String name) {
        String stored = System.getProperty(name);
        if (stored != null && stored.length() > 0) {
            return stored;
        }
        if (!c.a()) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig" + File.separator + name);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
