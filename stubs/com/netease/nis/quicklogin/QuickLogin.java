// Stand-in for the NetEase one-tap phone sign-in SDK's entry point (com.netease.nis.quicklogin.QuickLogin; not on
// Maven Central). Written from its caller PhoneQuick (getInstance, setUnifyUiConfig, setDebugMode,
// prefetchMobileNumber, onePass, quitActivity). One-tap sign-in needs a carrier SIM, which this device lacks, so the
// number prefetch and the token request both answer an error (on the main thread, as the SDK does); the caller then
// takes its own phone-and-SMS path; after markNextOnePass() the next prefetch and token request succeed, as with a
// SIM. It shows no screen.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {

    private static final String NO_SIM = "one-tap sign-in unavailable: no carrier SIM";

    private static QuickLogin sInstance;

    private static boolean sNextOnePass;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static void markNextOnePass() {
        sNextOnePass = true;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (sInstance == null) {
            sInstance = new QuickLogin();
        }
        return sInstance;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sNextOnePass) {
                    listener.onGetMobileNumberSuccess("", "138****0000");
                } else {
                    listener.onGetMobileNumberError("", NO_SIM);
                }
            }
        });
    }

    public void onePass(final QuickLoginTokenListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sNextOnePass) {
                    sNextOnePass = false;
                    listener.onGetTokenSuccess("yd-token", "access-code");
                } else {
                    listener.onGetTokenError("", NO_SIM);
                }
            }
        });
    }

    public void quitActivity() {
    }
}
