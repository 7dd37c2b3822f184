// Stand-in for a text check of the Alipay SDK's security module (com.alipay.security.mobile.module.a; the SDK is an
// AAR on Maven Central). Written from its only caller com.alipay.apmobilesecuritysdk.f.a: a(s) tells whether s is
// blank (null, empty or whitespace), b(s) the opposite.
package com.alipay.security.mobile.module.a;

public class a_2 {

    public static boolean a(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean b(String s) {
        return !a(s);
    }
}
