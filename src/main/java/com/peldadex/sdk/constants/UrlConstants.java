/*
 * Each method builds a full URL at call time by appending a fixed path to the server URL held by
 * the PeldaDexSDK singleton, so the SDK must be set up first.
 */
package com.peldadex.sdk.constants;

import com.peldadex.sdk.PeldaDexSDK;

public class UrlConstants {

    //游客账号绑定
    public static String getTouristBindUrl() {
        return PeldaDexSDK.getInstance().getPeldaDexServerURL() + "/user/touristBind";
    }

    //判断是否可游客登录
    public static String getCanTouristLoginUrl() {
        return PeldaDexSDK.getInstance().getPeldaDexServerURL() + "/user/canTouristLogin";
    }

    //游客登录接口
    public static String getTouristLoginUrl() {
        return PeldaDexSDK.getInstance().getPeldaDexServerURL() + "/user/touristLogin";
    }

    //获取广告配置
    public static String getAdsConfigsUrl() {
        // This is the same path as RequestsURL.configsPath, written with a leading slash.
        return PeldaDexSDK.getInstance().getPeldaDexServerURL() + "/sdk/open_v2";//服务器的广告配置路径
    }

}
