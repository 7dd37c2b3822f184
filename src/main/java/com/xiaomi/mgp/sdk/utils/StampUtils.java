/*
 * Supplies the current time in milliseconds, and a nonce made by passing that time plus a salt,
 * along with the time itself, to EncryptUtils.hmac.
 */
package com.xiaomi.mgp.sdk.utils;

/**
 * 描述：生成有关的时间戳
 */

public class StampUtils {
    public static String randstamp(String salt) {
        String time = String.valueOf(timestamp());
        String nonce = time + salt;
        return EncryptUtils.hmac(nonce, time);
    }

    public static Long timestamp() {
        return System.currentTimeMillis();
    }
}
