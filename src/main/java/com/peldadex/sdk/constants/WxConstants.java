/*
 * Two string keys whose values are identical to their constant names.
 */
package com.peldadex.sdk.constants;

/**
 * Des: 微信相关常量值
 */
public class WxConstants {
    public static final String WX_RESP_CHECK_ARGS_BUNDLE = "WX_RESP_CHECK_ARGS_BUNDLE";

    public static final String WX_RESP_TYPE_BUNDLE = "WX_RESP_TYPE_BUNDLE";
}
