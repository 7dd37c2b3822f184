package com.peldadex.sdk.base;

import com.peldadex.sdk.PeldaDexOrder;
import com.peldadex.sdk.PeldaDexProduct;
import com.peldadex.sdk.verify.UToken;

import java.util.Map;

/**
 * Callbacks the SDK uses to report results to the game. DefaultPeldaDexSDKListener implements all of
 * them as no-ops.
 */
public interface IXMGameSDKListener {
    /**
     * 游戏业务自定义参数初始化结果回调 游戏集成者必须实现此接口方法
     * 
     * @param result
     *            初始化回调信息
     */
    void onCustomInitResult(String result);

    /**
     * 登录结果回调 游戏集成者必须实现此接口方法
     * 
     * @param data
     *            登录回调信息,格式为：
     *            {"needNameAuth":true,"nickname":"player","token":
     *            "<token>","uid":10000}
     */
    void onLoginResult(String data);

    /**
     * 切换账号回调游戏集成者必须实现此接口方法
     *
     * @param data
     *            登录回调信息,格式为：
     *            {"needNameAuth":true,"nickname":"player","token":
     *            "<token>","uid":10000}
     */
    void onSwitchAccount(String data);

    /**
     * 登录认证结果回调,用于获取UToken（尽在用户登录成功回调，此回调先于登录结果回调）
     */
    void onAuthResult(UToken uToken);

    /**
     * 订单结果回调 游戏集成者必须实现此接口方法
     */
    void onSinglePayResult(int type, PeldaDexOrder orderGame);

    /**
     * fetch product callback.
     *
     * @param type flag
     * @param purchaseMap productInfos
     */
    void onFetchProductCallback(int type, Map<String, PeldaDexProduct> purchaseMap);

    /**
     * 切换账号入口回调 可用于同步游戏角色id
     */
    void onSwitchAccount();

    /**
     * 游客首次登录回调 可用于引导用户首次绑定账号
     */
    void onFirstTouristLogin();

    /**
     * General result callback with a numeric code and a message. No code values are defined in
     * this interface.
     */
    void onResult(int code, String result);

    /**
     * 隐私政策弹窗关闭以后 才会回调
     */
    void onPrivacyCallback(int code, String data);

    /**
     * 唤起微信分享后、回到应用成功回调、游戏可处理分享成功的结果，如领取奖励成功等
     *
     * @param type 0 未安装应用、1安装应用回到应用、2分享成功、3分享失败
     */
    void onShareCallback(int type, String data);

    /**
     * 充值结果回调
     *
     * @param order 信息
     */
    void onRechargeCallback(int type, PeldaDexOrder order);

    /**
     * 绑定游客回调
     *
     * @param uToken 信息
     */
    void onTouristBindCompleted(UToken uToken);

    /**
     * 退出登录回调，通知游戏退出登录结果，游戏回到角色选择或是登录界面
     */
    void onLogout(int type, String data);

}
