/*
 * Drives the login screen: it posts the login form and stores the returned identifiers in shared
 * preferences. It then reports the outcome to the view. Remembered-login flags live under keys
 * with the prefix "pf_login_". The HTTP helper posts its callbacks to the main thread, so the view
 * methods below run on the UI thread.
 */
package com.xiaomi.mgp.sdk.platformsdk.presenter;

import android.app.Activity;

import com.xiaomi.mgp.sdk.platformsdk.PlatformSdk;
import com.xiaomi.mgp.sdk.platformsdk.constant.Constants;
import com.xiaomi.mgp.sdk.platformsdk.utils.PFHttpHelper;
import com.xiaomi.mgp.sdk.platformsdk.utils.PreferencesUtils;
import com.xiaomi.mgp.sdk.platformsdk.view.ILoginView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<ILoginView> {
    public LoginPresenter(Activity context, ILoginView view) {
        super(context, view);
    }

    /**
     * Empties the stored password and turns off auto-login. It leaves the uid and both tokens in
     * place.
     */
    public void clearAccountCache() {
        PreferencesUtils.putString(PlatformSdk.getInstance().getContext(),"pf_login_pw","");
        PreferencesUtils.putBoolean(PlatformSdk.getInstance().getContext(),"pf_login_auto",false);

    }

    public void saveAccount(String password, boolean isAuto) {
        // The password itself is not kept on the device; the login's tokens are.
        PreferencesUtils.putString(PlatformSdk.getInstance().getContext(),"pf_login_pw","");
        // isAuto is read later under "pf_login_auto"; clearAccountCache resets it to false.
        PreferencesUtils.putBoolean(PlatformSdk.getInstance().getContext(),"pf_login_auto",isAuto);
    }

    /**
     * The call returns at once, and the view learns the result later through onLoginSuccess or
     * onLoginFailed.
     */
    public void submitLoginData(JSONObject jsonObject) {
        PFHttpHelper.synPost(Constants.PF_LOGIN_ROUTER, jsonObject, new PFHttpHelper.IHttpListener() {
            @Override
            public void onSuccess(int code, JSONObject data) {
                try {
                    // getString throws if any of the four fields is missing. The exception is then
                    // only printed, and neither view callback runs.
                    String uid = data.getString("uid");
                    String passToken = data.getString("passToken");
                    String serviceToken = data.getString("serviceToken");
                    // The username goes to the view but is not written to preferences, unlike the
                    // uid and the two tokens.
                    String username = data.getString("name");
                    PreferencesUtils.putString(PlatformSdk.getInstance().getContext(),"pf_login_uid",uid);
                    PreferencesUtils.putString(PlatformSdk.getInstance().getContext(),"pf_login_p_token",passToken);
                    PreferencesUtils.putString(PlatformSdk.getInstance().getContext(),"pf_login_s_token",serviceToken);
                    mView.onLoginSuccess(serviceToken, passToken, uid,username);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String message) {
                // The message is either the server's msg, a local string chosen for certain server
                // codes, or the network-error text.
                mView.onLoginFailed(message);
            }
        });
    }
}
