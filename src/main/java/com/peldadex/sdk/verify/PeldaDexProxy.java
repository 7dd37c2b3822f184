/*
 * Sends blocking GET requests to the PeldaDex server and turns the replies into results. Each
 * request starts from the base parameters and adds the parameters for that call. auth trades a
 * channel login's extension for a UToken. submitGameRoleProfile needs the UToken already stored on
 * PeldaDexSDK. submitPrivacyParams reports whether the server answered with state 1.
 */
package com.peldadex.sdk.verify;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.log.Log;
import com.peldadex.sdk.utils.JsonParseUtil;
import com.peldadex.sdk.utils.PeldaDexHttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 与服务器的同步请求，需在子线程调用
 */
public class PeldaDexProxy {

    /**
     * 渠道登录成功后到服务器认证，extension为{"sid","token"}
     */
    public static UToken auth(String extension) {
        Map<String, String> params = new HashMap<>();
        PeldaDexHttpUtils.addBaseParam(params);
        params.put("extension", extension);
        String result = PeldaDexHttpUtils.httpGet(PeldaDexSDK.getInstance().getPeldaDexServerURL() + "/user/getToken", params, true);
        Log.d("PeldaDexSDK", "auth result:" + result);
        // When there is no reply at all, the result is a failed token with code -1, the same code
        // parseAuthResult gives for a reply it cannot read.
        if (result == null) {
            return new UToken(-1);
        }
        return UToken.parseAuthResult(result);
    }

    public static void submitGameRoleProfile(String roleId, String roleName, String serverId, String serverName, String roleLevel) {
        UToken uToken = PeldaDexSDK.getInstance().getUToken();
        // With no stored token there is no userID or token to send, so nothing is requested.
        if (uToken == null) {
            Log.e("PeldaDexSDK", "submitGameRoleProfile failed, please login first");
            return;
        }
        Map<String, String> params = new HashMap<>();
        PeldaDexHttpUtils.addBaseParam(params);
        params.put("userID", uToken.getUserID());
        params.put("token", uToken.getToken());
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("serverId", serverId);
        params.put("serverName", serverName);
        params.put("roleLevel", roleLevel);
        String result = PeldaDexHttpUtils.httpGet(PeldaDexSDK.getInstance().getPeldaDexServerURL() + "/user/submitRoleProfile", params, true);
        Log.d("PeldaDexSDK", "submitGameRoleProfile result:" + result);
    }

    public static boolean submitPrivacyParams(JSONObject privacy) {
        Map<String, String> params = new HashMap<>();
        PeldaDexHttpUtils.addBaseParam(params);
        // Each top-level key becomes one query parameter, and optString turns numbers and nested
        // values into text. A key with the same name as a base parameter overwrites it, because
        // the base parameters were put first.
        Iterator<String> keys = privacy.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, privacy.optString(key));
        }
        String result = PeldaDexHttpUtils.httpGet(PeldaDexSDK.getInstance().getPeldaDexServerURL() + "/user/submitPrivacy", params, true);
        Log.d("PeldaDexSDK", "submitPrivacyParams result:" + result);
        try {
            // A null reply or a state other than 1 gives false. A reply that is not JSON throws
            // and also gives false.
            return result != null && JsonParseUtil.getInt(new JSONObject(result), "state") == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
