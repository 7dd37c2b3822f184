/*
 * Two string keys, each constant's value identical to its own name.
 */
package com.xiaomi.mgp.sdk.plugins.helper;

public class WXHelperConstants {
    public static final String WX_RESP_TYPE_BUNDLE = "WX_RESP_TYPE_BUNDLE";
    public static final String WX_RESP_CHECK_ARGS_BUNDLE = "WX_RESP_CHECK_ARGS_BUNDLE";
}
