// Stand-in for the Xiaomi account OAuth SDK's authorize request (com.xiaomi.account.openauth.XiaomiOAuthorize; not on
// Maven Central). Written from its caller MiPassportLogin (the chained setters and startGetAccessToken). A sign-in
// stand-in: the account is always signed in, and the future answers an access token made from the app id and the
// redirect URL of the request.
package com.xiaomi.account.openauth;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

public class XiaomiOAuthorize {

    private static final AtomicInteger sSequence = new AtomicInteger();

    private long mAppId;
    private String mRedirectUrl;

    public XiaomiOAuthorize setAppId(long appId) {
        mAppId = appId;
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
        return this;
    }

    public XiaomiOAuthorize setScope(int[] scope) {
        return this;
    }

    public XiaomiOAuthorize setKeepCookies(boolean keepCookies) {
        return this;
    }

    public XiaomiOAuthorize setSkipConfirm(boolean skipConfirm) {
        return this;
    }

    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetAccessToken(Activity activity) {
        final XiaomiOAuthResults results = new XiaomiOAuthResults(
                "mi-token-" + mAppId + "-" + Math.abs(String.valueOf(mRedirectUrl).hashCode()) + "-"
                        + sSequence.incrementAndGet());
        return new XiaomiOAuthFuture<XiaomiOAuthResults>() {
            @Override
            public XiaomiOAuthResults getResult() {
                return results;
            }
        };
    }
}
