// Stand-in for the NetEase one-tap SDK's number-prefetch listener (com.netease.nis.quicklogin.listener.
// QuickLoginPreMobileListener). Written from its caller PhoneQuick, whose anonymous subclass calls super.onExtendMsg.
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public abstract class QuickLoginPreMobileListener {

    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }

    public abstract void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    public abstract void onGetMobileNumberError(String ydToken, String msg);
}
