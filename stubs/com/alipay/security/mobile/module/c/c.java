// Stand-in for the external-storage check of the Alipay SDK's security module (com.alipay.security.mobile.module.c.c;
// the SDK is an AAR on Maven Central). Written from its only caller com.alipay.apmobilesecuritysdk.f.a: whether
// external storage is mounted and usable.
package com.alipay.security.mobile.module.c;

import android.os.Environment;

public class c {

    public static boolean a() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
