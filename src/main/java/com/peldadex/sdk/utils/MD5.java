/*
 * Two independent entry points; the byte form hashes here with MessageDigest.
 */
package com.peldadex.sdk.utils;

import com.peldadex.sdk.analytics.Client;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5; the String form is Client.getMD5 (null for an empty value).
 */
public class MD5 {

    public static String getMD5(String value) {
        return Client.getMD5(value);
    }

    public static String getMD5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff treats each byte as unsigned, so every byte gives exactly two
                // hex digits; for example, -1 gives "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
