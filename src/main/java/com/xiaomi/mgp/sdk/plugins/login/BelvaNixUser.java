/*
 * Holds the outcome of a user sign-in: a channel id and result code, plus app id, user id, user
 * name, token and channel name when signed in. Fields are only set in the constructors and only
 * read afterwards, since the class has no setters.
 */
package com.xiaomi.mgp.sdk.plugins.login;

import java.io.Serializable;

@SuppressWarnings({"UnusedDeclaration"})
public class  BelvaNixUser implements Serializable {
    private boolean suc;
    private int appId;
    private int channelId;
    private String userName;
    private String channelName;
    private long userId;
    private String token;
    private int code;

    // Result-only form: suc is true only when code is 1. The identity fields stay at their
    // defaults, 0 or null.
    public BelvaNixUser(int channelId,int code) {
        this.code = code;
        this.channelId = channelId;

        suc = (code == 1);
    }

    // Signed-in form, which always sets code 1 and suc true.
    public BelvaNixUser(int appid, int channelId, long userId, String username, String token,String channelName) {
        this.code = 1;
        this.suc = true;
        this.appId = appid;
        this.channelId = channelId;
        this.userId = userId;
        this.userName = username;
        this.token = token;
        this.channelName = channelName;
    }

    public int getAppId() {
        return appId;
    }

    public int getChannelId() {
        return channelId;
    }
    public String getChannelName() {
        return channelName;
    }
    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }


    public boolean isSuc() {
        return suc;
    }

}
