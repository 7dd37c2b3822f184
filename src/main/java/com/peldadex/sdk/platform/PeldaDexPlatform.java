/*
 * Connects a game's calls to the PeldaDexSDK singleton and its channel plugins, and turns the
 * SDK's callbacks into calls on the game's PeldaDexInitListener. init must run first. It registers
 * an IXMGameSDKListener that forwards each event, most of them on the main thread, and records
 * statistics and analytics for login and pay outcomes. It then starts the stats, reporter,
 * visitor-ID, SDK and API-monitor components. Most public actions set the SDK's current context,
 * check the network, then post work to the main thread, where a plugin method runs only if the
 * plugin reports support for it; otherwise a fallback runs or nothing happens. The shared
 * isSwitchAccount flag decides whether a later auth result goes to onSwitchAccount or
 * onLoginResult.
 */
package com.peldadex.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.commoncomponent.apimonitor.ApiMonitorManager;
import com.commoncomponent.apimonitor.bean.ApiMonitorDataBean;
import com.commoncomponent.apimonitor.okhttp.ApiMonitorCallBack;
import com.peldadex.sdk.PayParams;
import com.peldadex.sdk.ReportSDK;
import com.peldadex.sdk.ShareParams;
import com.peldadex.sdk.UserExtraData;
import com.peldadex.sdk.PeldaDexOrder;
import com.peldadex.sdk.PeldaDexProduct;
import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.activity.CommonWebActivity;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.base.IAcquireAccountListener;
import com.peldadex.sdk.base.IXMGameSDKListener;
import com.peldadex.sdk.bean.BeanFactory;
import com.peldadex.sdk.bean.MonitorBean;
import com.peldadex.sdk.distributor.login.PeldaDexLoginController;
import com.peldadex.sdk.distributor.login.listener.CanTouristLoginListener;
import com.peldadex.sdk.distributor.login.task.BindTouristTask;
import com.peldadex.sdk.distributor.login.task.TouristLoginTask;
import com.peldadex.sdk.distributor.report.MiStatUtils;
import com.peldadex.sdk.distributor.report.ReporterUtils;
import com.peldadex.sdk.distributor.report.PeldaDexVisitorID;
import com.peldadex.sdk.manager.UserDataManager;
import com.peldadex.sdk.plugin.PeldaDexPay;
import com.peldadex.sdk.plugin.PeldaDexPoints;
import com.peldadex.sdk.plugin.PeldaDexPrivacy;
import com.peldadex.sdk.plugin.PeldaDexShare;
import com.peldadex.sdk.plugin.PeldaDexUser;
import com.peldadex.sdk.utils.Base64;
import com.peldadex.sdk.utils.ResourceHelper;
import com.peldadex.sdk.verify.UToken;
import com.peldadex.sdk.verify.PeldaDexProxy;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * U8SDKEntry apis with login,pay...
 */
public class PeldaDexPlatform {
    /**
     * Lazily created by getInstance and shared by every caller afterwards.
     */
    private static PeldaDexPlatform instance;
    /**
     * Set to true by onSwitchAccount(String) and to false by onLoginResult(String). The
     * onAuthResult runnable reads it, so whichever of those messages arrived last decides whether
     * the next auth result is treated as a switch or as a normal login.
     */
    private boolean isSwitchAccount = false;
    /**
     * init stores the application context here rather than the Activity, so the reference does not
     * keep the Activity alive.
     */
    private Context mContext;


