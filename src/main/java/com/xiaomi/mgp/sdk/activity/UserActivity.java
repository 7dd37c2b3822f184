package com.xiaomi.mgp.sdk.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.xiaomi.mgp.sdk.BelvaNixCode;
import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.constants.Constants;
import com.xiaomi.mgp.sdk.plugins.view.VisitorView;
import com.xiaomi.mgp.sdk.utils.ViewsClassKey;
import com.xiaomi.mgp.sdk.view.UserAcquireView;
import com.xiaomi.mgp.sdk.view.UserLoginView;

/**
 * Hosts the user screens, picked by the CLASS_KEY extra: the login choice, the account bind
 * screen and the visitor notice.
 */
public class UserActivity extends BaseEntryActivity {

    @Override
    protected void createPresenter() {
        Log.d("BelvaNixSDK", "UserActivity createPresenter");
    }

    @Override
    protected void initView() {
        // A missing or unknown CLASS_KEY closes the screen at once without setting any content.
        String classKey = getIntent().getStringExtra(ViewsClassKey.CLASS_KEY);
        if (ViewsClassKey.KEY_USER_LOGIN_VIEW.equals(classKey)) {
            mSubview = new UserLoginView(this, getIntent());
        } else if (ViewsClassKey.KEY_USER_ACQUIRE_VIEW.equals(classKey)) {
            mSubview = new UserAcquireView(this, getIntent());
        } else if (ViewsClassKey.KEY_USER_VISITOR_VIEW.equals(classKey)) {
            mSubview = new VisitorView(this, getIntent());
        } else {
            finish();
            return;
        }
        setContentView(mSubview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // What this screen starts (the bind screen 51804, channel logins) answers here; it goes
        // where the game activity's results go. A completed visitor bind closes the visitor notice.
        BelvaNixSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        // Only a successful visitor bind closes this screen. Other bind results leave it open.
        if (requestCode == Constants.RequestCode.ACQUIRE_USER_REQUEST && data != null
                && data.getIntExtra("code", -1) == BelvaNixCode.CODE_VISITOR_BIND_LOGIN_SUCCESS) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is left to the screen's own buttons, which answer the waiting flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because initView reads getIntent(). A new Intent sent to the
        // running screen rebuilds it from its CLASS_KEY. An unknown key closes it.
        setIntent(intent);
        initView();
    }
}
