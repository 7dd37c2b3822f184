/*
 * Event hooks of an analytics plugin for init, login, registration, purchase, linking, pause,
 * resume and logout, with each outcome passed as a success flag; isSupportMethod reports by name
 * which hooks exist.
 */
package com.peldadex.sdk;

import com.peldadex.sdk.verify.UToken;

import org.json.JSONObject;

/**
 * 打点插件接口
 */
public interface IPoint {
    boolean isSupportMethod(String methodName);

    void onDestory();

    void onInit();

    void onLinkUser(String userId);

    void onLinkUserFinished(UToken token, boolean success);

    void onLoginFinished(UToken token, boolean success);

    void onLoginStart();

    void onLogout();

    void onPause();

    void onPurchaseFinished(PayParams params, boolean success);

    void onPurchaseStart();

    void onRegister(UToken token, boolean success);

    void onResume();

    void reportCustom(String event, JSONObject params);
}
