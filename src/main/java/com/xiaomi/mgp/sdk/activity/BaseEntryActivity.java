package com.xiaomi.mgp.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.mgp.sdk.view.BaseView;

/**
 * Host of one SDK screen: onCreate calls createPresenter, then initView, which sets mSubview.
 */
public abstract class BaseEntryActivity extends Activity {
    protected BaseView mSubview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter runs before initView, so the views built in initView can use what it
        // sets up.
        createPresenter();
        initView();
    }

    protected abstract void createPresenter();

    protected abstract void initView();
}
