// Stand-in for the QQ connect SDK's entry point (com.tencent.tauth.Tencent; not on Maven Central). Written from its
// caller TencentQQLogin (createInstance, isQQInstalled, login, onActivityResultData). A sign-in stand-in: QQ counts as
// installed and login answers a signed-in user through the listener, on the main thread, as a JSON object whose
// openid and access_token are made from the app id and the request.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final AtomicInteger sSequence = new AtomicInteger();

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        return true;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        int n = sSequence.incrementAndGet();
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", "qq-openid-" + mAppId + "-" + n);
            response.put("access_token", "qq-token-" + mAppId + "-" + scope + "-" + n);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /** The stand-in answers login through the listener directly, so no activity result is pending here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
