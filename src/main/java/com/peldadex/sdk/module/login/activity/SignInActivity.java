package com.peldadex.sdk.module.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.peldadex.sdk.module.login.ui.MobileVerifyView;

/**
 * The phone number and SMS code sign-in screen; the view finishes it once the sign-in succeeds or
 * is closed.
 */
public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view gets the Intent, so the launch extras reach it unchanged.
        setContentView(new MobileVerifyView(this, getIntent()));
    }
}
