/*
 * Answers the IUserListener callbacks after adding itself to BelvaNixSdk's login listeners. It
 * sets up phone sign-in through SignInAgent, posts phone logins and verify-code requests to the
 * server, and turns login and link results into SDK completion calls. Login results for channel
 * 100 go through visitor generation and checkVisitor, which either shows a protection screen or
 * records the visitor and offers linking. Other channels are stored and then go through a
 * real-name check. The ProtectionManager timer is stopped when acquiring a user starts and on
 * destroy, and resumed after a successful real-name check, an ignored visitor prompt or any link
 * result.
 */
package com.xiaomi.mgp.sdk.plugins.helper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.OnVisitorLinkCallback;
import com.xiaomi.mgp.sdk.OnVisitorRegisterCallback;
import com.xiaomi.mgp.sdk.activity.UserActivity;
import com.xiaomi.mgp.sdk.constants.UrlPath;
import com.xiaomi.mgp.sdk.manager.UserDataManager;
import com.xiaomi.mgp.sdk.plugins.login.IUserListener;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.protection.OnRealnameCallback;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionActivity;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.xiaomi.mgp.sdk.plugins.protection.RealnameProxy;
import com.xiaomi.mgp.sdk.presenter.UserProxy;
import com.xiaomi.mgp.sdk.utils.ActionTransfor;
import com.xiaomi.mgp.sdk.utils.ActionTransforCallback;
import com.xiaomi.mgp.sdk.utils.DataAction;
import com.xiaomi.mgp.sdk.utils.HttpListener;
import com.xiaomi.mgp.sdk.utils.HttpSender;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.utils.StampUtils;
import com.xiaomi.mgp.sdk.utils.ViewsClassKey;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;
import com.peldadex.sdk.module.login.SignInAgent;
import com.peldadex.sdk.module.login.SignInCallback;
import com.peldadex.sdk.module.login.SignInSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CnUserRouter implements IUserListener {

    /**
     * Set once by getInstance and never cleared, so the listener registration in the constructor
     * happens a single time.
     */
    private static CnUserRouter mInstance;

    /**
     * Channel ids the router has been set up for, starting with 23 and 100; setupRouter appends
     * only ids not yet present. The list is copy-on-write, so each add copies the backing array.
     */
    private List<Integer> supportChannel = new CopyOnWriteArrayList<>();

    private CnUserRouter() {
        supportChannel.add(23);
        supportChannel.add(100);
        // Creating the router is what subscribes it to the SDK's login callbacks, so getInstance
        // must run before those callbacks can reach it.
        BelvaNixSdk.getInstance().getLoginListeners().add(this);
    }

    /**
     * Both the method and the inner block take a lock, so at most one router is built and later
     * calls return the same object.
     */
    public static synchronized CnUserRouter getInstance() {
        if (mInstance == null) {
            synchronized (CnUserRouter.class) {
                if (mInstance == null) {
                    mInstance = new CnUserRouter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onInit() {
        // 23 is already in the list from the constructor, so this call leaves the list unchanged.
        getInstance().setupRouter(23);
        List<String> loginTypes = BelvaNixSdk.getInstance().getLoginTypes();
        String app_id = String.valueOf(BelvaNixSdk.getInstance().getAppId());
        String app_key = String.valueOf(BelvaNixSdk.getInstance().getAppKey());
        // The settings use the SDK's app id and key as strings and the phoneQuick sign-in type.
        SignInSettings settings = new SignInSettings.Builder(app_id, app_key)
                .setPhoneQuickAppId(BelvaNixSdk.getInstance().getPhoneQuickAppId())
                .setType(SignInSettings.SignInType.phoneQuick)
                .setGobackEnable(!loginTypes.contains(String.valueOf(23)) || loginTypes.size() != 1)
                .create();
        // SignInAgent is initialised before its request helper is attached; the helper's two
        // methods below are where the agent hands network requests to this router.
        SignInAgent.getInstance().init(
                BelvaNixSdk.getInstance().getContext()
                , settings
        );
        SignInAgent.getInstance().registerRequestHelper(new SignInAgent.RequestHelperCallback() {
            // Logs in with a mobile number and verification code: builds the mgpmobile extension,
            // wraps it in the channel 23 login parameters, posts them to user/login, then reports
            // the outcome to onRequestListener.
            @Override
            public void requestMobileVerificationFinished(int type, String mobile, String verifyCode, final SignInAgent.OnRequestListener onRequestListener) {
                Log.e("BelvaNixSDK", "onPhoneVerificationRequest");
                Analytics.track(BeanFactory.createLogin("165.63.4.1.2484", 0, 510011, 23));

                JSONObject extens = new JSONObject();
                try {
                    extens.put("loginType", "mgpmobile");
                    extens.put("token", "");
                    extens.put("accessToken", "");
                    extens.put("mobile", mobile);
                    extens.put("verifyCode", verifyCode);
                    extens.put("areaCode", "86");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The numeric app id comes from the SDK configurations, unlike the string app id
                // used for SignInSettings.
                long app_id = BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid");
                JSONObject login_params = new JSONObject();
                try {
                    login_params.put("appid", app_id);
                    login_params.put("channelId", 23);
                    login_params.put("userName", "");
                    login_params.put("timestamp", StampUtils.timestamp());
                    login_params.put("nonce", StampUtils.randstamp(UrlPath.getInstance().login()));
                    // The extension is nested as a JSON object, not as a string.
                    login_params.put("extension", extens);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Analytics.track(BeanFactory.createLogin("165.63.3.1.2485", 23));
                // The request runs on a thread of its own; the listener is called later on the
                // main thread, after this method has returned.
                HttpSender.sendSynPost(UrlPath.getInstance().getBaseurl() + "user/login"
                        , login_params
                        , new HttpListener() {
                            @Override
                            public void onSuccess(int code, JSONObject data, String msg) {
                                Analytics.track(BeanFactory.createLogin("165.63.3.1.2486", 0, code, 23));
                                // optInt gives 0 when the "appid" field is missing.
                                int appId = data.optInt("appid");
                                long userId = data.optLong("userId");
                                String token = data.optString("token");
                                String channel_username = data.optString("channelUsername");

                                // The user name is read from SharedPreferences, not from the
                                // response.
                                String username = SharedPreferencesUtil.getInstance().getString("userName");
                                // This local shadows the mobile parameter, so the listener below
                                // gets the number from the response, possibly empty, while
                                // onFailed passes the number the user entered.
                                String mobile = data.optString("mobile");
                                // An empty mobile leaves any previously stored value in place.
                                if (!TextUtils.isEmpty(mobile)) {
                                    SharedPreferencesUtil.getInstance().saveString("mobile", mobile);
                                }

                                BelvaNixUser belvaNixUser = new BelvaNixUser(appId, 23, userId, username, token, channel_username);
                                // The SDK is told of the login before onRequestListener is, and
                                // the user carries the fixed channel 23.
                                BelvaNixSdk.getInstance().onLoginAuthFinished(51001, 510014, belvaNixUser);
                                onRequestListener.onGetMobileVerificationFinished(true, code, type, mobile, "mobile verification request success");
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                // On failure no user is built and the SDK is not called; only the
                                // agent's listener hears of it.
                                Analytics.track(BeanFactory.createLogin("165.63.3.1.2486", 1, code, 23));
                                onRequestListener.onGetMobileVerificationFinished(false, code, type, mobile, "mobile verification request failed");
                            }
                        });
            }

            // Asks user/verifyCode for a code for this mobile and area code and passes the
            // returned code to onRequestListener.
            @Override
            public void requestVerifyCodeFinished(int type, String mobile, String areaCode, final SignInAgent.OnRequestListener onRequestListener) {
                Log.e("BelvaNixSDK", "onVerifyCodeRequest");

                long app_id = BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid");
                JSONObject params = new JSONObject();
                try {
                    params.put("appid", app_id);
                    params.put("mobile", mobile);
                    params.put("areaCode", areaCode);
                    params.put("nonce", StampUtils.randstamp(UrlPath.getInstance().login()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HttpSender.sendSynPost(UrlPath.getInstance().getBaseurl() + "user/verifyCode"
                        , params
                        , new HttpListener() {
                            @Override
                            public void onSuccess(int code, JSONObject data, String msg) {
                                Analytics.track(BeanFactory.createLogin("165.63.6.1.5641", 0, ""));

                                // If verifyCode is missing, getString throws, verityCode stays
                                // null and the listener receives the string "null" from the
                                // concatenation.
                                String verityCode = null;
                                try {
                                    verityCode = data.getString("verifyCode");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                onRequestListener.onGetVerifyCodeFinished(true, code, type, mobile, "" + verityCode);
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                Analytics.track(BeanFactory.createLogin("165.63.6.1.5641", 1, "" + msg));

                                onRequestListener.onGetVerifyCodeFinished(false, code, type, mobile, "verify code acquire failed");
                            }
                        });


            }
        });
    }

    /**
     * Hands channel login straight to UserProxy with the caller's listener.
     */
    @Override
    public void onLoginUserStart(Activity context, int channelId, UserProxy.OnUserLoginListener loginListener) {
        Log.e("BelvaNixSDK", " CnUserRouter onLoginUserStart");
        UserProxy.getInstance().acquireChannelUser(context, channelId, loginListener);
    }

    @Override
    public void onAcquireUserStart(Activity context) {
        Log.e("BelvaNixSDK", " CnUserRouter onAcquireUserStart");
        ProtectionManager.getInstance().stopTimer();//防沉迷计时器暂停
    }

    /**
     * Starts the SignInAgent phone sign-in on context; channel 23 is hard-coded in every request
     * and placeholder user below.
     */
    @Override
    public void onSignInUser(final Activity context, int channelId, String action) {
        Log.d("BelvaNixSDK", "UserProxy call signInPhoneNumber -> 非三方登录入口触发");
        Analytics.track(BeanFactory.createLogin("165.63.3.1.2483", 23));
        Analytics.track(BeanFactory.createLogin("165.63.6.1.5638", 23));

        SignInAgent.getInstance().signIn(context, new SignInCallback() {
            // On success, the agent's ext object becomes the login extension as it is and is sent
            // through UserProxy.fetchLoginData.
            @Override
            public void signInSuccess(SignInSettings.SignInType type, final JSONObject ext, String error_msg) {
                Analytics.track(BeanFactory.createLogin("165.63.4.1.2484", 0, 510011, 23));

                long app_id = BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid");
                JSONObject params = new JSONObject();
                try {
                    params.put("appid", app_id);
                    params.put("channelId", 23);
                    params.put("userName", "");
                    params.put("timestamp", StampUtils.timestamp());
                    params.put("nonce", StampUtils.randstamp(UrlPath.getInstance().login()));
                    params.put("extension", ext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Log.e("BelvaNixSDK", "手机号登录相关");

                UserProxy.getInstance().fetchLoginData(23, params, new UserProxy.OnUserLoginListener() {
                    @Override
                    public void onUserLoginSuccess(int channelId, int processId, int subType, BelvaNixUser belvaNixUser) {
                        Analytics.track(BeanFactory.createLogin("165.63.3.1.2486", 0, processId, channelId));

                        Toast.makeText(context, "验证成功", Toast.LENGTH_SHORT).show();
                        // processId and subType are passed on unchanged from UserProxy.
                        BelvaNixSdk.getInstance().onLoginAuthFinished(processId, subType, belvaNixUser);
                    }

                    @Override
                    public void onUserLoginFailed(int channelId, int flag, int code) {
                        Analytics.track(BeanFactory.createLogin("165.63.3.1.2486", 1, flag, channelId));

                        Toast.makeText(context, "验证失败", Toast.LENGTH_SHORT).show();
                        // Failure and cancel differ only in the code, 51002 or 51003. Both report
                        // a BelvaNixUser built as (23, 0) rather than null.
                        BelvaNixSdk.getInstance().onLoginCompleted(51002, new BelvaNixUser(23, 0));
                    }

                    @Override
                    public void onUserLoginCancel(int channelId, int flag, int code) {
                        Analytics.track(BeanFactory.createLogin("165.63.3.1.2486", 2, flag, channelId));

                        Toast.makeText(context, "验证取消", Toast.LENGTH_SHORT).show();
                        BelvaNixSdk.getInstance().onLoginCompleted(51003, new BelvaNixUser(23, 0));
                    }
                });
            }

            @Override
            public void signInFailed(SignInSettings.SignInType type, String error_msg) {
                // A failed agent sign-in is reported with the same code as a cancelled server
                // login.
                Analytics.track(BeanFactory.createLogin("165.63.4.1.2484", 1, 510012, 23));

                BelvaNixSdk.getInstance().onLoginCompleted(51003, new BelvaNixUser(23, 0));
            }

            @Override
            public void signInCancel(SignInSettings.SignInType type, String error_msg) {
                // Cancelling the phone screen does not complete the login; it reopens the
                // UserProxy login flow on the same activity.
                Analytics.track(BeanFactory.createLogin("165.63.4.1.2484", 2, 510013, 23));

                UserProxy.getInstance().loginUser(context);
            }
        });
    }


    /**
     * Only processId 51001 continues; any other value completes the login with 51002 and no user.
     * Channel 100 goes to visitor handling, and every other channel to storage plus a real-name
     * check.
     */
    @Override
    public void onLoginUserFinished(int processId, int subType, BelvaNixUser belvaNixUser) {
        if (processId != 51001) {
            BelvaNixSdk.getInstance().onLoginCompleted(51002, null);
        } else {
            if (belvaNixUser.getChannelId() == 100) {
                //判断此次登录是否为游客登录
                int storedChannelId = SharedPreferencesUtil.getInstance().getInt("channelId", -1);
                BelvaNixSdk.getInstance().onGenerateVisitorCompleted(storedChannelId == 100, new OnVisitorRegisterCallback() {
                    @Override
                    public void OnVisitorRegisterFinished(boolean result, String visitorId) {
                        // On a false result the method returns without calling onLoginCompleted.
                        if (!result) {
                            Log.e("BelvaNixSDK", "未检测到访客数据，此次登录无效");
                            return;
                        }
                        // checkVisitor is given the SDK's context, not an activity from this call.
                        checkVisitor(BelvaNixSdk.getInstance().getContext(), visitorId);
                    }
                });
            } else {
                // Stores the channel user before the real-name check, with an empty last field
                // where the visitor path stores the visitor id.
                UserDataManager.getInstance().updateUserData(belvaNixUser.getChannelId(), belvaNixUser.getUserId(), belvaNixUser.getToken(), belvaNixUser.getUserName(), belvaNixUser.getChannelName(), "");
                //实名认证检查
                RealnameProxy.getInstance().checkRealname(BelvaNixSdk.getInstance().getContext(), 1, belvaNixUser, new OnRealnameCallback() {
                    @Override
                    public void onRealnameFailed() {
                        BelvaNixSdk.getInstance().onLoginCompleted(51002, null);
                    }

                    @Override
                    public void onRealnameSuccess() {
                        //实名认证成功 分发处理
                        BelvaNixSdk.getInstance().onLoginCompleted(51001, belvaNixUser);
                        //防沉迷计时器继续
                        ProtectionManager.getInstance().invokeTimer();
                    }
                });
            }
        }
    }

    /*
     * 检查此游客用户是否可以正常进入游戏
     * 拒绝进入游戏的话，弹出绑定提示框（绑定游客用户为正常渠道用户）
     * 绑定成功即可进入游戏
     * */
    private void checkVisitor(final Activity context, final String visitorId) {
        // The stored cpUserId and the per-visitor online time decide which screen is shown; the
        // time is keyed by the visitor id itself and defaults to 0.
        String userId = SharedPreferencesUtil.getInstance().getString("cpUserId");
        final int onlineTime = SharedPreferencesUtil.getInstance().getInt(visitorId, 0);

        // The protection screen appears only when cpUserId is non-empty, equals visitorId and the
        // time is at least 60. For "v1" and "v1" with 60 it blocks; with 59, or with a different
        // id, it takes the risk-prompt branch.
        if (!TextUtils.isEmpty(userId) && visitorId.equals(userId) && onlineTime >= 60) {
            Log.d("BelvanixSDK", "此游客用户防沉迷时间已用光,无法进入游戏啦");

            // Forwarding starts a link with the visitor id; any other result exits through
            // BelvaNixSdk.exit.
            ActionTransfor.post_action_request(context, ViewsClassKey.KEY_PROTECTION_VISITOR, ProtectionActivity.class, new DataAction(), new ActionTransforCallback() {
                @Override
                public void onAction(Activity context, DataAction result) {
                    if (result.result == ActionTransfor.ActionResult.ACTION_FORWARD) {
                        Bundle kvBundle = new Bundle();
                        // userId equals visitorId in this branch, so either gives the same bundle.
                        kvBundle.putString("visitorId", userId);
                        kvBundle.putBoolean("isVisitor", true);//游客绑定标识

                        Analytics.track(BeanFactory.createClick("165.51.0.1.2545"));

                        UserProxy.getInstance().linkUser(context, 51804, kvBundle);
                    } else {
                        Analytics.track(BeanFactory.createClick("165.51.0.1.2546"));

                        Log.d("BelvanixSDK", "访客选择退出（防沉迷）");
                        BelvaNixSdk.getInstance().exit(context);
                    }
                }
            });
            Analytics.track(BeanFactory.createExpose("165.51.0.1.2456"));
        } else {
            Log.d("BelvanixSDK", "此游客可以正常进入游戏,开启风险提示");
            // Records the visitor under channel 100 with user id 0, null token and names, and the
            // visitor id, before the prompt is posted.
            UserDataManager.getInstance().updateUserData(100, 0L, null, null, null, visitorId);

            // Forwarding starts linking with the visitor id; ignoring only resumes the protection
            // timer.
            ActionTransfor.post_action_request(context, ViewsClassKey.KEY_USER_VISITOR_VIEW, UserActivity.class, new DataAction(), new ActionTransforCallback() {
                @Override
                public void onAction(Activity context, DataAction result) {
                    if (result.result == ActionTransfor.ActionResult.ACTION_FORWARD) {
                        Bundle kvBundle = new Bundle();
                        kvBundle.putString("visitorId", visitorId);
                        kvBundle.putBoolean("isVisitor", true);//游客绑定标识
                        UserProxy.getInstance().linkUser(context, 51804, kvBundle);

                        Analytics.track(BeanFactory.createClick("165.46.0.1.2535"));
                    } else {
                        Analytics.track(BeanFactory.createClick("165.46.0.1.2536"));

                        Log.d("BelvanixSDK", "访客选择忽略（风险提示）");
                        ProtectionManager.getInstance().invokeTimer();
                    }
                }
            });
            Analytics.track(BeanFactory.createExpose("165.46.0.1.2451"));
        }
    }

    /**
     * Only processId 50001 leads to the link step; any other value reports 50002 without a user or
     * callback and resumes the timer.
     */
    @Override
    public void onAcquireUserFinished(int processId, int subType, final BelvaNixUser belvaNixUser) {
        if (processId != 50001) {
            BelvaNixSdk.getInstance().onLinkVisitorCompleted(50002, null, null);
            //防沉迷计时器继续
            ProtectionManager.getInstance().invokeTimer();
        } else {
            BelvaNixSdk.getInstance().onLinkVisitorCompleted(50001, belvaNixUser, new OnVisitorLinkCallback() {
                @Override
                public void onVisitorLinkFinished(boolean result, String userId) {
                    Log.e("BelvaNixSDK", "onLinkVisitorCompleted callback result-->" + (result ? "成功" : "失败"));
                    Log.e("BelvaNixSDK", "onLinkVisitorCompleted callback cpUserId-->" + userId);
                    // Both outcomes resume the timer; only success also stores the linked user,
                    // with the userId from this callback as the last field.
                    if (!result) {
                        //绑定失败
                        String text = ResourceHelper.getString(BelvaNixSdk.getInstance().getContext(), "belvanix_bind_failed");
                        Toast.makeText(BelvaNixSdk.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
                        ProtectionManager.getInstance().invokeTimer();
                        return;
                    }
                    String text = ResourceHelper.getString(BelvaNixSdk.getInstance().getContext(), "belvanix_bind_success");
                    Toast.makeText(BelvaNixSdk.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();

                    UserDataManager.getInstance().updateUserData(belvaNixUser.getChannelId(), belvaNixUser.getUserId(), belvaNixUser.getToken(), belvaNixUser.getUserName(), belvaNixUser.getUserName(), userId);
                    //防沉迷计时器继续
                    ProtectionManager.getInstance().invokeTimer();
                }
            });
        }
    }

    /**
     * Module 7001 starts linking with no bundle, so no visitor id is passed; 7003 opens real-name
     * management; other ids are ignored.
     */
    @Override
    public void onCenterModuleClicked(Activity context, int moduleId) {
        Log.d("BelvaNixSDK", "CnUserRouter onCenterModuleClicked");
        switch (moduleId) {
            case 7001:
                Analytics.track(BeanFactory.createClick("165.56.0.1.2532"));

                UserProxy.getInstance().linkUser(context, 51804, null);
                break;
            case 7003:
                Analytics.track(BeanFactory.createClick("165.56.0.1.2530"));

                RealnameProxy.getInstance().openRealnameManagement(context, 8400);
                break;
        }
    }

    /**
     * Stops the timer before ProtectionManager's own onDestory runs.
     */
    @Override
    public void onDestory() {
        Log.e("BelvaNixSDK", "CnUserRouter call onDestory");
        ProtectionManager.getInstance().stopTimer();
        ProtectionManager.getInstance().onDestory();
    }

    /**
     * Adds channelId only when absent, so repeated calls keep one entry per id.
     */
    public void setupRouter(int channelId) {
        if (!supportChannel.contains(channelId)) supportChannel.add(channelId);
    }
}
