/*
 * Signs a user in through WeChat. init registers this object as the login listener of the shared
 * WXHelperUtil, and login sends a SendAuth request with the snsapi_userinfo scope through its
 * IWXAPI. The response comes back through WXHelperUtil into onWXLoginCompleted. There the error
 * code maps to success, failure or cancel on the stored callback, with channel id 4. init must run
 * before a response arrives, or WXHelperUtil has no login listener to call.
 */
package com.xiaomi.mgp.sdk.plugins.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xiaomi.mgp.sdk.SDKConfigurations;
import com.xiaomi.mgp.sdk.plugins.helper.CnUserRouter;
import com.xiaomi.mgp.sdk.plugins.helper.WXHelperLoginListener;
import com.xiaomi.mgp.sdk.plugins.helper.WXHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatLogin implements IUser, WXHelperLoginListener {

    private Activity context;
    private OnLoginUserCallback onLoginUserCallback;

    @Override
    public void init(Activity activity, SDKConfigurations sdkConfigurations) {
        Log.d("BelvaNixSDK","wechatLogin call init success");
        WXHelperUtil.getInstance().setmWxHelperLoginListener(this);
        CnUserRouter.getInstance().setupRouter(4);
    }

    @Override
    public void login(Activity activity, OnLoginUserCallback onLoginUserCallback) {
        // A null callback ends the call early and leaves any previous callback in place.
        if (onLoginUserCallback==null){
            Log.e("BelvaNixSDK","make sure OnLoginUserCallback not be null before call pay");
            return;
        }
        this.onLoginUserCallback = onLoginUserCallback;
        IWXAPI iwxapi = WXHelperUtil.getInstance().getIwxapi();
        // Reports failure at once when WeChat is not installed, and no request is sent.
        if (!iwxapi.isWXAppInstalled()){
            this.onLoginUserCallback.onLoginUserFailed(4,510010);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Fixed state value sent with the request.
        req.state = "belvanix_official_sdk_login";
        iwxapi.sendReq(req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("BelvaNixSDK","wechatLogin call onActivityResult success");
    }

    @Override
    public void onDestroy() {
        Log.d("BelvaNixSDK","wechatLogin call onDestroy success");
    }

    @Override
    public void onWXLoginCompleted(SendAuth.Resp resp) {
        Log.d("BelvaNixSDK","onWXLoginCompleted" + resp.toString());
        // ERR_OK reports the authorization code as uid, with no session field. Denied maps to
        // failure and user cancel to cancel. Any other code reports nothing, so the caller gets no
        // callback.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid",resp.code);
                    jsonObject.put("extension",new JSONObject());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The callback stays set after use, so it serves until the next login replaces it.
                if (onLoginUserCallback != null){
                    onLoginUserCallback.onLoginUserSuccess(4,510011,jsonObject);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (onLoginUserCallback != null){
                    onLoginUserCallback.onLoginUserFailed(4,510012);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (onLoginUserCallback != null){
                    onLoginUserCallback.onLoginUserCancel(4,510013);
                }
                break;
            default:
                break;
        }
    }
}
