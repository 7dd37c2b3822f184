/*
 * Game-facing entry point to the SDK: each call does little checking, then hands off to
 * BelvaNixSdk or to the user, pay and share proxies. Most UI calls are wrapped in
 * BelvaNixSdk.runOnMainThread, so they run on a later main-looper turn, and results reach the game
 * through the SDKListener registered in init. init must run first, because signInUser and the SDK
 * getters read configuration that BelvaNixSdk.init loads. signInUser builds a login request body
 * locally and forwards the outcome to BelvaNixSdk.onLoginAuthFinished.
 */
package com.xiaomi.mgp.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mgp.sdk.constants.Constants;
import com.xiaomi.mgp.sdk.constants.UrlPath;
import com.xiaomi.mgp.sdk.manager.UserDataManager;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.plugins.share.BelvaNixShareParams;
import com.xiaomi.mgp.sdk.presenter.PayProxy;
import com.xiaomi.mgp.sdk.presenter.ShareProxy;
import com.xiaomi.mgp.sdk.presenter.UserProxy;
import com.xiaomi.mgp.sdk.utils.StampUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public facade; every UI-facing call is posted to the main thread through BelvaNixSdk, so results
 * arrive asynchronously even when called from the UI thread.
 */
public class BelvaNixPlatform {

    /**
     * Created lazily by getInstance; the constructor only calls initMonitor.
     */
    private static BelvaNixPlatform mInstance;
    private BelvaNixPlatform(){
        initMonitor();
    }


