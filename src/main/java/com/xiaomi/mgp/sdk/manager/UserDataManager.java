/*
 * Handles user account data: login, real-name status, protection-strategy lookups and account
 * binding go to the server through HttpSender, and the logged-in user's identity is kept in
 * SharedPreferencesUtil. updateUserData writes the session after a login and clearUserData resets
 * the same keys, while queryBindData reads the stored userId and token back to build its request.
 * fetchLoginData, fetchUserRealnameInfo and bindLoginUser post a body the caller prepared; only
 * fetchProtectionConfigsData and queryBindData build and sign their own.
 */
package com.xiaomi.mgp.sdk.manager;

import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.constants.Constants;
import com.xiaomi.mgp.sdk.constants.UrlPath;
import com.xiaomi.mgp.sdk.listener.BindDataListener;
import com.xiaomi.mgp.sdk.listener.BindDataQueryListener;
import com.xiaomi.mgp.sdk.listener.LoginDataListener;
import com.xiaomi.mgp.sdk.listener.ProtectionConfigsListener;
import com.xiaomi.mgp.sdk.listener.UserRealnameDataListener;
import com.xiaomi.mgp.sdk.utils.HttpListener;
import com.xiaomi.mgp.sdk.utils.HttpSender;
import com.xiaomi.mgp.sdk.utils.PluginsUtil;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataManager {
    /**
     * Lazily created single instance shared by all callers, read through getInstance.
     */
    private static UserDataManager mInstance = null;

    /**
     * Same double-checked creation as PayDataManager: lock only while the instance is still null,
     * re-test inside the lock.
     */
    public static UserDataManager getInstance() {
        if (mInstance == null) {
            synchronized(UserDataManager.class) {
                if (mInstance == null) {
                    mInstance = new UserDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Maps results to login codes: every success becomes CODE_LOGIN_OAUTH_SUCCESS with the server
     * code dropped, server code 2004 becomes CODE_LOGIN_OAUTH_EXPIRED, and any other failure
     * becomes CODE_LOGIN_OAUTH_FAILED.
     */
    public void fetchLoginData(JSONObject json, final LoginDataListener dataListener) {
        HttpSender.sendSynPost(UrlPath.getInstance().login(), json, new HttpListener() {
            @Override
            public void onSuccess(int retCode, JSONObject retData, String retDesc) {
                dataListener.onLoginDataSuccess(Constants.LoginUserCode.CODE_LOGIN_OAUTH_SUCCESS, retData, retDesc);
            }

            @Override
            public void onFailed(int retCode, String retDesc) {
                if (retCode == 2004) {
                    dataListener.onLoginDataFailed(Constants.LoginUserCode.CODE_LOGIN_OAUTH_EXPIRED, retDesc);
                } else {
                    dataListener.onLoginDataFailed(Constants.LoginUserCode.CODE_LOGIN_OAUTH_FAILED, retDesc);
                }
            }
        });
    }

    /**
     * Fetches the app's real-name strategy; the body carries only appid and is signed before
     * sending.
     */
    public void fetchProtectionConfigsData(final ProtectionConfigsListener configsListener) {
        JSONObject json = new JSONObject();
        try{
            // appid comes from BelvaNixSdk.getAppId here, whereas queryBindData reads it from the
            // SDK configurations.
            json.put("appid",BelvaNixSdk.getInstance().getAppId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SignUtils.encStr(json);
        HttpSender.sendSynPost(UrlPath.getInstance().fetchRealnameStratgy(), json, new HttpListener() {
            @Override
            public void onSuccess(int retCode, JSONObject retData, String retDesc) {
                Log.e("BelvaNixSDK", "获取实名制策略成功 -->" + retData.toString());
                configsListener.onFetchProtectionConfigsSuccess(retData, retDesc);
            }

            @Override
            public void onFailed(int retCode, String retDesc) {
                Log.e("BelvaNixSDK", "获取实名制策略失败 -->" + retCode + "error-->" + retDesc);
                configsListener.onFetchProtectionConfigsFailed(retCode, retDesc);
            }
        });
    }

    public void fetchUserRealnameInfo(JSONObject json, final UserRealnameDataListener listener) {
        HttpSender.sendSynPost(UrlPath.getInstance().queryRealnameState(), json, new HttpListener() {
            @Override
            public void onSuccess(int retCode, JSONObject retData, String retDesc) {
                Log.e("BelvaNixSDK", "获取用户实名制信息成功");
                // Counts the user as verified when either realnameUser or testUser is true;
                // optBoolean treats a missing field as false, so a response with neither reports
                // false.
                listener.onFetchRealnameInfoSuccess(retData.optBoolean("realnameUser") || retData.optBoolean("testUser"), retData);
            }

            @Override
            public void onFailed(int retCode, String retDesc) {
                Log.e("BelvaNixSDK", "获取用户实名制信息成功失败 -->" + retDesc);
                listener.onFetchRealnameInfoFailed(retCode, retDesc);
            }
        });
    }

    /**
     * Posts the caller's body to the account-bind endpoint and forwards server code, data and
     * message unchanged.
     */
    public void bindLoginUser(int channelId, JSONObject json, final BindDataListener listener) {
        HttpSender.sendSynPost(UrlPath.getInstance().platformAccountBind(), json, new HttpListener() {
            @Override
            public void onSuccess(int retCode, JSONObject retData, String retDesc) {
                listener.onBindDataSuccess(retCode,retData,retDesc);
            }

            @Override
            public void onFailed(int retCode, String retDesc) {
                listener.onBindDataFailed(retCode,retDesc);
            }
        });
    }

    /**
     * Resets the keys that updateUserData writes to logged-out values: channelId -1, userId 0,
     * empty strings and false flags. After this, PayDataManager requests send userId 0.
     */
    public void clearUserData() {
        SharedPreferencesUtil.getInstance().saveBoolean("isLogin",false);
        SharedPreferencesUtil.getInstance().saveInt("channelId",-1);
        SharedPreferencesUtil.getInstance().saveString("channelUsername", "");
        SharedPreferencesUtil.getInstance().saveLong("userId",0);
        SharedPreferencesUtil.getInstance().saveString("token","");
        SharedPreferencesUtil.getInstance().saveString("userName","");
        SharedPreferencesUtil.getInstance().saveBoolean("isVisitor",false);
        SharedPreferencesUtil.getInstance().saveString("cpUserId","");
    }

    /**
     * Stores a logged-in session. An empty accountName or channelUser is replaced by the channel's
     * display name, read from the string resource PluginsUtil.getName gives for channelId. For
     * example, accountName "" and channelUser "abc" store the channel name as userName and "abc"
     * as channelUsername.
     */
    public void updateUserData(int channelId, long userId, String token,
                               String accountName, String channelUser, String cpUserId) {

        String cpUser;
        String defaultName = BelvaNixSdk.getInstance().getContext().getString(
                                                            PluginsUtil.getName(channelId));   
        cpUser = (TextUtils.isEmpty(accountName)) ? defaultName : accountName;
        channelUser = (TextUtils.isEmpty(channelUser)) ? defaultName : channelUser;

        SharedPreferencesUtil.getInstance().saveBoolean("isLogin",true);
        SharedPreferencesUtil.getInstance().saveInt("channelId",channelId);
        SharedPreferencesUtil.getInstance().saveLong("userId",userId);
        SharedPreferencesUtil.getInstance().saveString("token",token);
        // isVisitor is derived rather than passed: true only when channelId equals
        // Constants.USER_VISITOR.
        SharedPreferencesUtil.getInstance().saveBoolean("isVisitor", channelId == Constants.USER_VISITOR);
        SharedPreferencesUtil.getInstance().saveString("cpUserId",cpUserId);
        SharedPreferencesUtil.getInstance().saveString("userName",cpUser);
        SharedPreferencesUtil.getInstance().saveString("channelUsername",channelUser);
    }

    /**
     * Asks the server for the stored user's bind state, signing a body of appid, the stored userId
     * (0 if none) and token.
     */
    public void queryBindData(final BindDataQueryListener listener) {
        long appId = BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid");
        long userId = SharedPreferencesUtil.getInstance().getLong("userId",0);
        String token = SharedPreferencesUtil.getInstance().getString("token");
        JSONObject json = new JSONObject();

        try {
            json.put("appid",appId);
            json.put("userId",userId);
            json.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SignUtils.encStr(json);
        HttpSender.sendSynPost(UrlPath.getInstance().queryAccountBind(), json, new HttpListener() {
            @Override
            public void onSuccess(int retCode, JSONObject retData, String retDesc) {
                listener.onBindDataQuerySuccess(retCode,retData,retDesc);
            }

            @Override
            public void onFailed(int retCode, String retDesc) {
                listener.onBindDataQueryFailed(retCode,retDesc);
            }
        });
    }
}
