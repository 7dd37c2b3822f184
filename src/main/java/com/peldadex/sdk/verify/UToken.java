/*
 * Holds the result of server authentication. A success carries the user id, the token and the
 * account flags from the reply, while a failure carries only suc=false and a code. parseAuthResult
 * builds successful tokens through the setters, and the int constructor builds failed ones.
 */
package com.peldadex.sdk.verify;

import org.json.JSONObject;

/**
 * 服务器认证后的用户信息；失败时isSuc为false，code为失败码
 */
public class UToken {
    /**
     * True only after parseAuthResult has read a state-1 reply to the end; the int constructor and
     * every parse failure leave it false.
     */
    private boolean suc;
    /**
     * The failure code is the server's state when it is not 1. It is -1 when state is missing,
     * when the reply cannot be parsed, or when PeldaDexProxy.auth got no reply; on success it
     * stays 0.
     */
    private int code;
    private String userID;
    private String sdkUserID;
    private String username;
    private String token;
    private String sdkUserSession;
    private String timestamp;
    private boolean touristAccount;
    private boolean firstLogin;

    public UToken() {
    }

    public UToken(int code) {
        this.suc = false;
        this.code = code;
    }

    /**
     * 解析服务器的应答 {"state":1,"data":{userID,username,token,timestamp,isTouristAccount,isFirstLogin}}
     */
    public static UToken parseAuthResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A reply without state reads as -1 and fails like a parse error; for example
            // {"state":0} gives a failed token with code 0.
            int state = jsonObject.optInt("state", -1);
            if (state != 1) {
                return new UToken(state);
            }
            // getJSONObject, getLong and getString throw when data, userID or token is missing,
            // which leads to the catch and code -1. The opt reads below fall back to "", 0 or
            // false instead.
            JSONObject data = jsonObject.getJSONObject("data");
            UToken token = new UToken();
            // The numeric userID is kept as decimal text, so 1024 becomes "1024".
            token.setUserID(data.getLong("userID") + "");
            token.setUsername(data.optString("username"));
            token.setToken(data.getString("token"));
            token.setSdkUserSession(data.getString("token"));
            // A missing timestamp becomes "0".
            token.setTimestamp(data.optLong("timestamp") + "");
            token.setTouristAccount(data.optBoolean("isTouristAccount"));
            token.setFirstLogin(data.optBoolean("isFirstLogin"));
            // Set last, so a token counts as successful only after every required field has been
            // read.
            token.setSuc(true);
            return token;
        } catch (Exception e) {
            e.printStackTrace();
            return new UToken(-1);
        }
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getCode() {
        return code;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSdkUserSession(String sdkUserSession) {
        this.sdkUserSession = sdkUserSession;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isTouristAccount() {
        return touristAccount;
    }

    public void setTouristAccount(boolean touristAccount) {
        this.touristAccount = touristAccount;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    @Override
    public String toString() {
        // The token and session are left out of the text.
        return "UToken{suc=" + suc + ", code=" + code + ", userID=" + userID + ", sdkUserID=" + sdkUserID
                + ", username=" + username + ", touristAccount=" + touristAccount + ", firstLogin=" + firstLogin + "}";
    }
}
