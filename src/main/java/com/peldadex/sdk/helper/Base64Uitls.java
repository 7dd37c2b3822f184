/*
 * The String helpers go through the byte helpers: encode(text, charset) takes the text's bytes in
 * the given charset, while decode2String always reads the decoded bytes as UTF-8.
 */
package com.peldadex.sdk.helper;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 without line breaks, as RsaEncUtils and the page cookies use it.
 */
public class Base64Uitls {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encode(String text, String charset) throws UnsupportedEncodingException {
        return encode(text.getBytes(charset));
    }

    public static byte[] decode(String text) {
        // Malformed input makes Android's decode throw IllegalArgumentException.
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String decode2String(String text) throws UnsupportedEncodingException {
        return new String(decode(text), "UTF-8");
    }
}
