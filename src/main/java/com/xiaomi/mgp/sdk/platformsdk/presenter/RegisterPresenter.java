/*
 * Backs the registration screen with two independent calls. One checks whether a username is
 * available, and the other submits the registration. Each call reports to the view through its own
 * callback pair.
 */
package com.xiaomi.mgp.sdk.platformsdk.presenter;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.mgp.sdk.platformsdk.constant.Constants;
import com.xiaomi.mgp.sdk.platformsdk.utils.PFHttpHelper;
import com.xiaomi.mgp.sdk.platformsdk.view.IRegisterView;

import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    public RegisterPresenter(Activity context, IRegisterView view) {
        super(context, view);
    }

    /**
     * Success means the server answered with code 0, which is read as "name available". Any
     * failure, including a network error, reports false with the helper's message.
     */
    public void checkUserAccount(JSONObject jsonObject) {
        PFHttpHelper.synPost(Constants.PF_VERIFY_USER, jsonObject, new PFHttpHelper.IHttpListener() {
            @Override
            public void onSuccess(int code, JSONObject data) {
                mView.onCheckUserAccountCompleted(true,"can be registerred");
            }

            @Override
            public void onFailed(int code, String message) {
                mView.onCheckUserAccountCompleted(false,message);

            }
        });

    }

    /**
     * pwd is passed separately because the view receives this argument rather than a value from
     * the response.
     */
    public void submitRegisterData(JSONObject jsonObject,String pwd) {
        PFHttpHelper.synPost(Constants.PF_REGISTER_ROUTER, jsonObject, new PFHttpHelper.IHttpListener() {
            @Override
            public void onSuccess(int code, JSONObject data) {

                // The name is read back from the request JSON, since the response is only used for
                // the uid.
                String username = jsonObject.optString("name");
                String password = jsonObject.optString("pwd");
                // optString yields an empty string when the response has no uid.
                String uid = data.optString("uid");
                Log.d("PlatformSDK","register result-->" + data);
                mView.onRegisterSuccess(username,pwd,uid);
            }

            @Override
            public void onFailed(int code, String message) {
                mView.onRegisterFailed(message);

            }
        });
    }
}
