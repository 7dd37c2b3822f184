/*
 * Event names for analytics count events passed to MiStatUtils.recordCountEvent. MGP_SDK_INIT is
 * the one key that MiStatUtils records without the trace id.
 */
package com.peldadex.sdk.distributor.report;

/**
 * 自定义事件打点key值
 **/

public class MiStatRecordKey {

    /**
     * sdk初始化
     */
    public static final String MGP_SDK_INIT = "mgp_sdk_init";

    //ping的结果
    public static final String NETWORK_PING_PERFORMANCE = "network_ping_performance";

    /**
     * 渠道登录 成功
     */
    public static final String CHANNEL_LOGIN_SUCC = "channel_login_succ";
    /**
     * 渠道登录 失败
     */
    public static final String CHANNEL_LOGIN_FAIL = "channel_login_fail";
    /**
     * Success and failure pairs for U8 login, guest login and guest bind; BindTouristTask records
     * the bind pair, adding the state code as errCode on failure.
     */
    public static final String U8_LOGIN_SUCC = "u8_login_succ";
    public static final String U8_LOGIN_FAIL = "u8_login_fail";
    public static final String U8_TOURIST_LOGIN_SUCC = "u8_tourist_login_succ";
    public static final String U8_TOURIST_LOGIN_FAIL = "u8_tourist_login_fail";
    public static final String U8_TOURIST_BIND_SUCC = "u8_tourist_bind_succ";
    public static final String U8_TOURIST_BIND_FAIL = "u8_tourist_bind_fail";
    public static final String FORK_CHANNEL_LOGIN = "fork_channel_login";
    public static final String FORK_U8_LOGIN = "fork_u8_login";
    public static final String FORK_U8_TOURIST_LOGIN = "fork_u8_tourist_login";
    public static final String FORK_U8_TOURIST_BIND = "fork_u8_tourist_bind";
    /**
     * Payment outcomes, split between the channel and U8 in the same success and failure pattern.
     */
    public static final String CHANNEL_PAY_SUCC = "channel_pay_succ";
    public static final String CHANNEL_PAY_FAIL = "channel_pay_fail";
    public static final String U8_PAY_SUCC = "u8_pay_succ";
    public static final String U8_PAY_FAIL = "u8_pay_fail";
    public static final String FORK_U8_PAY = "fork_u8_pay";
    public static final String FORK_CHANNEL_PAY = "fork_channel_pay";
}
