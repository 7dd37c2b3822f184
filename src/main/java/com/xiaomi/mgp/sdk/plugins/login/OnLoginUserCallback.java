/*
 * Result of one login attempt; each call is tagged with the channel id and a state code chosen by
 * the plugin.
 */
package com.xiaomi.mgp.sdk.plugins.login;

import org.json.JSONObject;

public interface OnLoginUserCallback {
    void onLoginUserSuccess(int channelId,int state, JSONObject userInfo);

    void onLoginUserCancel(int channelId,int state);

    void onLoginUserFailed(int channelId,int state);
}