    public static BelvaNixPlatform getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both saw null from each building an instance.
        if(mInstance ==null){
        	synchronized(BelvaNixPlatform.class){
        		if(mInstance ==null){
        			mInstance = new BelvaNixPlatform();
        		}
        	}
        }
        return mInstance;
    }

    public interface OnSignUserCallback {
        void onSignUserSuccess(String userName, boolean b);
    }


    /**
     * A null listener returns before BelvaNixSdk.init runs, so the SDK stays uninitialized and no
     * init result is ever reported.
     */
    public void init(Activity activity, SDKListener listener) {
        if (listener == null) {
            Log.e("BelvaNixSDK","the sdk listener can not be null");
            return;
        }

        // BelvaNixSdk.init loads the asset configuration and plugins and registers the listener;
        // it must finish before any other facade call reads configuration.
        BelvaNixSdk.getInstance().init(activity, listener);
        // Success is reported unconditionally here and posted to the main thread, so the game's
        // onInitResult fires after this method returns.
        BelvaNixSdk.getInstance().onInitCompleted(BelvaNixCode.CODE_INIT_SUCCESS, "BelvaNixSDK init success");
    }


    /**
     * 登录
     *
     * @param activity
     */
    public void login(final Activity activity) {
        BelvaNixSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserProxy.getInstance().login(activity);
            }
        });
    }

    /**
     * 进入linkUser界面
     *
     * @param activity
     */
    public void linkUser(final Activity activity){
        BelvaNixSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The bind screen's request code is passed through to UserProxy as given; null
                // means no completion callback.
                UserProxy.getInstance().linkUser(activity,Constants.RequestCode.ACQUIRE_USER_REQUEST,null);
            }
        });
    }

    /**
     * 进入LoginChannelUser界面
     *
     * @param activity
     * @param channelId
     */
    public void loginChannelUser(final Activity activity,final int channelId){
        BelvaNixSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserProxy.getInstance().loginChannelUser(activity, channelId);
            }
        });
    }

    /**
     * 进入用户登录界面
     *
     * @param activity
     */
    public void loginUser(final Activity activity){
        BelvaNixSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserProxy.getInstance().loginUser(activity);
            }
        });
    }

    /**
     * 进入用户中心
     *
     * @param activity
     */
    public void openUserCenter(final Activity activity){
        BelvaNixSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserProxy.getInstance().openUserCenter(activity);
            }
        });
    }


    /**
     * 退出，清空登录信息，返回码为 CODE_LOGOUT_OK
     */
    public void logout(){
        BelvaNixSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Local user data is cleared before the logout result is posted, so a listener
                // reacting to CODE_LOGOUT_OK already sees no stored user.
                UserDataManager.getInstance().clearUserData();
                BelvaNixSdk.getInstance().onLogoutCompleted(BelvaNixCode.CODE_LOGOUT_OK,"SDK user logout");
            }
        });

    }



    /**
     * Pay
     * 支付
     */
    public void pay(final Activity activity, final BelvaNixOrder info){
        BelvaNixSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Payment is not started here: the order is fanned out to every registered
                // IPurchaseListener with channel -1, and payChannel uses the same path with an
                // explicit channel.
                BelvaNixSdk.getInstance().onEnterPurchasePrepare(activity, -1, info);
            }
        });
    }


    public void payChannel(final Activity activity, final int channel,final BelvaNixOrder orderInfo) {
        BelvaNixSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
              BelvaNixSdk.getInstance().onEnterPurchasePrepare(activity, channel, orderInfo);
            }
        });
    }

    public void queryProducts(int type, List<String> productIds) {
        // Runs on the caller's thread rather than being posted to the main thread like the other
        // calls.
        PayProxy.getInstance().queryProducts(productIds);
    }

    /**
     * Share
     * 分享
     */
    public void share(final Activity activity, final BelvaNixShareParams info) {
        BelvaNixSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // share passes the fixed channel 1009 to ShareProxy, while shareChannel passes the
                // caller's channel through.
                ShareProxy.getInstance().share(activity,1009,info);
            }
        });
    }

    public void shareChannel(final Activity activity, int channel, final BelvaNixShareParams info) {
        BelvaNixSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ShareProxy.getInstance().share(activity,channel,info);
            }
        });
    }


    /**
     * 登录结果在 onLoginAuthFinished 中返回
     *
     * @param userId     用户id
     * @param token      token
     * @param userName   用户名
     */
    public void signInUser(String userId,String token,String userName){
        // The null callback makes every outcome go to BelvaNixSdk.onLoginAuthFinished.
        signInUser(userId, token, userName,null);
    }

    private void signInUser(String userId, String token, String userName,
                            OnSignUserCallback callback) {
        // Only the user id and token are required; userName may be empty and is sent as is.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            // An empty id or token returns with only a log line; no listener is told.
            Log.d("BelvaNixSDK", "sign in user can not be null,please check your method");
            return;
        }
        Log.d("BelvaNixSDK", "sign in user -->" + userId);
        Log.d("BelvaNixSDK", "sign in user -->" + token);

        // extension carries the credentials; if put throws, the exception is printed and the
        // request still goes out with whatever fields were added.
        JSONObject extension = new JSONObject();
        try {
            extension.put("userId",userId);
            extension.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // appid comes from the configuration loaded by BelvaNixSdk.init, so calling this before
        // init fails with a NullPointerException on the missing configuration.
        long appid = BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid");
        JSONObject postMap = new JSONObject();
        try {
            postMap.put("appid", appid);
            // channelId is the custom sign-in channel, and the same constant is passed to
            // fetchLoginData below.
            postMap.put("channelId", Constants.USER_SIGN_IN_CUSTOM);
            postMap.put("userName", userName);
            postMap.put("timestamp", StampUtils.timestamp());
            // The nonce is derived from the login URL path by StampUtils.randstamp, alongside a
            // fresh timestamp.
            postMap.put("nonce", StampUtils.randstamp(UrlPath.getInstance().login()));
            postMap.put("extension", extension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
            // Each listener branch forwards to onLoginAuthFinished only when callback is null;
            // cancel and failure pass the error code with no user.
            UserProxy.getInstance().fetchLoginData(Constants.USER_SIGN_IN_CUSTOM, postMap, new UserProxy.OnUserLoginListener() {
                @Override
                public void onUserLoginSuccess(int channelId, int code, int userCode, BelvaNixUser userInfo) {
                    if (callback == null) {
                        BelvaNixSdk.getInstance().onLoginAuthFinished(code, userCode, userInfo);
                    }
                }

                @Override
                public void onUserLoginCancel(int channelId, int code, int errorCode) {
                    if (callback == null) {
                        BelvaNixSdk.getInstance().onLoginAuthFinished(code, errorCode, null);
                    }
                }

                @Override
                public void onUserLoginFailed(int channelId, int code, int errorCode) {
                    if (callback == null) {
                        BelvaNixSdk.getInstance().onLoginAuthFinished(code, errorCode, null);
                    }
                }

            });
    }

    private void initMonitor() {

    }



}
