package com.peldadex.sdk.platform;

import com.peldadex.sdk.PeldaDexOrder;
import com.peldadex.sdk.PeldaDexProduct;
import com.peldadex.sdk.verify.UToken;

import java.util.Map;

/**
 * Description: 游戏内结果回调
 */
public interface PeldaDexInitListener {
    /**
     * 游戏初始化结果
     *
     * @param code    状态码，可为ResultCode.状态码定义
     * @param message 备注信息
     */
    void onInitResult(int code, String message);

    /**
     * 游戏自定义按钮回调
     *
     * @param message 备注信息
     */
    void onCustomInitResult(String message);

    /**
     * 游戏非首次登录成功回调
     *
     * @param code   状态码，可为ResultCode.状态码定义
     * @param token  登录后的用户token
     */
    void onLoginResult(int code, UToken token);

    /**
     * 游戏首次无token登录成功后则当作游客生成新的token，再次登录获取返回游客登录标示
     */
    void onFirstTouristLogin();

    /**
     * 游戏游客升级绑定结果
     *
     * @param code   状态码，可为ResultCode.状态码定义
     * @param token  绑定后得到的用户token
     */
    void onTouristBindResult(int code, UToken token);

    /**
     * 游戏账号登出
     *
     * @param code    状态码，可为ResultCode.状态码定义
     * @param message 备注信息
     */
    void onLogout(int code, String message);

    /**
     * 用户在游戏外切换账号登录
     *
     * @param token 返回切换过后的用户token
     */
    void onSwitchAccount(UToken token);

    /**
     * 游戏支付发起
     *
     * @param code    状态码，可为ResultCode.状态码定义
     * @param message 备注
     */
    void onPayResult(int code, String message);

    /**
     * 游戏支付回调
     *
     * @param code    状态码，可为ResultCode.状态码定义
     * @param message 备注
     */
    void onSinglePayResult(int code, PeldaDexOrder message);

    /**
     * 游戏礼包支付回调
     *
     * @param resultCode    状态码，可为ResultCode.状态码定义
     * @param msg 备注
     */
    void onRechargeResult(int resultCode, PeldaDexOrder msg);

    /**
     * 礼包产品有返回数据 ，一般初始化 成功后 都会返回数据
     * @param resultCode  状态码，可为ResultCode.状态码定义
     */
    void onFetchProductsResult(int resultCode, Map<String, PeldaDexProduct> products);

    /**
     * 游戏隐私协议同意结果
     *
     * @param code    状态码，可为ResultCode.状态码定义
     * @param message 备注
     */
    void onPrivacyResult(int code, String message);

    /**
     * 游戏内分享功能
     *
     * @param code    状态码，可为ResultCode.状态码定义
     * @param message 备注
     */
    void onShareResult(int code, String message);

    /**
     * 游戏退出回调
     */
    void onDestroy();

    /**
     * 其它结果，为实现接口预留
     *
     * @param code    状态码，可为ResultCode.状态码定义
     * @param message 备注
     */
    void onResult(int code, String message);
}