    /**
     * Builds the cookies for the recharge page. It reflects into the channel SDK for its config
     * map and its stored user id and token, then returns base64 JSON under the keys "wps" and
     * "kps". On any reflection failure, or when the config or token comes back null, it shows a
     * toast and returns null. JSONException can only come from the put calls below.
     */
    private HashMap<String, String> generateCookie(String areaName, String roleName, String serverName, String roleId, String serverId) throws JSONException {
        String osdkUid = null;
        String osdkToken = null;
        Map<String, String> configMap = null;
        try {
            // Loading the class by name lets this compile without the channel jar. When the jar is
            // absent, ClassNotFoundException goes to its own catch with a resource-based toast.
            Class<?> osdkSDKImpl = Class.forName("com.xiaomi.mgp.sdk.BelvaNixSdk");
            Method getConfigurations = osdkSDKImpl.getMethod("getSdkConfigurations");
            getConfigurations.setAccessible(true);
            Method getInstance = osdkSDKImpl.getMethod("getInstance");
            getInstance.setAccessible(true);
            // getInstance is static, so it is invoked with a null receiver, and its result becomes
            // the receiver for getSdkConfigurations.
            Object osdkSDKConfigurations = getConfigurations.invoke(getInstance.invoke(null));

            Class<?> osdkSDKConfigurationsClass = Class.forName("com.xiaomi.mgp.sdk.SDKConfigurations");
            // getDeclaredField only finds a field declared on that exact class, not an inherited
            // one, so a renamed or moved field raises NoSuchFieldException.
            Field configMapField = osdkSDKConfigurationsClass.getDeclaredField("configMap");
            configMapField.setAccessible(true);
            configMap = (Map<String, String>) configMapField.get(osdkSDKConfigurations);


            Class<?> osdkSPClass = Class.forName("com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil");
            getInstance = osdkSPClass.getMethod("getInstance");
            getInstance.setAccessible(true);

            Object osdkSP = getInstance.invoke(null);
            Method getOSDKStringMethod = osdkSPClass.getMethod("getString", String.class);
            Method getOSDKLongMethod = osdkSPClass.getMethod("getLong", String.class, long.class);

            getOSDKStringMethod.setAccessible(true);

            // getLong is given 0L as its default, and the result is concatenated onto an empty
            // string. A missing user id therefore yields "0" rather than null, and only the token
            // can still be null at the check below.
            osdkUid = "" + (Long) getOSDKLongMethod.invoke(osdkSP, "userId", 0L);
            osdkToken = (String) getOSDKStringMethod.invoke(osdkSP, "token");

        } catch (ClassNotFoundException e) {
            // Each reflection failure prints its stack trace, shows a toast and returns null.
            // openGameAccountRecharge sees the null and returns before starting the web activity.
            e.printStackTrace();
            Toast.makeText(PeldaDexSDK.getInstance().getContext()
                    , ResourceHelper.getStringByIdentifier(PeldaDexSDK.getInstance().getContext(), "R.string.peldadex_osdk_channel_error"), Toast.LENGTH_SHORT).show();
            return null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Toast.makeText(PeldaDexSDK.getInstance().getContext()
                    , ResourceHelper.getStringByIdentifier(PeldaDexSDK.getInstance().getContext(), "官网渠道不兼容，需要升级兼容"), Toast.LENGTH_SHORT).show();
            return null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Toast.makeText(PeldaDexSDK.getInstance().getContext()
                    , ResourceHelper.getStringByIdentifier(PeldaDexSDK.getInstance().getContext(), "官网渠道不兼容，需要升级兼容"), Toast.LENGTH_SHORT).show();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Toast.makeText(PeldaDexSDK.getInstance().getContext()
                    , ResourceHelper.getStringByIdentifier(PeldaDexSDK.getInstance().getContext(), "官网渠道不兼容，需要升级兼容"), Toast.LENGTH_SHORT).show();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Toast.makeText(PeldaDexSDK.getInstance().getContext()
                    , ResourceHelper.getStringByIdentifier(PeldaDexSDK.getInstance().getContext(), "官网渠道不兼容，需要升级兼容"), Toast.LENGTH_SHORT).show();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(PeldaDexSDK.getInstance().getContext()
                    , ResourceHelper.getStringByIdentifier(PeldaDexSDK.getInstance().getContext(), "官网渠道不兼容，需要升级兼容"), Toast.LENGTH_SHORT).show();
            return null;
        } catch (Exception e) {
            // Catches anything not listed above, for example a ClassCastException if the configMap
            // field does not hold a Map.
            e.printStackTrace();
            Toast.makeText(PeldaDexSDK.getInstance().getContext(), ResourceHelper.getStringByIdentifier(PeldaDexSDK.getInstance().getContext()
                    , "官网渠道异常，请确认当前渠道"), Toast.LENGTH_SHORT).show();
            return null;
        }
        // This is the last guard before the JSON is built. A missing config map or a token not
        // saved by the channel SDK stops here with a toast and a null result.
        if (configMap == null || osdkUid == null || osdkToken == null) {
            Toast.makeText(PeldaDexSDK.getInstance().getContext(), ResourceHelper.getStringByIdentifier(PeldaDexSDK.getInstance().getContext()
                    , "官网渠道不兼容，需要升级兼容"), Toast.LENGTH_SHORT).show();
            return null;
        }

        // wps holds identities: the channel app id, key, uid and token; the SDK user id, app name,
        // app id, key and channel; and the role and server arguments as given. getUToken() is
        // dereferenced here, which relies on the caller having checked that a token exists.
        JSONObject wpsJson = new JSONObject();
        wpsJson.put("osdkAppid", configMap.get("appid"));
        wpsJson.put("osdkKey", configMap.get("appkey"));
        wpsJson.put("osdkUid", osdkUid);
        wpsJson.put("osdkToken", osdkToken);
        wpsJson.put("u8UserID", PeldaDexSDK.getInstance().getUToken().getUserID());
        wpsJson.put("u8Appname", PeldaDexSDK.getInstance().getAppName());
        // The numeric app id is stored as a string so the page receives the same type as the other
        // fields.
        wpsJson.put("u8Appid", String.valueOf(PeldaDexSDK.getInstance().getAppID()));
        wpsJson.put("u8Key", PeldaDexSDK.getInstance().getAppKey());
        wpsJson.put("u8channelId", PeldaDexSDK.getInstance().getCurrChannel());
        wpsJson.put("areaName", areaName);
        wpsJson.put("roleId", roleId);
        wpsJson.put("roleName", roleName);
        wpsJson.put("serverID", serverId);
        wpsJson.put("serverName", serverName);


        // kps holds the key material from both sides. With org.json, putting a null value removes
        // the key, so a key missing from configMap is simply absent from the JSON and does not
        // appear as null.
        JSONObject kpsJson = new JSONObject();
        kpsJson.put("u8priKey", PeldaDexSDK.getInstance().getAppPrikey());
        kpsJson.put("u8pubKey", PeldaDexSDK.getInstance().getAppPubkey());
        kpsJson.put("osdkPriKey", configMap.get("CLIENT_PRIVATE_KEY"));
        kpsJson.put("osdkPubKey", configMap.get("SERVER_PUBLIC_KEY"));

        HashMap<String, String> cookieMap = new HashMap<>();
        // getBytes uses the platform default charset, which is UTF-8 on Android. The project's
        // Base64 helper then encodes those bytes.
        cookieMap.put("wps", Base64.encode(wpsJson.toString().getBytes()));
        cookieMap.put("kps", Base64.encode(kpsJson.toString().getBytes()));

        return cookieMap;
    }

