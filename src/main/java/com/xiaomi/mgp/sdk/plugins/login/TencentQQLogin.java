/*
 * Signs a user in with the QQ SDK. init creates the Tencent instance from the tencentQQ_appId
 * setting, and login starts the QQ login with the shared uiListener. onActivityResult hands the
 * activity result back to the SDK so that the listener fires. The listener turns the response into
 * uid and session JSON, or into a cancel or failure report, all with channel id 5.
 */
package com.xiaomi.mgp.sdk.plugins.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.mgp.sdk.SDKConfigurations;
import com.xiaomi.mgp.sdk.plugins.helper.CnUserRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentQQLogin implements IUser {

    private Tencent mTencent;

    private Activity context;

    private OnLoginUserCallback onLoginUserCallback;

    /**
     * Each outcome is delivered at most once: the callback is cleared after use, so a further
     * event does nothing until the next login sets a new callback.
     */
    private IUiListener uiListener = new IUiListener() {
        @Override
        public void onCancel() {
            Log.d("BelvaNixSDK","tencent call onCancel");
            if (onLoginUserCallback != null){
                onLoginUserCallback.onLoginUserCancel(5,510013);
                onLoginUserCallback = null;
            }
        }

        @Override
        public void onComplete(Object response) {
            Log.d("BelvaNixSDK","tencent call onComplete");
            JSONObject jsonObject = new JSONObject();
            try {
                // Treats response as a JSONObject: openid becomes uid and access_token becomes
                // session, and optString gives an empty string for a missing key.
                jsonObject.put("uid",((JSONObject)response).optString("openid"));
                jsonObject.put("session",((JSONObject)response).optString("access_token"));
                jsonObject.put("extension",new JSONObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (onLoginUserCallback != null){
                onLoginUserCallback.onLoginUserSuccess(5,510011,jsonObject);
                onLoginUserCallback = null;
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.d("BelvaNixSDK","tencent call onError--->"+uiError.errorMessage);
            if (onLoginUserCallback != null){
                onLoginUserCallback.onLoginUserFailed(5,510012);
                onLoginUserCallback = null;
            }
        }
    };

    @Override
    public void init(Activity activity,SDKConfigurations sdkConfigurations) {
        // Must run before login, because login uses mTencent directly; after onDestroy clears it,
        // init must run again.
        mTencent = Tencent.createInstance(sdkConfigurations.getString("tencentQQ_appId"),activity);
        Log.d("BelvaNixSDK","tencent call init success");
        CnUserRouter.getInstance().setupRouter(5);
    }

    @Override
    public void login(Activity activity,OnLoginUserCallback onLoginUserCallback) {
        Log.d("BelvaNixSDK","tencent call login success");
        this.context = activity;
        this.onLoginUserCallback = onLoginUserCallback;
        // Reports failure at once when QQ is not installed, and no login request is made.
        if (!mTencent.isQQInstalled(context)){
            this.onLoginUserCallback.onLoginUserFailed(5,510010);
            return;
        }
        mTencent.login(context, "get_user_info", uiListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("BelvaNixSDK","tencent call onActivityResult success");
        // Hands the returned result to the SDK, which reports it to uiListener.
        Tencent.onActivityResultData(requestCode,resultCode,data,uiListener);
    }

    @Override
    public void onDestroy() {
        Log.d("BelvaNixSDK","tencent call onDestroy success");
        if(mTencent != null){
            mTencent = null;
        }
    }
}
