/*
 * Process-wide hub of the SDK: it holds the parsed config, the Application, the current Activity,
 * the verified login token and the game's IXMGameSDKListener. init records the Activity, makes
 * sure the config is loaded, and starts the user, pay, share and points plugins in that order.
 * Channel results come in through the on...Result methods, which update the token where needed and
 * then forward to the listener when one is set. Lifecycle calls go to the registered activity
 * callback and, for resume, pause and destroy, to the points plugin. Login verification runs on a
 * background thread and returns to the main thread through mainHandler.
 */
package com.peldadex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.peldadex.sdk.base.IActivityCallback;
import com.peldadex.sdk.base.IWxActivityCallback;
import com.peldadex.sdk.base.IXMGameSDKListener;
import com.peldadex.sdk.log.Log;
import com.peldadex.sdk.plugin.PeldaDexPay;
import com.peldadex.sdk.plugin.PeldaDexPoints;
import com.peldadex.sdk.plugin.PeldaDexShare;
import com.peldadex.sdk.plugin.PeldaDexUser;
import com.peldadex.sdk.utils.SharedPreferenceUtil;
import com.peldadex.sdk.verify.PeldaDexProxy;
import com.peldadex.sdk.verify.UToken;
import com.xiaomi.mgp.sdk.utils.PropertiesUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * SDK hub: the config from assets/peldadex_sdk_config.properties, the current Activity and the
 * Application, the login token, the game listener, and the lifecycle fan-out to the plugins.
 */
public class PeldaDexSDK {
    public static final String CONFIG_FILE = "peldadex_sdk_config.properties";

    private static PeldaDexSDK instance;

    private Application application;
    /**
     * The current Activity, replaced by each init; getSDKParams falls back to it when no
     * Application is known.
     */
    private Activity context;
    private SDKParams sdkParams;
    /**
     * Set only by a successful auth or tourist bind, and cleared on logout code 8.
     */
    private UToken uToken;
    /**
     * Copied into the token when a login is verified; it must be set before onLoginResult, because
     * that is when its value is captured.
     */
    private boolean sdkIsTouristAccount;
    private IXMGameSDKListener listener;
    private IActivityCallback activityCallback;
    private IWxActivityCallback wxActivityCallback;
    /**
     * Bound to the main looper, so posted work reaches the game on the UI thread whichever thread
     * reports it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PeldaDexSDK getInstance() {
        if (instance == null) {
            instance = new PeldaDexSDK();
        }
        return instance;
    }

    /**
     * Reads the config asset; the proxy Application calls this before any Activity starts.
     */
    public SDKParams loadConfig(Context ctx) {
        // Replaces any earlier params with a fresh parse of the asset named by CONFIG_FILE.
        sdkParams = new SDKParams(PropertiesUtils.obtainAssetsConfigs(ctx, CONFIG_FILE));
        return sdkParams;
    }

    public SDKParams getSDKParams() {
        // Loads lazily from the Application, or from the Activity when no Application is set; with
        // neither, a new empty SDKParams is returned and nothing is cached, so a later call tries
        // to load again.
        if (sdkParams == null) {
            Context ctx = application != null ? application : context;
            if (ctx == null) {
                return new SDKParams();
            }
            loadConfig(ctx);
        }
        return sdkParams;
    }

    private String config(String key) {
        String value = getSDKParams().getString(key);
        // Empty values count as missing, so callers see only null or non-empty text.
        return value == null || value.length() == 0 ? null : value;
    }

    private long configLong(String key) {
        String value = config(key);
        // A missing key gives 0, and a non-numeric value throws NumberFormatException.
        return value == null ? 0 : Long.parseLong(value);
    }

    public void init(Activity activity) {
        setContext(activity);
        // Keeps an Application set earlier by the proxy Application; otherwise it takes the
        // Activity's.
        if (application == null) {
            application = activity.getApplication();
        }
        // Loads the config before the plugins start.
        getSDKParams();
        PeldaDexUser.getInstance().init();
        PeldaDexPay.getInstance().init();
        PeldaDexShare.getInstance().init();
        PeldaDexPoints.getInstance().init();
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity activity) {
        this.context = activity;
    }

    public void runOnMainThread(Runnable runnable) {
        // post queues the runnable even when the caller is already on the main thread, so it runs
        // after the current work finishes.
        mainHandler.post(runnable);
    }

    public boolean checkNetworkAvailableNotify(Context ctx) {
        // Shows a short toast only when the network is down; the false result lets callers stop
        // early.
        if (SDKTools.isNetworkAvailable(ctx)) {
            return true;
        }
        Toast.makeText(ctx, "network is not available", Toast.LENGTH_SHORT).show();
        return false;
    }

    public long getAppID() {
        // 0 when the key is absent or empty.
        return configLong("PeldaDex_APPID");
    }

    public String getAppKey() {
        return config("PeldaDex_APPKEY");
    }

    public String getAppName() {
        return config("PeldaDex_APP_NAME");
    }

    public String getAppPrikey() {
        return config("PeldaDex_PRIKEY");
    }

    public String getAppPubkey() {
        return config("PeldaDex_PUBKEY");
    }

    public int getCurrChannel() {
        return (int) configLong("PeldaDex_Channel");
    }

    public int getSubChannel() {
        return (int) configLong("PeldaDex_SubChannel");
    }

    public String getChannelName() {
        return config("PeldaDex_ChannelName");
    }

    public String getSubChannelName() {
        return config("PeldaDex_SubChannelName");
    }

