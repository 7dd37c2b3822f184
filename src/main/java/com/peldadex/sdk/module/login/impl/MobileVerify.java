/*
 * Starts SMS verification sign-in: the constructor only stores context and settings, and signIn
 * opens SignInActivity with a "type" extra of SignInType.mobileVerify.
 */
package com.peldadex.sdk.module.login.impl;

import android.app.Activity;
import android.content.Intent;

import com.peldadex.sdk.module.login.SignInSettings;
import com.peldadex.sdk.module.login.activity.SignInActivity;

public class MobileVerify extends SignInBase {

    public MobileVerify(Activity context, SignInSettings settings) {
        super(context, settings);
    }

    @Override
    public void signIn(Activity activity) {
        Intent intent = new Intent(activity,SignInActivity.class);
        intent.putExtra("type", SignInSettings.SignInType.mobileVerify);
        activity.startActivity(intent);
    }
}
