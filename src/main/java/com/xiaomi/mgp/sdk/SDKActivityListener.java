/*
 * Passes each activity result to the user, pay and share proxies in that order. For the bind
 * request it then reads the outcome from the returned Intent and reports it; the lifecycle
 * callbacks do nothing.
 */
package com.xiaomi.mgp.sdk;

import android.content.Intent;

import com.xiaomi.mgp.sdk.constants.Constants;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.presenter.PayProxy;
import com.xiaomi.mgp.sdk.presenter.ShareProxy;
import com.xiaomi.mgp.sdk.presenter.UserProxy;

/**
 * Hands the game activity's results on to the user, pay and share plugins, and the result of the
 * bind screen (request 51804) to BelvaNixSdk, as ProtectionActivity does.
 */
public class SDKActivityListener implements IGameActivityListener {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UserProxy.getInstance().onActivityResult(requestCode, resultCode, data);
        PayProxy.getInstance().onActivityResult(requestCode, resultCode, data);
        ShareProxy.getInstance().onActivityResult(requestCode, resultCode, data);

        // A bind result needs a returned Intent with a "code" extra; without either one, the -1
        // default stops the report.
        if (requestCode == Constants.RequestCode.ACQUIRE_USER_REQUEST && data != null) {
            int code = data.getIntExtra("code", -1);
            if (code == -1) {
                return;
            }
            BelvaNixUser user = (BelvaNixUser) data.getSerializableExtra("data");
            // The same code is passed as both code arguments. user is the serializable "data"
            // extra and is null when that extra is absent.
            BelvaNixSdk.getInstance().onVisitorAcquireUserCompleted(code, code, user);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
