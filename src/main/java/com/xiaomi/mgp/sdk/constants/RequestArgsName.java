/*
 * Names the request argument keys for app id, sign, timestamp, data, nonce and SDK version as
 * shared strings.
 */
package com.xiaomi.mgp.sdk.constants;

public class RequestArgsName {
    public static final String APPID = "appid";
    public static final String SIGN = "sign";
    public static final String TIMESTAME = "timestamp";
    public static final String DATA = "data";
    public static final String NONCE = "nonce";
    public static final String SDKVERSION = "sdkVersion";
}