    public String getChannelConfigDescId() {
        return config("PeldaDex_ChannelConfigDescId");
    }

    public int getSDKVersionCode() {
        return (int) configLong("PeldaDex_SDK_VERSION_CODE");
    }

    public long getOneTrackAppId() {
        return configLong("PeldaDex_ONETRACK_APPID");
    }

    public String getOneTrackChannel() {
        return config("PeldaDex_ONETRACK_CHANNEL");
    }

    public String getMiStatAppId() {
        return config("PeldaDex_MISTAT_APPID");
    }

    public String getMiStatAppKey() {
        return config("PeldaDex_MISTAT_APPKEY");
    }

    public String getPeldaDexServerURL() {
        return config("PeldaDex_SERVER_URL");
    }

    public String getPeldaDexRechargeURL() {
        return config("PeldaDex_RECHARGE_URL");
    }

    public String getReportGetUrl() {
        return config("PeldaDex_REPORT_GET_URL");
    }

    public String getReportPostUrl() {
        return config("PeldaDex_REPORT_POST_URL");
    }

    public String getReportHost() {
        return config("PeldaDex_REPORT_HOST");
    }

    public UToken getUToken() {
        return uToken;
    }

    /**
     * The channel user id of the current login; null for a tourist.
     */
    public String getSDKUserID() {
        // Also null before any verified login, since uToken is unset then.
        return uToken == null ? null : uToken.getSdkUserID();
    }

    public void setSdkIsTouristAccount(boolean touristAccount) {
        this.sdkIsTouristAccount = touristAccount;
    }

    public void setSDKListener(IXMGameSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    public void setWxEntryActivityCallbacks(IWxActivityCallback callback) {
        this.wxActivityCallback = callback;
    }

    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
        // Points reporting runs after the activity callback, whether or not a callback is
        // registered.
        PeldaDexPoints.getInstance().reportOnResume();
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
        PeldaDexPoints.getInstance().reportOnPause();
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
        PeldaDexPoints.getInstance().reportOnDestory();
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onWxCreate(Activity activity) {
        if (wxActivityCallback != null) {
            wxActivityCallback.onCreate(activity);
        }
    }

    public void onWxNewIntent(Activity activity, Intent intent) {
        if (wxActivityCallback != null) {
            wxActivityCallback.onNewIntent(activity, intent);
        }
    }

    public void onWxResp(Activity activity, Bundle bundle) {
        if (wxActivityCallback != null) {
            wxActivityCallback.onResp(activity, bundle);
        }
    }

    public void onWxDestroy(Activity activity) {
        if (wxActivityCallback != null) {
            wxActivityCallback.onDestroy(activity);
        }
    }

    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * Channel login done: data is {"sid","token"}; the server turns it into a UToken, which is
     * reported through onAuthResult.
     */
    public void onLoginResult(final String data) {
        if (listener != null) {
            listener.onLoginResult(data);
        }
        // Captured now, so a later change to the flag does not affect this login.
        final boolean touristAccount = sdkIsTouristAccount;
        // Verification waits on the server, so it runs off the main thread; the result is posted
        // back so that onAuthResult stays on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UToken token = PeldaDexProxy.auth(data);
                // Only a successful token gets the tourist flag and the sdk user id; a failed one
                // is passed on as returned.
                if (token.isSuc()) {
                    token.setTouristAccount(touristAccount);
                    try {
                        // For example, data {"sid":"42","token":"t"} gives sdk user id 42; a JSON
                        // parse error leaves it unset and is only printed.
                        token.setSdkUserID(new JSONObject(data).optString("sid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onAuthResult(token);
                    }
                });
            }
        }).start();
    }

    public void onAuthResult(UToken token) {
        // Only a successful token replaces the stored one and updates the saved flags; the
        // listener hears every result, including failures and null.
        if (token != null && token.isSuc()) {
            uToken = token;
            SharedPreferenceUtil preferences = SharedPreferenceUtil.getInstance(application);
            // Records that a login has happened and whether it was a tourist login.
            preferences.putBoolean("IS_NEW_USER", false);
            preferences.putBoolean("PREVIOUS_LOGIN_IS_TOURIST", token.isTouristAccount());
        }
        if (listener != null) {
            listener.onAuthResult(token);
        }
    }

    public void onTouristBindResult(UToken token) {
        if (token != null && token.isSuc()) {
            // A successful bind replaces the token but does not update the saved preferences.
            uToken = token;
        }
        if (listener != null) {
            listener.onTouristBindCompleted(token);
        }
    }

    public void onFirstTouristLogin() {
        if (listener != null) {
            listener.onFirstTouristLogin();
        }
    }

    public void onLogout(int code, String msg) {
        // Only code 8 clears the token and reports the logout; every code still reaches the
        // listener.
        if (code == 8) {
            uToken = null;
            PeldaDexPoints.getInstance().reportLogout();
        }
        if (listener != null) {
            listener.onLogout(code, msg);
        }
    }

    public void onShareResult(int code, String msg) {
        if (listener != null) {
            listener.onShareCallback(code, msg);
        }
    }

    public void onPrivacyResult(int code, String msg) {
        if (listener != null) {
            listener.onPrivacyCallback(code, msg);
        }
    }

    public void onFetchProductsResult(int code, Map<String, PeldaDexProduct> products) {
        if (listener != null) {
            listener.onFetchProductCallback(code, products);
        }
    }

    public void onRechargeResult(int code, PeldaDexOrder order) {
        if (listener != null) {
            listener.onRechargeCallback(code, order);
        }
    }
}
