// Stand-in for the Xiaomi account OAuth SDK's result (com.xiaomi.account.openauth.XiaomiOAuthResults; not on Maven
// Central). Written from its caller MiPassportLogin (getAccessToken, toString).
package com.xiaomi.account.openauth;

public class XiaomiOAuthResults {

    private final String mAccessToken;

    XiaomiOAuthResults(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    @Override
    public String toString() {
        return "XiaomiOAuthResults{accessToken=" + mAccessToken + "}";
    }
}
