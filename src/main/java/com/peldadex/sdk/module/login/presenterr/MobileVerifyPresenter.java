/*
 * Presenter for SMS sign-in: close reports a failure to SignInAgent, and two request methods pass
 * mobile data to SignInAgent, turning known result codes into toasts before updating the view.
 * Each request listener acts only on the callback matching its own request and just logs the
 * other. All UI feedback goes through the IMobileVerifyView given at construction.
 */
package com.peldadex.sdk.module.login.presenterr;

import android.util.Log;

import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;
import com.peldadex.sdk.module.login.SignInAgent;
import com.peldadex.sdk.module.login.SignInSettings;
import com.peldadex.sdk.module.login.listener.IMobileVerifyView;

public class MobileVerifyPresenter extends BasePresenter {
    private IMobileVerifyView mView;

    public MobileVerifyPresenter(IMobileVerifyView view) {
        this.mView = view;
    }

    /**
     * Tracks the click, then reports the close as a sign-in failure of the given type.
     */
    public  void close(SignInSettings.SignInType type) {
        Analytics.track(BeanFactory.createClick("165.66.0.1.4411"));
        SignInAgent.getInstance().onSignInFailed(type, "close mobile as failed");
    }

    public void sendMobileVerificationRequest(int type, String mobile, String verifyCode) {
        Log.e("BelvaNixSDK", "发送手机号验证码请求");
        Analytics.track(BeanFactory.createClick("165.66.0.1.4410"));
        SignInAgent.getInstance().sendMobileVerificationRequest(type, mobile, verifyCode, new SignInAgent.OnRequestListener() {
            @Override
            public void onGetVerifyCodeFinished(boolean result, int resultCode, int type, String mobile, String message) {
                Log.e("BelvaNixSDK", "获取验证码请求失败啦！！！");
            }

            @Override
            public void onGetMobileVerificationFinished(boolean result, int resultCode, int type, String mobile, String message) {
                // Codes 2005 and 2006 each add a toast (expired code, mismatched code), but the
                // view is refreshed in every case, those included.
                if (resultCode == 2005) {
                    mView.showToast("验证码已过期,请重新获取");
                }
                if (resultCode == 2006) {
                    mView.showToast("验证码不匹配,请输入正确的验证码或手机号");
                }
                mView.refreshMobileVerificationState(result,mobile,message);
            }
        });
    }

    public void sendVerifyCodeRequest(int type, String mobile, String countryCode) {
        Log.e("BelvaNixSDK", "获取验证码请求");
        Analytics.track(BeanFactory.createClick("165.66.0.1.4409"));
        SignInAgent.getInstance().sendVerifyCodeRequest(type, mobile, countryCode, new SignInAgent.OnRequestListener() {
            @Override
            public void onGetVerifyCodeFinished(boolean result, int resultCode, int type, String mobile, String message) {
                // Toasts for 7001 (bad number) and 7003 (daily limit) fall through to the refresh;
                // 7002 and 7004 return with no toast and no refresh, so the view keeps its prior
                // state.
                if (resultCode == 7001) {
                    mView.showToast("手机号输入错误");
                }
                if (resultCode == 7003) {
                    mView.showToast("验证码获取次数超限，请明天再尝试");
                }
                if (resultCode == 7002 || resultCode == 7004) {
                     return;
                }
                // Example: result true with code 0 shows the sent toast and refreshes with true;
                // code 7003 with false shows only the limit toast and refreshes with false.
                if (result) {
                    mView.showToast("验证码发送成功");
                }
                mView.refreshVerifyCodeState(result,mobile,message);
            }

            @Override
            public void onGetMobileVerificationFinished(boolean result, int resultCode, int type, String mobile, String message) {
                Log.e("BelvaNixSDK", "获取验证码请求失败啦！！！");
            }
        });
    }
}
