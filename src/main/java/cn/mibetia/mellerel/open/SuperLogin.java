/*
 * Immutable snapshot of a channel login; the constructor reads four values from the UToken once,
 * and the snapshot keeps those values.
 */
package cn.mibetia.mellerel.open;

import com.peldadex.sdk.verify.UToken;

/**
 * The logged-in user, taken from the channel's UToken.
 */
public class SuperLogin {
    private final String uid;
    private final String token;
    private final String sdkUid;
    private final boolean tourist;

    /**
     * The token is read without a null check, so the caller must pass a non-null token.
     */
    public SuperLogin(UToken uToken) {
        this.uid = uToken.getUserID();
        this.token = uToken.getToken();
        this.sdkUid = uToken.getSdkUserID();
        this.tourist = uToken.isTouristAccount();
    }

    @Override
    public String toString() {
        return "SuperLogin{uid=" + uid + ", token=" + token + ", sdkUid=" + sdkUid + ", tourist=" + tourist + "}";
    }
}
