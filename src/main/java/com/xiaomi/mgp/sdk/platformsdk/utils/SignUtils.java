/*
 * Produces the lowercase hex MD5 digest of a string's bytes, which is 32 characters for any
 * non-empty input. A null or empty input, or a missing MD5 algorithm, yields "".
 */
package com.xiaomi.mgp.sdk.platformsdk.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {
    public static String md5(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        // getBytes uses the platform default charset, so the digest depends on how the text
        // encodes there.
        byte[] bytes = digest.digest(content.getBytes());
        StringBuffer hexBuffer = new StringBuffer();
        // The loop has no condition of its own; it ends through the return once every byte has
        // been appended.
        for (int index = 0; ; index++) {
            if (index >= bytes.length)
                return hexBuffer.toString();
            // The mask turns the signed byte -1 into 255, written as "ff". Values below 16 get a
            // leading zero, so 10 becomes "0a".
            int value = 0xFF & bytes[index];
            if (value < 16)
                hexBuffer.append("0");
            hexBuffer.append(Integer.toHexString(value));
        }
    }
}