    /**
     * 返回随身游戏包装类
     *
     * @return 随身游戏包装类
     */
    public static PeldaDexPlatform getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new PeldaDexPlatform();
        }
        return instance;
    }

    /**
     * 初始化参数
     *
     * @param context  上下文
     * @param callback
     */
    public void init(final Activity context, final PeldaDexInitListener callback) {
        // A null callback is logged and init returns before registering anything, so no SDK
        // component is set up. The context must be non-null because getApplicationContext is
        // called on it.
        if (callback == null) {
            Log.d("PeldaDexSDK", "PeldaDexInitListener must be not null.");
            return;
        } else {
            mContext = context.getApplicationContext();
        }
        try {
            // The listener is installed before PeldaDexSDK.init runs below, so events raised
            // during initialisation already reach the game's callback.
            PeldaDexSDK.getInstance().setSDKListener(new IXMGameSDKListener() {
                @Override
                public void onRechargeCallback(final int code, final PeldaDexOrder order) {
                    // Recharge, privacy, logout, switch-account, auth, result and product-fetch
                    // events are posted to the main thread. Share, first-tourist, tourist-bind,
                    // single-pay and custom-init events call straight through on whatever thread
                    // the SDK used.
                    PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRechargeResult(code, order);
                        }
                    });
                }

                @Override
                public void onPrivacyCallback(final int code, final String msg) {
                    PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPrivacyResult(code, msg);
                        }
                    });
                }

                @Override
                public void onShareCallback(int code, String msg) {
                    // No thread hop here: the game's onShareResult runs on the SDK's calling
                    // thread.
                    callback.onShareResult(code, msg);
                }

                @Override
                public void onLogout(final int code, final String msg) {
                    PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLogout(code, msg);
                        }
                    });
                }

                @Override
                public void onSwitchAccount() {
                    PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The game has no separate switch notification on this path. A
                            // channel-side switch is reported as a logout with code 8 and an empty
                            // message.
                            callback.onLogout(8, "");
                        }
                    });
                }

                @Override
                public void onFirstTouristLogin() {
                    callback.onFirstTouristLogin();
                }

                @Override
                public void onTouristBindCompleted(UToken tToken) {
                    // The token's success flag is mapped to a bind code. For example, a failed
                    // bind token reaches the game as onTouristBindResult(31002, token), and a
                    // successful one as 31001.
                    int bindCode = tToken.isSuc() ? 31001 : 31002;
                    callback.onTouristBindResult(bindCode, tToken);
                }

                @Override
                public void onSinglePayResult(int result, PeldaDexOrder order) {
                    callback.onSinglePayResult(result, order);
                }

                @Override
                public void onAuthResult(final UToken authResult) {
                    // Logging happens before the null check, so a null token logs as "null".
                    Log.d("PeldaDexSDK", "onAuthResult token:" + authResult);
                    if (authResult != null) {
                        // The analytics failure flag is 1 when the token is unsuccessful and 0
                        // when it succeeds. A null result is tracked as a failure with an empty
                        // code.
                        Analytics.track(BeanFactory.createLogin("165.63.2.1.2489", !authResult.isSuc() ? 1 : 0, authResult.getCode()));
                    } else {
                        Analytics.track(BeanFactory.createLogin("165.63.2.1.2489", 1, ""));
                    }

                    PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null result is a failed login without a token.
                            if (authResult == null) {
                                // The game receives login code 5 with no token and must handle a
                                // null argument.
                                callback.onLoginResult(5, null);
                                return;
                            }
                            String u8_login_succ = "u8_login_succ";
                            String u8_login_fail = "u8_login_fail";
                            // Tourist accounts are counted under separate statistic event names;
                            // the success and failure logic below is the same.
                            if (authResult.isTouristAccount()) {
                                u8_login_succ = "u8_tourist_login_succ";
                                u8_login_fail = "u8_tourist_login_fail";
                            }

                            // In the switch branch a failed auth is only counted, logged and
                            // tracked. The game gets no callback, unlike a normal login failure.
                            if (isSwitchAccount) {
                                if (authResult.isSuc()) {
                                    MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", u8_login_succ);
                                    Analytics.track(BeanFactory.createLogin("165.63.2.1.2490", 0, authResult.getCode()));
                                    callback.onSwitchAccount(authResult);
                                } else {
                                    HashMap<String, String> u8_login_fail_map = new HashMap<>();
                                    u8_login_fail_map.put("errCode", String.valueOf(authResult.getCode()));
                                    MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", u8_login_fail, u8_login_fail_map);
                                    Log.e("PeldaDexSDK", "switch account auth failed.");
                                    Analytics.track(BeanFactory.createLogin("165.63.2.1.2490", 1, authResult.getCode()));
                                }
                            } else {
                                // A normal login failure is reported to points, stats and
                                // analytics. The game then gets code 5 together with the token, so
                                // it can read the error code.
                                if (!authResult.isSuc()) {
                                    HashMap<String, String> u8_login_fail_map = new HashMap<>();
                                    u8_login_fail_map.put("errCode", String.valueOf(authResult.getCode()));
                                    MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", u8_login_fail, u8_login_fail_map);
                                    //登录失败打点
                                    PeldaDexPoints.getInstance().reportLogin(authResult, false);
                                    Analytics.track(BeanFactory.createLogin("165.63.2.1.2490", 1, authResult.getCode()));
                                    //登录失败直接回调上去
                                    callback.onLoginResult(5, authResult);
                                } else {
                                    MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", u8_login_succ);
                                    //登录成功需要处理
                                    if (!authResult.isFirstLogin()) {
                                        PeldaDexPoints.getInstance().reportLogin(authResult, true);
                                    } else {
                                        PeldaDexPoints.getInstance().reportRegister(authResult, true);
                                    }
                                    Analytics.track(BeanFactory.createLogin("165.63.2.1.2490", 0, authResult.getCode()));
                                    // Code 4 tells the game the login succeeded; the token carries
                                    // the account data.
                                    callback.onLoginResult(4, authResult);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onResult(final int code, final String msg) {
                    Log.d("PeldaDexSDK", "onResult.code:" + code + ";msg:" + msg);
                    PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // SDK result codes are translated here. 1 and 2 are init results. 10,
                            // 11, 33, 34 and 35 are pay outcomes. 5 and 43 are login results, and
                            // 40 triggers onDestroy. Any other code passes through to onResult
                            // unchanged.
                            switch (code) {
                                case 1:
                                    callback.onInitResult(1, msg);
                                    break;
                                case 2:
                                    callback.onInitResult(2, msg);
                                    break;
                                case 10:
                                    MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "channel_pay_succ");
                                    MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "u8_pay_succ");
                                    // The current pay params are null when no pay is in progress.
                                    // The points report is then skipped and the order is tracked
                                    // with an empty id.
                                    PayParams currPay = PeldaDexPay.getInstance().getCurrPayParams();
                                    String orderID = "";
                                    if (currPay != null) {
                                        PeldaDexPoints.getInstance().reportPurchase(currPay, true);
                                        orderID = currPay.getOrderID();
                                    }
                                    Analytics.track(BeanFactory.createOrder("165.64.2.1.2507", 0, 10, orderID));
                                    Log.d("PeldaDexSDK", "PeldaDexPoints 上报支付成功数据");
                                    callback.onPayResult(10, msg);
                                    break;
                                case 11:
                                    // For a failed pay, msg is treated as the error code and sent
                                    // as the errCode attribute of the failure counts.
                                    HashMap<String, String> pay_fail = new HashMap<String, String>();
                                    pay_fail.put("errCode", msg);
                                    MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "channel_pay_fail", pay_fail);
                                    MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "u8_pay_fail", pay_fail);
                                    MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "u8_pay_fail");
                                    PayParams currOrder = PeldaDexPay.getInstance().getCurrPayParams();
                                    String currOrderID = "";
                                    if (currOrder != null) {
                                        Log.d("PeldaDexSDK", "PeldaDexPoints 上报支付失败数据");
                                        PeldaDexPoints.getInstance().reportPurchase(currOrder, false);
                                        currOrderID = currOrder.getOrderID();
                                    }
                                    Analytics.track(BeanFactory.createOrder("165.64.2.1.2507", 1, 11, currOrderID));
                                    callback.onPayResult(11, msg);
                                    break;
                                // A cancel is reported to points as an unsuccessful purchase.
                                // Analytics tracks it with status 2, which keeps it apart from the
                                // status 1 used for code 11.
                                case 33:
                                    PayParams currOrderOfCancel = PeldaDexPay.getInstance().getCurrPayParams();
                                    String currOrderId = "";
                                    if (currOrderOfCancel != null) {
                                        Log.d("PeldaDexSDK", "PeldaDexPoints 上报支付取消数据");
                                        PeldaDexPoints.getInstance().reportPurchase(currOrderOfCancel, false);
                                        currOrderId = currOrderOfCancel.getOrderID();
                                    }
                                    Analytics.track(BeanFactory.createOrder("165.64.2.1.2507", 2, 33, currOrderId));
                                    callback.onPayResult(33, msg);
                                    break;
                                // Code 34 is tracked as a failure with no order id. Code 35 below
                                // passes to the game without any tracking.
                                case 34:
                                    callback.onPayResult(34, msg);
                                    Analytics.track(BeanFactory.createOrder("165.64.2.1.2507", 1, 34, ""));
                                    break;
                                case 35:
                                    callback.onPayResult(35, msg);
                                    break;
                                case 5:
                                    HashMap<String, String> login_fail = new HashMap<String, String>();
                                    login_fail.put("errCode", msg);
                                    MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "channel_login_fail", login_fail);
                                    // No token exists for a channel login failure, so an empty
                                    // UToken is reported to points, and the game gets code 5 with
                                    // null.
                                    PeldaDexPoints.getInstance().reportLogin(new UToken(), false);
                                    callback.onLoginResult(5, null);
                                    break;
                                case 40:
                                    callback.onDestroy();
                                    break;
                                case 43:
                                    callback.onLoginResult(43, null);
                                    break;
                                default:
                                    callback.onResult(code, msg);
                                    break;
                            }
                        }
                    });

                }

                @Override
                public void onLoginResult(String msg) {
                    Log.d("PeldaDexSDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    Log.d("PeldaDexSDK", msg);
                    // Clears the flag so the auth result that follows is routed as a normal login.
                    isSwitchAccount = false;
                }

                @Override
                public void onSwitchAccount(String msg) {
                    Log.d("PeldaDexSDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    Log.d("PeldaDexSDK", msg);
                    // Marks the next auth result as a switch, so onAuthResult calls
                    // onSwitchAccount on success instead of onLoginResult.
                    isSwitchAccount = true;
                }


                /**
                 * SDK产品拉取的回调
                 */
                @Override
                public void onFetchProductCallback(final int result, final Map<String, PeldaDexProduct> skuDetails) {
                    PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The product map is handed to the game unchanged, on the main thread.
                            callback.onFetchProductsResult(result, skuDetails);
                        }
                    });
                }

                /**
                 * 自定义初始化返回结果
                 */
                @Override
                public void onCustomInitResult(final String msg) {
                    // Passed straight through with no thread hop and no tracking.
                    callback.onCustomInitResult(msg);
                }
            });

            // Statistics are started before their first event is recorded on the next line.
            MiStatUtils.init(context);
            MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "mgp_sdk_init");

            ReporterUtils.init(context, String.valueOf(PeldaDexSDK.getInstance().getAppID()), PeldaDexSDK.getInstance().getReportGetUrl(), PeldaDexSDK.getInstance().getReportPostUrl(), PeldaDexSDK.getInstance().getReportHost());

            PeldaDexVisitorID.init(context);

            // The SDK is initialised before its onCreate lifecycle call. API monitoring starts
            // last, so it is skipped if an earlier step throws.
            PeldaDexSDK.getInstance().init(context);
            //生命周期接口回调
            PeldaDexSDK.getInstance().onCreate();

            initMonitor();
        } catch (Exception e) {
            //初始化失败，SDK有返回异常返回
            callback.onInitResult(2, e.getMessage());
            // Any exception during setup reaches the game as init result 2 with the exception's
            // message. The listener registered above stays in place.
            Log.e("PeldaDexSDK", "init failed.", e);
            e.printStackTrace();
        }

    }


    /**
     * Registers API monitoring under the OneTrack app id, converted to a string by the
     * concatenation, and the OneTrack channel. Both success and failure reports are forwarded
     * through track with a matching success flag.
     */
    private void initMonitor() {
        ApiMonitorManager.getInstance().init(PeldaDexSDK.getInstance().getOneTrackAppId() + "", null, 1, PeldaDexSDK.getInstance().getOneTrackChannel(), new ApiMonitorCallBack() {
            @Override
            public void onFailReport(ApiMonitorDataBean apiMonitorDataBean) {
                track(apiMonitorDataBean, false);
                Log.d("BelvaNixSDK", "[onFailReport]");
            }

            @Override
            public void onSuccessReport(ApiMonitorDataBean apiMonitorDataBean) {
                track(apiMonitorDataBean, true);
                Log.d("BelvaNixSDK", "[onSuccessReport]");
            }
        });

        // Turns off the monitor library's own log output; the reports still flow through the
        // callbacks above.
        ApiMonitorManager.setShowLog(false);//不弹日志
    }

    /**
     * Copies one monitored request's timing and address fields into a MonitorBean and sends it to
     * ReportSDK. A null IP list stays null; otherwise it is copied into an array of the same size.
     */
    private void track(ApiMonitorDataBean apiMonitorDataBean, boolean isSuccessReport) {
        MonitorBean monitorBean = new MonitorBean.Builder()
                .setNetSdkVersion("3.12.12")
                .setRequestTime(apiMonitorDataBean.getDateTime())
                .setSuccess(isSuccessReport)
                .setResponseCode(apiMonitorDataBean.getNetCode())
                .setExceptionTag(apiMonitorDataBean.getErrorMsg())
                .setScheme(apiMonitorDataBean.getScheme())
                .setHost(apiMonitorDataBean.getHost())
                .setPort(apiMonitorDataBean.getPort())
                .setPath(apiMonitorDataBean.getPath())
                .setIps(apiMonitorDataBean.getIps() == null ? null : apiMonitorDataBean.getIps().toArray(new String[apiMonitorDataBean.getIps().size()]))
                .setDnsLookupTime(apiMonitorDataBean.getDns())
                .setTcpConnectTime(apiMonitorDataBean.getConnect())
                .setHandshakeTime(apiMonitorDataBean.getHandShake())
                .setRequestDataSendTime(apiMonitorDataBean.getRequestDataSend())
                .setReceiveFirstByteTime(apiMonitorDataBean.getResponseFirstByte())
                .setReceiveAllByteTime(apiMonitorDataBean.getResponseAllByte())
                .setDuration(apiMonitorDataBean.getAllDuration())
                .build();
        ReportSDK.getInstance().reportMonitorEvent(monitorBean);

    }

    /**
     * 渠道登录
     *
     * @param context 上下文
     */
    public void login(final Activity context) {
        // A null Activity is ignored with no callback to the game.
        if (context == null) {
            return;
        }
        // Each login attempt gets a fresh track id before it is counted, so its statistics events
        // are grouped apart from earlier attempts.
        MiStatUtils.getInstance().changeTrackId();
        MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "fork_channel_login");
        PeldaDexSDK.getInstance().setContext(context);
        // When offline, code 5 goes into the SDK's onResult, the code the listener above turns
        // into onLoginResult(5, null).
        if (!PeldaDexSDK.getInstance().checkNetworkAvailableNotify(context)) {
            PeldaDexSDK.getInstance().onResult(5, "network is not available");
            return;
        }

        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PeldaDexUser.getInstance().login();
            }
        });

        // Tracked right after the plugin call is posted, so the attempt is recorded before login
        // completes.
        Analytics.track(BeanFactory.createLogin("165.63.1.1.2481"));
    }

    /**
     * 渠道自定义登录
     *
     * @param context   上下文
     * @param loginType 自定义登录类型
     */
    public void loginCustom(final Activity context, final String loginType) {
        // Unlike login, there is no null check here; the context is passed as given to setContext
        // and the network check.
        MiStatUtils.getInstance().changeTrackId();
        MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "fork_channel_login");
        PeldaDexSDK.getInstance().setContext(context);
        if (!PeldaDexSDK.getInstance().checkNetworkAvailableNotify(context)) {
            PeldaDexSDK.getInstance().onResult(5, "network is not available");
            return;
        }

        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A plugin without loginCustom falls back to a plain login, and loginType is
                // ignored.
                if (PeldaDexUser.getInstance().isSupport("loginCustom")) {
                    PeldaDexUser.getInstance().loginCustom(loginType);
                } else {
                    PeldaDexUser.getInstance().login();
                }
            }
        });
    }


    /**
     * 登出
     */
    public void logout() {
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // If the plugin does not support logout, nothing happens and the game gets no
                // callback.
                if (PeldaDexUser.getInstance().isSupport("logout")) {
                    PeldaDexUser.getInstance().logout();
                }
            }
        });
    }

    /**
     * 展示隐私政策
     */
    public void openPrivacy(final Activity context, final int type, final boolean isInitPrivacy) {
        // Shown on the main thread, with the type and init flag passed on to the privacy plugin
        // unchanged.
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PeldaDexPrivacy.getInstance().showPrivacy(context, type, isInitPrivacy);
            }
        });
    }

    /**
     * 打开隐私政策页面
     */
    public void openPrivacyDetails(final Activity context) {
        // The privacy plugin opens the page; this method only moves the call to the main thread.
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PeldaDexPrivacy.getInstance().openPrivacyDetails(context);
            }
        });
    }

    /**
     * 反馈
     */
    public void openFeedback(final Activity context) {
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PeldaDexPrivacy.getInstance().openFeedback(context);
            }
        });
    }

    /**
     * FAQ
     */
    public void openFAQ(final Activity context) {
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PeldaDexPrivacy.getInstance().openFAQ(context);
            }
        });
    }

    /**
     * 联系我们
     */
    public void openContactUs(final Activity context) {
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PeldaDexPrivacy.getInstance().openContactUs(context);
            }
        });
    }

    /**
     * 获取商品列表
     *
     * @param context 上下文
     * @param skuList 商品SKU列表
     */
    public void fetchProducts(final Activity context, final List<String> skuList) {
        // The network check runs before setContext here. When offline, the method returns without
        // setting the context and without any product callback.
        if (!PeldaDexSDK.getInstance().checkNetworkAvailableNotify(context)) {
            return;
        }
        PeldaDexSDK.getInstance().setContext(context);
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The result comes back through onFetchProductCallback, which the listener
                // delivers on the main thread.
                PeldaDexPay.getInstance().fetchProducts(skuList);
            }
        });
    }

    /**
     * 商品查询
     *
     * @param context 上下文
     */
    public void queryProducts(final Activity context) {
        // No network check; the query is left to the user plugin.
        PeldaDexSDK.getInstance().setContext(context);
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PeldaDexUser.getInstance().queryProducts();
            }
        });
    }

    /**
     * 绑定游客帐号与远程帐号
     *
     * @param context
     * @param userID  帐号的唯一标示
     */
    public void bindTouristLogin(final Activity context, final String userID) {
        // Returns silently when the context is null or the network is down, so the game gets no
        // bind result.
        if (context == null) {
            return;
        }
        if (!PeldaDexSDK.getInstance().checkNetworkAvailableNotify(context)) {
            return;
        }
        MiStatUtils.getInstance().changeTrackId();
        MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "fork_u8_tourist_bind");
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A plugin that supports linkUser handles the bind itself. Otherwise the account
                // message is fetched and bound through the login controller, and the result goes
                // through the SDK to onTouristBindCompleted, which maps it to 31001 or 31002.
                if (PeldaDexUser.getInstance().isSupport("linkUser")) {
                    PeldaDexUser.getInstance().linkUser();
                    return;
                }
                PeldaDexUser.getInstance().acquireAccountMessage(new IAcquireAccountListener() {
                    @Override
                    public void onAcquireAccountResult(String msg) {
                        PeldaDexLoginController.getInstance().bindTouristLogin(context, userID, msg, new BindTouristTask.OnBindTouristLoginListener() {
                            @Override
                            public void onResult(UToken userToken) {
                                PeldaDexSDK.getInstance().onTouristBindResult(userToken);
                            }
                        });
                        Log.e("PeldaDexSDK", "游客绑定获取信息失败");
                    }
                });

            }
        });

    }

    /**
     * 判断是否可以使用游客登录
     *
     * @param context
     * @param listener
     */
    public void canTouristLogin(Activity context, final CanTouristLoginListener listener) {
        // Both arguments are required. When either is null or the network is down, the listener is
        // never called.
        if (context == null || listener == null) {
            return;
        }
        if (!PeldaDexSDK.getInstance().checkNetworkAvailableNotify(context)) {
            return;
        }
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The login controller decides and answers through the given listener.
                PeldaDexLoginController.getInstance().checkTouristLogin(listener);
            }
        });
    }

    /**
     * 触发刷新登陆历史
     *
     * @param context
     */
    public void lastTimeLogin(final Activity context) {

        if (context == null) {
            return;
        }

        // When offline, code 5 is reported so the game sees a login failure, as in login.
        if (!PeldaDexSDK.getInstance().checkNetworkAvailableNotify(context)) {
            PeldaDexSDK.getInstance().onResult(5, "network is not available");
            return;
        }
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PeldaDexLoginController.getInstance().lastTimeLogin(context);
            }
        });
    }

    /**
     * 调用渠道分享
     *
     * @param context 上下文
     * @param params  分享参数
     */
    public void share(final Activity context, final ShareParams params) {
        // Without plugin support, share result 24 is sent through the SDK. It reaches the game
        // through onShareCallback on the current thread.
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PeldaDexShare.getInstance().isSupport("share")) {
                    PeldaDexShare.getInstance().share(params);
                } else {
                    PeldaDexSDK.getInstance().onShareResult(24, "unsupport channel jar");
                    Log.e("PeldaDexSDK", "share failed because the channel jar is not support share");
                }
            }
        });
    }

    /**
     * 分享链接
     *
     * @param context 上下文
     * @param params  分享参数
     */
    public void shareLink(final Activity context, final ShareParams params) {
        // Same support check and code 24 fallback as share, keyed on "shareLink".
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PeldaDexShare.getInstance().isSupport("shareLink")) {
                    PeldaDexShare.getInstance().shareLink(params);
                } else {
                    PeldaDexSDK.getInstance().onShareResult(24, "unsupport channel jar");
                    Log.e("PeldaDexSDK", "shareLink failed because the channel jar is not support shareLink");
                }
            }
        });
    }

    /**
     * 向渠道服务器提交扩展信息
     */
    public void submitExtraData(final UserExtraData data) {
        // Passed to the user plugin on the main thread, with no network check or callback.
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PeldaDexUser.getInstance().submitExtraData(data);
            }
        });
    }

    /**
     * 官服方式发起支付
     *
     * @param context 上下文
     * @param params  支付参数
     */
    public void pay(final Activity context, final PayParams params) {
        //打点埋点
        MiStatUtils.getInstance().changeTrackId();
        // Counting and analytics happen before the network check, so an offline attempt is still
        // recorded but ends with no pay callback.
        MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "fork_u8_pay");
        PeldaDexSDK.getInstance().setContext(context);
        Analytics.track(BeanFactory.createOrder("165.64.1.1.2496"));
        if (!PeldaDexSDK.getInstance().checkNetworkAvailableNotify(context)) {
            return;
        }
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The outcome returns through the listener's onResult codes 10, 11, 33, 34 or 35.
                PeldaDexPay.getInstance().pay(params);
            }
        });

    }

    /**
     * Same steps as pay. If the plugin supports payCustom it receives payCmd; otherwise a plain
     * pay runs and payCmd is dropped.
     */
    public void payCustom(final Activity context, final PayParams params, final String payCmd) {
        MiStatUtils.getInstance().changeTrackId();
        MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "fork_u8_pay");
        PeldaDexSDK.getInstance().setContext(context);
        Analytics.track(BeanFactory.createOrder("165.64.1.1.2496"));
        if (!PeldaDexSDK.getInstance().checkNetworkAvailableNotify(context)) {
            return;
        }
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PeldaDexPay.getInstance().isSupport("payCustom")) {
                    PeldaDexPay.getInstance().payCustom(params, payCmd);
                } else {
                    PeldaDexPay.getInstance().pay(params);
                }
            }
        });
    }

    /**
     * 用户中心
     */
    public void openUserCenter() {
        // Does nothing when the plugin lacks openUserCenter.
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PeldaDexUser.getInstance().isSupport("openUserCenter")) {
                    PeldaDexUser.getInstance().openUserCenter();
                }
            }
        });
    }

    /**
     * 游戏内客服功能
     *
     * @param activity 上下文
     * @param appName  游戏名称
     * @param roleName 玩家昵称
     * @param service  游戏大区名称
     * @param vipLevel VIP等级
     */
    public void openCustomerService(Activity activity, String appName, String roleName, String service, String vipLevel) {
        // Any null argument is replaced by "unknown" before the map is logged and passed on.
        HashMap map = new HashMap<>();
        map.put("appid", String.valueOf(PeldaDexSDK.getInstance().getAppID()));
        map.put("appname", appName == null ? "unknown" : appName);
        map.put("rolename", roleName == null ? "unknown" : roleName);
        map.put("service", service == null ? "unknown" : service);
        map.put("viplevel", vipLevel == null ? "unknown" : vipLevel);
        Log.d("PeldaDexSDK", "【联系客服】录入信息-->" + map);
        UserDataManager.getInstance().startCustomerService(activity, map);
    }

    /**
     * 打开游戏账号充值页面
     *
     * @param activity   上下文
     * @param areaName   大区名称
     * @param roleName   角色名
     * @param serverName 服务器名
     * @param roleId     角色id
     * @param serverId   服务器id
     */
    public void openGameAccountRecharge(Activity activity, String areaName, String roleName, String serverName, String roleId, String serverId) {
        // Checks run in order: an auth token, then an SDK user id (the toast says tourists lack
        // one), then a configured recharge URL. Each failure shows a toast and returns.
        if (PeldaDexSDK.getInstance().getUToken() == null) {
            Toast.makeText(PeldaDexSDK.getInstance().getContext(), "please login first", Toast.LENGTH_SHORT).show();
            return;
        }
        if (PeldaDexSDK.getInstance().getSDKUserID() == null) {
            Toast.makeText(PeldaDexSDK.getInstance().getContext(), "tourist can not pay,please login first", Toast.LENGTH_SHORT).show();
            return;
        }
        if (PeldaDexSDK.getInstance().getPeldaDexRechargeURL() == null) {
            Toast.makeText(PeldaDexSDK.getInstance().getContext(), "no recharge url can be used in settings,please check your properties", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(activity, CommonWebActivity.class);
            intent.putExtra("url", PeldaDexSDK.getInstance().getPeldaDexRechargeURL());
            // The intent is built first, but it is started only if the cookie map is non-null. A
            // null map means generateCookie has already shown a toast.
            HashMap<String, String> cookieMap = generateCookie(areaName, roleName, serverName, roleId, serverId);
            if (cookieMap == null) {
                return;
            }
            // HashMap is Serializable, so the whole cookie map can travel as a single extra.
            intent.putExtra("cookie", cookieMap);
            activity.startActivity(intent);
        } catch (JSONException e) {
            // A JSON failure is only printed; the page is not opened and the game is not told.
            e.printStackTrace();
        }
    }

    /**
     * 向渠道侧提交角色数据
     *
     * @param roleId     角色id
     * @param roleName   角色名
     * @param serverId   服务器id
     * @param serverName 服务器名
     * @param roleLevel  角色等级
     */
    public void submitGameRoleProfile(final String roleId, final String roleName, final String serverId, final String serverName, final String roleLevel) {
        // Uses the SDK's stored context, not a parameter. When offline it only logs.
        if (!PeldaDexSDK.getInstance().checkNetworkAvailableNotify(PeldaDexSDK.getInstance().getContext())) {
            Log.e("PeldaDexSDK", "addServerDistrictRole network is not available");
            return;
        }
        Log.d("PeldaDexSDK", "start submitGameRoleProfile");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new background thread, not the main thread, so the proxy's work stays
                // off the UI thread. Nothing reports completion to the caller.
                PeldaDexProxy.submitGameRoleProfile(roleId, roleName, serverId, serverName, roleLevel);
            }
        }).start();
    }


    /**
     * 调用渠道分享图片
     *
     * @param context 上下文
     * @param params  图片分享参数
     */
    public void sharePhoto(final Activity context, final ShareParams params) {
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Same support check and code 24 fallback as share, keyed on "sharePhoto".
                if (PeldaDexShare.getInstance().isSupport("sharePhoto")) {
                    PeldaDexShare.getInstance().sharePhoto(params);
                } else {
                    PeldaDexSDK.getInstance().onShareResult(24, "unsupport channel jar");
                    Log.e("PeldaDexSDK", "SharePhoto failed because the channel jar is not support sharePhoto");
                }
            }
        });
    }

    /**
     * 官服插件展示账号中心
     */
    public void showAccountCenter() {
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the plugin lacks showAccountCenter.
                if (PeldaDexUser.getInstance().isSupport("showAccountCenter")) {
                    PeldaDexUser.getInstance().showAccountCenter();
                }
            }
        });
    }

    /**
     * 退出游戏
     *
     * @param callback
     */
    public void exitSDK(final PeldaDexExitListener callback) {
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // When the plugin supports exit it takes over, and callback is not called here.
                // Otherwise onGameExit runs if a callback was given.
                if (PeldaDexUser.getInstance().isSupport("exit")) {
                    PeldaDexUser.getInstance().exit();
                } else {
                    if (callback != null) {
                        callback.onGameExit();
                    }
                }
            }
        });
    }

    /**
     * @param userData 上报角色信息的dict
     */
    public void signInUser(Activity activity, UserExtraData userData, boolean set_last_sign_time) {
        // When offline, code 5 is reported, which the listener turns into a login failure for the
        // game.
        PeldaDexSDK.getInstance().setContext(activity);
        if (!PeldaDexSDK.getInstance().checkNetworkAvailableNotify(activity)) {
            PeldaDexSDK.getInstance().onResult(5, "network is not available");
            return;
        }

        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // userData and set_last_sign_time are captured by the runnable, which needs them
                // to be effectively final.
                PeldaDexUser.getInstance().signInUser(userData, set_last_sign_time);
            }
        });
    }

    /**
     * 渠道切换账号
     */
    public void switchAccount() {
        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The result comes back as onSwitchAccount(String), which sets the flag, followed
                // by onAuthResult, which routes it to the game's onSwitchAccount.
                PeldaDexUser.getInstance().switchLogin();
            }
        });
    }

    /**
     * 游客登录；渠道不支持时通过服务器的游客登录接口获取token相关信息
     *
     * @param context
     */
    public void touristLogin(final Activity context) {
        if (context == null) {
            return;
        }
        // When offline, code 5 is reported as a login failure before any counting.
        if (!PeldaDexSDK.getInstance().checkNetworkAvailableNotify(context)) {
            PeldaDexSDK.getInstance().onResult(5, "network is not available");
            return;
        }
        MiStatUtils.getInstance().changeTrackId();
        MiStatUtils.getInstance().recordCountEvent("mgp_sdk_business", "fork_u8_tourist_login");

        PeldaDexSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A plugin with generateVisitor creates the visitor itself. Otherwise the server
                // tourist login runs, and its token is marked as a tourist and fed into
                // onAuthResult, so it follows the normal auth path with the tourist event names.
                if (PeldaDexUser.getInstance().isSupport("generateVisitor")) {
                    PeldaDexUser.getInstance().generateVisitor();
                } else {
                    PeldaDexLoginController.getInstance().touristLogin(context, new TouristLoginTask.OnLoginFinishedListener() {
                        @Override
                        public void onResult(UToken userToken) {
                            userToken.setTouristAccount(true);
                            PeldaDexSDK.getInstance().onAuthResult(userToken);
                        }
                    });
                }

            }
        });

    }

    /**
     * 游戏数据打点的接口
     *
     * @param type
     * @param custom 游戏方自定义的内容
     */
    public void reportEvent(String type, HashMap<String, String> custom) {
        // custom must be non-null because toString is called on it. The map is logged, converted
        // to a JSONObject, and passed to points under the given type.
        Log.e("PeldaDexSDK", "reportEvent params-->" + custom.toString());
        JSONObject customObject = new JSONObject(custom);
        Log.e("PeldaDexSDK", "reportEvent obj-->" + customObject.toString());
        PeldaDexPoints.getInstance().reportCustom(type, customObject);
    }
}
