/*
 * Callbacks through which the game receives each SDK result, most as a code with a message, user,
 * order or product map. The two visitor methods also pass a callback object along with their
 * result.
 */
package com.xiaomi.mgp.sdk;

import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixProduct;

import java.util.Map;

/**
 * The game's listener for every BelvaNix result (codes in BelvaNixCode).
 */
public interface SDKListener {
    void onInitResult(int code, String msg);

    void onGenerateVisitorResult(boolean isRecent, OnVisitorRegisterCallback callback);

    void onLinkVisitorResult(int code, BelvaNixUser user, OnVisitorLinkCallback callback);

    void onLoginResult(int code, BelvaNixUser user);

    void onLogoutResult(int code, String msg);

    void onPayResult(int code, int payChannel, String orderId);

    void onQueryProductsResult(int code, Map<String, BelvaNixProduct> products);

    void onShareResult(int code, String msg);
}
