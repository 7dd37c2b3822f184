/*
 * Central hub that holds SDK state and fans events out to registered listeners. init stores the
 * activity, loads asset configuration and plugin parameters, points UrlPath at the configured
 * server, and initializes the database and the user, pay and share proxies, in that order; the
 * configuration getters read that state and work only afterwards. Events go out through five
 * CopyOnWriteArrayList listener lists. Game-facing results are posted to the main looper with
 * runOnMainThread, while lifecycle, user and purchase events are delivered synchronously on the
 * caller's thread. onLoginCompleted also records the current user and code and sends an analytics
 * login event.
 */
package com.xiaomi.mgp.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.mgp.sdk.constants.UrlPath;
import com.xiaomi.mgp.sdk.db.DBManagerOperation;
import com.xiaomi.mgp.sdk.plugins.login.IUser;
import com.xiaomi.mgp.sdk.plugins.login.IUserListener;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.pay.IPay;
import com.xiaomi.mgp.sdk.plugins.pay.IPurchaseListener;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixProduct;
import com.xiaomi.mgp.sdk.presenter.PayProxy;
import com.xiaomi.mgp.sdk.presenter.ShareProxy;
import com.xiaomi.mgp.sdk.presenter.UserProxy;
import com.xiaomi.mgp.sdk.utils.PluginParams;
import com.xiaomi.mgp.sdk.utils.PluginsUtil;
import com.xiaomi.mgp.sdk.utils.PropertiesUtils;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BelvaNixSdk {
    /**
     * Created on the first getInstance call, without locking.
     */
    private static BelvaNixSdk instance;
    private Context application;
    private Activity context;
    private PluginParams pluginParams;
    private SDKConfigurations sdkConfigurations;
    private BelvaNixUser userInfo;
    private int userCode;

    /**
     * With CopyOnWriteArrayList a listener can add or remove listeners during dispatch; each loop
     * iterates a snapshot, so such changes take effect from the next event.
     */
    private List<SDKListener> gameSdkListeners = new CopyOnWriteArrayList<>();
    private List<IGameActivityListener> gameActivityListeners = new CopyOnWriteArrayList<>();
    private List<IExternalsListener> externalsListeners = new CopyOnWriteArrayList<>();
    private List<IUserListener> userListeners = new CopyOnWriteArrayList<>();
    private List<IPurchaseListener> purchaseListeners = new CopyOnWriteArrayList<>();


    /**
     * Set to the main looper in the constructor, so it is non-null and runOnMainThread posts
     * through it.
     */
    private Handler handler;

    private BelvaNixSdk() {
         handler = new Handler(Looper.getMainLooper());
    }

    public static BelvaNixSdk getInstance() {
        if (instance == null) {
            instance = new BelvaNixSdk();
        }
        return instance;
    }

    public void exit(Activity activity){
        activity.getApplication();
        activity.finish();
        // new Handler() binds to the calling thread's looper, so exit must be called from a thread
        // that has one; the 250 ms delay gives finish a chance to run before the process is ended.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 250);
    }

    /**
     * Like the other configuration getters, this reads the sdkConfigurations set by init and fails
     * with a NullPointerException if called earlier.
     */
    public long getAppId() {
        return getSdkConfigurations().getLong("appid");
    }

    public String getAppKey() {
        return getSdkConfigurations().getString("appkey");
    }

    public Context getApplication() {
        return application;
    }

    public String getClientPrivateKey() {
        return getSdkConfigurations().getString("CLIENT_PRIVATE_KEY");
    }

    public Activity getContext() {
        return context;
    }

    public List<IExternalsListener> getExternalsListeners() {
        return externalsListeners;
    }

    public List<IGameActivityListener> getGameActivityListeners() {
        return gameActivityListeners;
    }

    public List<SDKListener> getGameSdkListeners() {
        return gameSdkListeners;
    }

    public List<IUserListener> getLoginListeners() {
        return userListeners;
    }



    public List<String> getLoginTypes() {
        // Splits the comma-separated configuration value into a new mutable list, e.g. "a,b,c"
        // gives three entries; String.split drops trailing empty entries, so "a,b," gives two.
        String type=  getInstance().getSdkConfigurations().getString("LOGIN_TYPES");
        String[] arr = type.split(",");
        return new ArrayList<String>(Arrays.asList(arr));
    }

    public String getPackageName() {
        // Uses the activity stored by init, so it throws if called before init.
        return context.getPackageName();
    }

    public List<String> getPayTypes() {
        String type=  getInstance().getSdkConfigurations().getString("PAY_TYPES");
        String[] arr = type.split(",");
        return new ArrayList<String>(Arrays.asList(arr));
    }

    public String getPhoneQuickAppId() {
        return getSdkConfigurations().getString("neteasyappid");
    }

    public PluginParams getPluginParams() {
        return pluginParams;
    }

    public List<IPurchaseListener> getPurchaseListeners() {
        return purchaseListeners;
    }

    public SDKConfigurations getSdkConfigurations() {
        return sdkConfigurations;
    }

    public String getServerBaseUrl(){
        return getSdkConfigurations().getString("SDK_SERVER_BASEURL");
    }

    public String getServerPublicKey() {
        return getSdkConfigurations().getString("SERVER_PUBLIC_KEY");
    }

    /**
     * Holds the outcome recorded by the last onLoginCompleted; userCode is 0 before any login.
     */
    public int getUserCode() {
        return userCode;
    }

    public BelvaNixUser getUserInfo() {
        return userInfo;
    }

    public void init(Activity context, SDKListener sdkListener) {
        this.context = context;
        // The activity itself is kept as the application context; the database setup below uses
        // getApplicationContext instead.
        this.application = context;
        // Each init call appends another game listener and another SDKActivityListener, so calling
        // init twice duplicates every callback.
        this.gameSdkListeners.add(sdkListener);
        this.gameActivityListeners.add(new SDKActivityListener());

        // Configuration must load before getServerBaseUrl below reads SDK_SERVER_BASEURL from it.
        sdkConfigurations = new SDKConfigurations(
                PropertiesUtils.obtainAssetsConfigs(context, "mi_osdk_configs.properties"));

        pluginParams = new PluginParams(
                PropertiesUtils.obtainAssetsPlugin(context, "osdk_plugins.json"));

        PluginsUtil.init(context);
        // setup server base url
        UrlPath.getInstance().setBaseUrl(BelvaNixSdk.getInstance().getServerBaseUrl());
        // SDK数据库管理器
        DBManagerOperation.init(context.getApplicationContext());

        UserProxy.getInstance().init();
        PayProxy.getInstance().init();
        // ShareProxy receives the activity returned by getContext, which init set above.
        ShareProxy.getInstance().init(BelvaNixSdk.getInstance().getContext());

    }

    /**
     * Passes activity results to each activity listener, including the SDKActivityListener that
     * init adds.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IGameActivityListener gameActivityListener : gameActivityListeners) {
            gameActivityListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onCreate() {
        for (IGameActivityListener gameActivityListener : gameActivityListeners) {
            gameActivityListener.onCreate();
        }
    }

    public void onDestroy() {
        // Plugins are torn down before the activity and user listeners; the map values are cast to
        // IUser and IPay, so any other type there would throw ClassCastException.
        for (Map.Entry entry : getPluginParams().getUserPlugins().entrySet()) {
            ((IUser) entry.getValue()).onDestroy();
        }
        for (Map.Entry entry : getPluginParams().getPayPlugins().entrySet()) {
            ((IPay) entry.getValue()).onDestroy();
        }
        for (IGameActivityListener gameActivityListener : gameActivityListeners) {
            gameActivityListener.onDestroy();
        }
        for (IUserListener loginListener : userListeners) {
            loginListener.onDestory();
        }
    }

    public void onEnterPurchaseCompleted(int channelId, int action, int code, String message) {
        for (IPurchaseListener purchaseListener : purchaseListeners) {
            purchaseListener.onPurchaseCompleted(channelId, action, code, message);
        }
    }

    public void onEnterPurchasePrepare(Activity activity,int channel, BelvaNixOrder paymentInfo) {
        // Synchronous fan-out; BelvaNixPlatform.pay has already posted to the main thread, so
        // listeners run there when called through it.
        for (IPurchaseListener purchaseListener : purchaseListeners) {
            purchaseListener.onPurchasePreparing(activity,channel, paymentInfo);
        }
    }

    public void onExternalActivityCreate(Activity activity) {
        Log.d("BelvaNixSDK","onExternalActivityCreate");

        for (IExternalsListener externalsListener : externalsListeners) {
            externalsListener.onExternalActivityCreate(activity);
        }
    }

    public void onExternalActivityNewIntent(Activity activity, Intent intent) {
        Log.d("BelvaNixSDK","onExternalActivityNewIntent");
        for (IExternalsListener externalsListener : externalsListeners) {
            externalsListener.onExternalActivityNewIntent(activity, intent);
        }
    }

    public void onExternalCallback(Activity activity, Bundle data) {
        Log.d("BelvaNixSDK","onExternalCallback");
        for (IExternalsListener externalsListener : externalsListeners) {
            externalsListener.onExternalCallback(activity, data);
        }
    }

    public void onGenerateVisitorCompleted(final boolean isRecent, final OnVisitorRegisterCallback visitorRegisterCallback) {
        // Posted to the main looper, so the game's callback runs on the UI thread even when this
        // is called from a background thread.
        runOnMainThread(new Runnable() {
            public void run() {
                for (SDKListener sdkListener : gameSdkListeners) {
                    sdkListener.onGenerateVisitorResult(isRecent, visitorRegisterCallback);
                }
            }
        });
    }

    public void onInitCompleted(final int code, final String message) {
        runOnMainThread(new Runnable() {
            public void run() {
                for (SDKListener sdkListener : gameSdkListeners) {
                    sdkListener.onInitResult(code, message);
                }
            }
        });
    }


    public void onLinkVisitorCompleted(final int code, final BelvaNixUser info, final OnVisitorLinkCallback callback) {
        runOnMainThread(new Runnable() {
            public void run() {
                for (SDKListener sdkListener : gameSdkListeners) {
                    sdkListener.onLinkVisitorResult(code, info, callback);
                }
            }
        });
    }

    /**
     * Dispatched synchronously on the calling thread.
     */
    public void onLoginAuthFinished(int code, int userCode, BelvaNixUser userInfo) {
        for (IUserListener loginListener : userListeners) {
            loginListener.onLoginUserFinished(code, userCode, userInfo);
        }
    }

    public void onLoginCompleted(int userCode, BelvaNixUser userInfo) {



        // A non-success code first clears the stored user and code; a success code keeps any
        // earlier user until the branch below.
        if (userCode != BelvaNixCode.CODE_LOGIN_SUCCESS) {
            this.userCode = 0;
            this.userInfo = null;
        }
        int channelId=-9999;
        int itype=0;

        // Worked cases: success with a user stores both and takes channelId from that user, with
        // itype 0; CODE_LOGIN_CANCEL gives itype 2; any other code, including success with a null
        // user, gives itype 1 and keeps channelId -9999. In that last case the earlier userInfo is
        // left untouched.
        if (userCode==BelvaNixCode.CODE_LOGIN_SUCCESS&& userInfo != null) {
            this.userCode = userCode;
            this.userInfo = userInfo;
            channelId= this.userInfo.getChannelId();
        }else if(userCode ==BelvaNixCode.CODE_LOGIN_CANCEL){
            this.userCode =userCode;
            itype=2;
        }else {
            this.userCode =userCode;
            itype=1;
        }

        // The analytics login event carries itype, the stored code and channelId as computed
        // above, and is sent before any game listener runs.
        Analytics.track(BeanFactory.createLogin("165.63.3.1.2487",itype, this.userCode, channelId));

        // Unlike the other game results, this loop runs on the caller's thread and is not posted
        // to the main looper.
        for (SDKListener sdkListener : getGameSdkListeners()) {
            sdkListener.onLoginResult(userCode, userInfo);
        }
    }

    public void onLoginUserStart(Activity activity,int channel,UserProxy.OnUserLoginListener listener) {
        for (IUserListener loginListener : userListeners) {
            loginListener.onLoginUserStart(activity,channel,listener);
        }
    }

    public void onLogoutCompleted(final int code, final String message) {
        // When reached from BelvaNixPlatform.logout, which was itself already posted, this is a
        // second post, so the result lands one looper turn later.
        runOnMainThread(new Runnable() {
            public void run() {
                for (SDKListener sdkListener : gameSdkListeners) {
                    sdkListener.onLogoutResult(code, message);
                }
            }
        });
    }

    public void onPause() {
        for (IGameActivityListener gameActivityListener : gameActivityListeners) {
            gameActivityListener.onPause();
        }
    }

    public void onPayCompleted(final int payCode, final int channel, final String info) {
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                for (SDKListener sdkListener : gameSdkListeners) {
                    sdkListener.onPayResult(payCode, channel,info);
                }
            }
        });
    }

    public void onQueryProductsCompleted(final int platType, final Map<String, BelvaNixProduct> productResult) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (SDKListener gameSdkListener : gameSdkListeners) {
                    gameSdkListener.onQueryProductsResult(platType, productResult);
                }
            }
        });
    }

    public void onResume() {
        for (IGameActivityListener gameActivityListener : gameActivityListeners) {
            gameActivityListener.onResume();
        }
    }

    public void onRouterInit() {
        for (IUserListener loginListener : userListeners) {
            loginListener.onInit();
        }
    }

    /**
     * Forwards a sign-in request synchronously to every user listener, with the channel and
     * message unchanged.
     */
    public void onRouterSignInUser(Activity activity,int channel,String message) {
        for (IUserListener loginListener : userListeners) {
            loginListener.onSignInUser(activity,channel,message);
        }
    }

    public void onShareCompleted(final int code, final String result) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (SDKListener gameSdkListener : gameSdkListeners) {
                    gameSdkListener.onShareResult(code,result);
                }
            }
        });
    }


    public void onStart() {
        for (IGameActivityListener gameActivityListener : gameActivityListeners) {
            gameActivityListener.onStart();
        }
    }

    public void onStop() {
        for (IGameActivityListener gameActivityListener : gameActivityListeners) {
            gameActivityListener.onStop();
        }
    }

    public void onVisitorAcquireUserCompleted(int code, int channel, BelvaNixUser userInfo) {
        for (IUserListener loginListener : userListeners) {
            loginListener.onAcquireUserFinished(code, channel, userInfo);
        }
    }

    public void onVisitorAcquireUserStart(Activity activity) {
        for (IUserListener loginListener : userListeners) {
            loginListener.onAcquireUserStart(activity);
        }
    }

    /**
     * 在android主UI线程执行
     * @param run
     */
    public void runOnMainThread(Runnable run){
        // handler.post queues run for a later looper turn, even when called from the UI thread;
        // the runOnUiThread fallback would run it inline on the UI thread, and with neither
        // handler nor context set, run is dropped.
        if (handler != null) {
            handler.post(run);
        } else if (context != null) {
            context.runOnUiThread(run);
        }
    }

}
