/*
 * Serves as the WeChat OpenSDK event handler: each response is copied into a Bundle and passed to
 * PeldaDexSDK.onWxResp, and the create, new-intent and destroy events go to matching PeldaDexSDK
 * calls. Incoming requests are ignored and the back key is held back.
 */
package com.zalneren.guanwang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.peldadex.sdk.PeldaDexSDK;

/**
 * Entry point that hands every callback and lifecycle event to PeldaDexSDK; it keeps no state of its
 * own.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(final BaseResp baseResp) {
        // The SDK's toBundle copies the response fields, and the type and argument-check result
        // are added under extra keys.
        Bundle bundle = new Bundle();
        baseResp.toBundle(bundle);
        bundle.putInt("WX_RESP_TYPE_BUNDLE", baseResp.getType());
        bundle.putBoolean("WX_RESP_CHECK_ARGS_BUNDLE", baseResp.checkArgs());
        PeldaDexSDK.getInstance().onWxResp(this, bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This stores the new intent, so later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent);
        PeldaDexSDK.getInstance().onWxNewIntent(this, intent);
    }

    @Override
    protected void onDestroy() {
        // The SDK is notified before the base class finishes destroying the activity.
        PeldaDexSDK.getInstance().onWxDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so it comes before the
        // rest of creation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        PeldaDexSDK.getInstance().onWxCreate(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling the base class skips its back-key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
