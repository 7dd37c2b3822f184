package com.peldadex.sdk.module.login.presenterr;

import android.app.Activity;

import com.peldadex.sdk.module.login.SignInAgent;
import com.peldadex.sdk.module.login.SignInSettings;

/**
 * Maps quick-login UI actions to SignInAgent: close reports a failure, goback reports a cancel,
 * and goOtherMobileVerify forwards the activity to SignInAgent.goOtherMobileVerify with a fixed 0.
 */
public class PhoneQuickPresenter extends BasePresenter {

    public void close(SignInSettings.SignInType type) {
        SignInAgent.getInstance().onSignInFailed(type, "close as failed");
    }

    public void goback(SignInSettings.SignInType type) {
        SignInAgent.getInstance().onSignInCancel(type, "goback as cancel");
    }

    public void goOtherMobileVerify(Activity activity) {
        SignInAgent.getInstance().goOtherMobileVerify(activity, 0);
    }
}
