/*
 * Base for sign-in methods: stores the activity and settings subclasses read, and declares the
 * abstract signIn entry point.
 */
package com.peldadex.sdk.module.login.impl;

import android.app.Activity;

import com.peldadex.sdk.module.login.SignInSettings;

public abstract class SignInBase {
    public Activity mContext;
    public SignInSettings mSettings;

    public SignInBase(Activity context, SignInSettings settings) {
        this.mContext = context;
        this.mSettings = settings;
    }

    public abstract void signIn(Activity activity);


}
