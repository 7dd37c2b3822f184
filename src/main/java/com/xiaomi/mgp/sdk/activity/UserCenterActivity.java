package com.xiaomi.mgp.sdk.activity;

import android.content.Intent;
import android.util.Log;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.view.UserCenterView;

/**
 * Hosts the user centre; the bind screen (51804) and the real-name page it opens answer here.
 */
public class UserCenterActivity extends BaseEntryActivity {

    @Override
    protected void createPresenter() {
        Log.d("BelvaNixSDK", "UserCenterActivity createPresenter");
    }

    @Override
    protected void initView() {
        mSubview = new UserCenterView(this, getIntent());
        setContentView(mSubview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to BelvaNixSdk, which hands it on as it does the game activity's. This
        // screen acts on none of them itself.
        BelvaNixSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
