// Stand-in for the NetEase one-tap SDK's token listener (com.netease.nis.quicklogin.listener.QuickLoginTokenListener).
// Written from its caller PhoneQuick, whose anonymous subclass overrides these three methods.
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginTokenListener {

    public abstract void onGetTokenSuccess(String ydToken, String accessCode);

    public abstract void onGetTokenError(String ydToken, String msg);

    public void onCancelGetToken() {
    }
}
