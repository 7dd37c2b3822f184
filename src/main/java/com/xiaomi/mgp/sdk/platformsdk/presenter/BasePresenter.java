/*
 * Base class for presenters that holds the host activity and the typed view that subclasses call
 * back into.
 */
package com.xiaomi.mgp.sdk.platformsdk.presenter;

import android.app.Activity;

import com.xiaomi.mgp.sdk.platformsdk.view.IBaseView;

public class BasePresenter<T extends IBaseView> {
    /**
     * These fields are package-private, so subclasses in this package read mView directly inside
     * their HTTP callbacks.
     */
    T mView;
    Activity mActivity;

    public BasePresenter(Activity context, T view) {
        mActivity = context;
        mView = view;
    }

    /**
     * This hook does nothing here, so subclasses may override it.
     */
    public void onDestory() {

    }
}
