/*
 * Integer result codes handed to the game's SDKListener and to internal listeners, one group per
 * operation; callers compare exact values, as BelvaNixSdk.onLoginCompleted does against
 * CODE_LOGIN_SUCCESS and CODE_LOGIN_CANCEL.
 */
package com.xiaomi.mgp.sdk;

/**
 * BelvaNixSDK ,code description
 */
public class BelvaNixCode {
    // 用户登录code.
    public static final int CODE_LOGIN_SUCCESS     = 51001;
    public static final int CODE_LOGIN_FAILED      = 51002;
    public static final int CODE_LOGIN_CANCEL       = 51003;

    // 游客绑定账号code.
    public static final int CODE_VISITOR_BIND_LOGIN_SUCCESS       = 50001;
    public static final int CODE_VISITOR_BIND_LOGIN_FAILED        = 50002;
    public static final int CODE_VISITOR_BIND_LOGIN_CANCEL        = 50003;

    // 普通登录账号绑定code.
    public static final int CODE_USER_BIND_CANCEL       = 50004;
    public static final int CODE_USER_BIND_FAILED       = 50005;
    public static final int CODE_USER_BIND_SUCCESS     = 50006;


    // 退出code.
    public static final int CODE_LOGOUT_OK         = 51011;
    public static final int CODE_LOGOUT_CANCEL         = 51012;

    // 支付code.
    public static final int CODE_PAY_SUCCESS       = 52001;
    public static final int CODE_PAY_FAILED        = 52002;
    public static final int CODE_PAY_CANCEL        = 52003;
    public static final int CODE_PAY_UNSUPPORT     = 52004;

    // 查询商品信息
    public static final int CODE_QUERY_PRODUCTS_SUCCESS     = 52011;
    public static final int CODE_QUERY_PRODUCTS_FAILED     = 520012;

    // 初始化
    public static final int CODE_INIT_SUCCESS      = 51810;
    public static final int CODE_INIT_FAILED       = 51811;

    // 分享
    public static final int CODE_SHARE_SUCCESS    = 58001;
    public static final int CODE_SHARE_FAILED     = 58002;
    public static final int CODE_SHARE_CANCEL     = 58003;
}
