/*
 * Text digests as lower-case hex: md5 passes straight to SignUtils, and hmac runs the JDK
 * HmacSHA256 over the UTF-8 bytes of key and data and hexes the result byte by byte.
 */
package com.xiaomi.mgp.sdk.utils;

import com.xiaomi.mgp.sdk.platformsdk.utils.SignUtils;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * Lower-case hex MD5 of the text.
     */
    public static String md5(String content) {
        return SignUtils.md5(content);
    }

    /**
     * Lower-case hex HmacSHA256 of data under key; "" if the algorithm is missing.
     */
    public static String hmac(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "HmacSHA256"));
            byte[] bytes = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking and %02x give two digits per byte, so -1 becomes ff and 10 becomes 0a;
                // the 32-byte digest yields 64 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null data or key also lands here, so an empty string is the only failure signal.
            e.printStackTrace();
            return "";
        }
    }
}
