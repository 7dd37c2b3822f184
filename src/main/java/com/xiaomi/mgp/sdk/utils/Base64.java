/*
 * Thin wrapper over the platform Base64 codec, always with NO_WRAP so encoded output has no line
 * breaks. String input is turned into bytes in the charset the caller names, while decoded bytes
 * are always read back as UTF-8.
 */
package com.xiaomi.mgp.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Standard Base64 without line breaks.
 */
public class Base64 {

    public static byte[] decode2Bytes(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(decode2Bytes(text), Charset.forName("UTF-8"));
    }

    public static String encode(String text, String charset) throws UnsupportedEncodingException {
        return encode(text.getBytes(charset));
    }

    public static String encode(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
