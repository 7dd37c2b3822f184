/*
 * Runs user login for the SDK and reports the outcome to BelvaNixSdk. It chooses between
 * auto-login from saved preferences, phone sign-in and a login screen, runs a channel plugin's
 * login, and exchanges the plugin's result with the server through UserDataManager. Results pass
 * from listener to listener: a plugin's OnLoginUserCallback feeds acquireChannelUser, which builds
 * the request for fetchLoginData, and the resulting OnUserLoginListener calls end in
 * deliverUserResult. Success goes through a main-thread Handler that shows a loading fragment and
 * reports 2250 ms later. The singleton, its handler and its loading fragment are shared by every
 * caller, and init must run first because the handler is created only there.
 */
package com.xiaomi.mgp.sdk.presenter;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.SDKConfigurations;
import com.xiaomi.mgp.sdk.activity.UserActivity;
import com.xiaomi.mgp.sdk.activity.UserCenterActivity;
import com.xiaomi.mgp.sdk.constants.UrlPath;
import com.xiaomi.mgp.sdk.fragment.UserLoadingFragment;
import com.xiaomi.mgp.sdk.listener.LoginDataListener;
import com.xiaomi.mgp.sdk.manager.UserDataManager;
import com.xiaomi.mgp.sdk.model.CenterModel;
import com.xiaomi.mgp.sdk.plugins.login.IUser;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.login.OnLoginUserCallback;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.utils.SignUtils;
import com.xiaomi.mgp.sdk.utils.StampUtils;
import com.xiaomi.mgp.sdk.utils.ViewsClassKey;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProxy {
    /**
     * Handler message codes. MSG_WAIT_RESULT shows the loader and schedules MSG_FINAL_RESULT,
     * which reports the result. MSG_CHANGE_RESULT replaces any pending result by reopening the
     * login view.
     */
    private static final int MSG_WAIT_RESULT = 10010;
    private static final int MSG_CHANGE_RESULT = 10020;
    private static final int MSG_FINAL_RESULT = 10030;
    /**
     * Created lazily by getInstance.
     */
    private static UserProxy mInstance;
    /**
     * Assigned only inside the main-thread runnable posted by init, and null until that runnable
     * has run.
     */
    private MyHandler myHandler;
    /**
     * Created once by showLoading and reused for every later login, then dismissed on a change
     * message.
     */
    private UserLoadingFragment mLoadingFragment;

    /**
     * In acquireChannelUser and fetchLoginData, resultCode is 51001, 51002 or 51003 for success,
     * failure or cancel, and detailCode carries the plugin or server code.
     */
    public interface OnUserLoginListener {
        void onUserLoginSuccess(int channelId, int resultCode, int detailCode, BelvaNixUser belvaNixUser);

        void onUserLoginFailed(int channelId, int resultCode, int detailCode);

        void onUserLoginCancel(int channelId, int resultCode, int detailCode);
    }

    /**
     * Checks again inside the class lock, so two threads that both pass the first null check do
     * not each create an instance.
     */
    public static UserProxy getInstance() {
        if (mInstance == null) {
            synchronized (UserProxy.class) {
                if (mInstance == null) {
                    mInstance = new UserProxy();
                }

            }
        }
        return mInstance;
    }

    /**
     * Initializes each registered user plugin with the SDK context and configurations, then
     * creates the handler on the main thread, then calls onRouterInit.
     */
    public void init() {
        final SDKConfigurations sdkConfigurations = BelvaNixSdk.getInstance().getSdkConfigurations();
        Map<Integer, IUser> userPlugins = BelvaNixSdk.getInstance().getPluginParams().getUserPlugins();
        for (Map.Entry<Integer, IUser> entry : userPlugins.entrySet()) {
            IUser iUser = entry.getValue();
            iUser.init(BelvaNixSdk.getInstance().getContext(), sdkConfigurations);
            Log.d("BelvaNixSDK", "UserProxy call initLoginUsers --->" + entry.getValue());
        }

        BelvaNixSdk.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                // The no-argument Handler constructor binds to the current thread's Looper, which
                // is why it is built inside the main-thread runnable.
                myHandler = new MyHandler();
            }

        });

        BelvaNixSdk.getInstance().onRouterInit();
    }

    /**
     * Starts a login for channelId through BelvaNixSdk. The listener tracks the outcome, shows a
     * toast on failure or cancel, and hands every outcome to deliverUserResult.
     */
    public void loginChannelUser(Activity activity, final int channelId) {
        BelvaNixSdk.getInstance().onLoginUserStart(activity, channelId, new OnUserLoginListener() {
            public void onUserLoginSuccess(int channelId, int resultCode, int detailCode, BelvaNixUser belvaNixUser) {

                Log.d("BelvaNixSDK", "UserProxy onUserLoginSuccess-->" + belvaNixUser.getUserId());

                Analytics.track(BeanFactory.createLogin("165.63.3.1.2486", 0, resultCode, channelId));

                UserProxy.this.deliverUserResult(resultCode, detailCode, belvaNixUser);
            }

            public void onUserLoginFailed(int channelId, int resultCode, int detailCode) {

                Analytics.track(BeanFactory.createLogin("165.63.3.1.2486", 1, resultCode, channelId));

                // Detail code 510010 gets its own string resource, and every other failure detail
                // gets the generic failure message.
                if (detailCode == 510010) {
                    Toast.makeText(activity, ResourceHelper.getString(activity, "belvanix_login_unsupport_channel"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, ResourceHelper.getString(activity, "belvanix_login_failed"), Toast.LENGTH_SHORT).show();
                }
                // Failure and cancel deliver a BelvaNixUser built only from channelId and 0, not
                // null.
                UserProxy.this.deliverUserResult(resultCode, detailCode, new BelvaNixUser(channelId, 0));
            }

            public void onUserLoginCancel(int channelId, int resultCode, int detailCode) {

                Analytics.track(BeanFactory.createLogin("165.63.3.1.2486", 2, resultCode, channelId));

                Toast.makeText(activity, ResourceHelper.getString(activity, "belvanix_login_cancel"), Toast.LENGTH_SHORT).show();
                UserProxy.this.deliverUserResult(resultCode, detailCode, new BelvaNixUser(channelId, 0));
            }
        });

        // The start event is tracked after onLoginUserStart returns. Outcome events are tracked
        // later, whenever the listener fires.
        Analytics.track(BeanFactory.createLogin("165.63.3.1.2483", channelId));
    }

    /**
     * Runs the plugin login and turns its callback into OnUserLoginListener calls, passing the
     * plugin errorCode on as detailCode. An unknown channelId only logs and returns, so
     * loginListener is never called.
     */
    public void acquireChannelUser(Activity activity, final int channelId, final OnUserLoginListener loginListener) {
        Map<Integer, IUser> userPlugins = BelvaNixSdk.getInstance().getPluginParams().getUserPlugins();
        if (!userPlugins.containsKey(Integer.valueOf(channelId))) {
            Log.e("BelvaNixSDK", "please check the channelId maybe not correct");
            return;
        }
        getChannelResult(activity, channelId, new OnLoginUserCallback() {
            public void onLoginUserSuccess(final int requestCode, final int errorCode, final JSONObject extension) {

                Analytics.track(BeanFactory.createLogin("165.63.4.1.2484", 0, errorCode, channelId));

                // Channel 100 makes no server call. The listener gets a user with appid 0, userId
                // 0, empty name and token, and "visitor" as channelUsername.
                if (channelId == 100) {
                    BelvaNixUser belvaNixUser = new BelvaNixUser(0, channelId, 0, "", "", "visitor");
                    loginListener.onUserLoginSuccess(channelId, 51001, errorCode, belvaNixUser);
                } else {
                    SDKConfigurations sdkConfigurations = BelvaNixSdk.getInstance().getSdkConfigurations();
                    long appid = sdkConfigurations.getLong("appid");

                    // If put throws, the JSONException is only printed, and the partly filled
                    // object still goes to fetchLoginData. The nonce is derived from the login URL
                    // path.
                    JSONObject data = new JSONObject();
                    try {
                        data.put("appid", appid);
                        data.put("channelId", channelId);
                        data.put("userName", "");
                        data.put("timestamp", StampUtils.timestamp());
                        data.put("nonce", StampUtils.randstamp(UrlPath.getInstance().login()));
                        data.put("extension", extension);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UserProxy.this.fetchLoginData(channelId, data, loginListener);
                }
            }

            public void onLoginUserFailed(int requestCode, int errorCode) {
                Analytics.track(BeanFactory.createLogin("165.63.4.1.2484", 1, errorCode, channelId));

                loginListener.onUserLoginFailed(channelId, 51002, errorCode);
            }

            public void onLoginUserCancel(int requestCode, int errorCode) {
                Analytics.track(BeanFactory.createLogin("165.63.4.1.2484", 2, errorCode, channelId));

                loginListener.onUserLoginCancel(channelId, 51003, errorCode);
            }
        });
    }

    /**
     * A null data returns at once with no listener callback. Otherwise the data passes through
     * SignUtils.encStr and is then posted through UserDataManager.
     */
    public void fetchLoginData(final int targetChannelId, JSONObject data, final OnUserLoginListener loginListener) {
        if (data == null) return;

        Analytics.track(BeanFactory.createLogin("165.63.3.1.2485", targetChannelId));

        SignUtils.encStr(data);
        UserDataManager.getInstance().fetchLoginData(data, new LoginDataListener() {
            public void onLoginDataSuccess(int resultCode, JSONObject userObj, String errorMsg) {

                // The opt getters return 0 or an empty string for missing fields, so a response
                // without userId produces userId 0 instead of throwing.
                int appId = userObj.optInt("appid");
                long userId = userObj.optLong("userId");
                String token = userObj.optString("token");
                String channelUsername = userObj.optString("channelUsername");
                // Only channel 23 stores the returned mobile number. userName always comes from
                // preferences, never from the response.
                if (targetChannelId == 23) {
                    String mobile = userObj.optString("mobile");
                    SharedPreferencesUtil.getInstance().saveString("mobile", mobile);
                }

                String userName = SharedPreferencesUtil.getInstance().getString("userName");

                BelvaNixUser belvaNixUser = new BelvaNixUser(appId, targetChannelId, userId, userName, token, channelUsername);
                // Success is always reported as 51001 with detail 510014, whatever resultCode the
                // server gave.
                loginListener.onUserLoginSuccess(targetChannelId, 51001, 510014, belvaNixUser);
            }

            public void onLoginDataFailed(int resultCode, String errorMsg) {
                // The server's resultCode and errorMsg are dropped, and the failure is reported as
                // 51002 with detail 510015.
                loginListener.onUserLoginFailed(targetChannelId, 51002, 510015);
            }
        });
    }

    public void deliverUserResult(int resultCode, int detailCode, BelvaNixUser belvaNixUser) {
        // Only success (51001) goes through the handler, with its loading fragment and 2250 ms
        // delay. Failure and cancel codes are reported to BelvaNixSdk at once on the calling thread.
        if (resultCode != 51001) {
            BelvaNixSdk.getInstance().onLoginAuthFinished(resultCode, detailCode, belvaNixUser);
        } else {
            // resultCode goes in arg1, detailCode in arg2 and the user in obj, and
            // MSG_FINAL_RESULT reads them back the same way.
            this.myHandler.sendMessage(this.myHandler.obtainMessage(MSG_WAIT_RESULT, resultCode, detailCode, belvaNixUser));
        }
    }

    /**
     * Removes any queued wait or final message so the pending login result is never reported. It
     * then posts the change message that dismisses the loader and reopens the login view.
     */
    public void deliverUserChangeMessager() {
        this.myHandler.removeMessages(MSG_WAIT_RESULT);
        this.myHandler.removeMessages(MSG_FINAL_RESULT);
        this.myHandler.sendMessage(this.myHandler.obtainMessage(MSG_CHANGE_RESULT));

        Analytics.track(BeanFactory.createClick("165.54.2.1.2513"));
    }

    public void signInPhone(Activity activity) {
        // Phone sign-in is routed through BelvaNixSdk with 0 and the type "mobile".
        BelvaNixSdk.getInstance().onRouterSignInUser(activity, 0, "mobile");
    }

    public void linkUser(Activity activity, int acquireCode, Bundle outGameArgs) {
        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("isLogin", false);
        int channelId = SharedPreferencesUtil.getInstance().getInt("channelId", -1);
        // Linking needs both a saved login flag and a stored channel. If either is missing, the
        // link fails with 50002.
        if (isLogin && channelId != -1) {
            BelvaNixSdk.getInstance().onVisitorAcquireUserStart(activity);

            Intent intent = new Intent(activity, UserActivity.class);
            intent.putExtra(ViewsClassKey.CLASS_KEY, ViewsClassKey.KEY_USER_ACQUIRE_VIEW);
            intent.putExtra("acquire_code", acquireCode);
            intent.putExtra("extra_data", outGameArgs);
            // acquireCode is also the request code, so the acquire view's result returns to the
            // calling activity's onActivityResult under that same code.
            activity.startActivityForResult(intent, acquireCode);

            Analytics.track(BeanFactory.createView("165.57.0.1.2463"));
        } else {
            Log.e("BelvaNixSDK", "sdk user is not login,can not deal with link user command");
            BelvaNixSdk.getInstance().onLinkVisitorCompleted(50002, null, null);
        }
    }

    /**
     * Opens the login view with no transition animation, without checking the saved login state.
     */
    public void loginUser(Activity activity) {
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra(ViewsClassKey.CLASS_KEY, ViewsClassKey.KEY_USER_LOGIN_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);

        Analytics.track(BeanFactory.createView("165.54.0.1.2459"));
    }

    /**
     * Looks up the plugin registered for channelId and starts its login. An unknown channel logs
     * and returns, and loginUserCallback is never called.
     */
    public void getChannelResult(Activity activity, int channelId, OnLoginUserCallback loginUserCallback) {
        Log.d("BelvaNixSDK", "UserProxy getChannelResult");

        Map<Integer, IUser> userPlugins = BelvaNixSdk.getInstance().getPluginParams().getUserPlugins();
        if (!userPlugins.containsKey(Integer.valueOf(channelId))) {
            Log.e("BelvaNixSDK", "please check the channelId maybe not correct");
            return;
        }
        IUser iUser = userPlugins.get(Integer.valueOf(channelId));
        iUser.login(activity, loginUserCallback);
    }

    public void openUserCenter(Activity activity) {
        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("isLogin", false);
        int channelId = SharedPreferencesUtil.getInstance().getInt("channelId", -1);
        // Like linkUser, this needs both the saved login flag and a stored channel.
        if (isLogin && channelId != -1) {
            ArrayList centerModels = new ArrayList();

            List<Integer> centerTypes = BelvaNixSdk.getInstance().getPluginParams().getCenterPlugins();
            for (Integer centerType : centerTypes) {
                List<String> loginTypes = BelvaNixSdk.getInstance().getLoginTypes();
                // Type 7001 is kept only when more than one login type is configured and the
                // channel is not 23, type 7002 only when the channel is 13, and any other type
                // always. Example: loginTypes ["23"], channel 23, center types [7001, 7002, 7003]
                // gives only 7003.
                if ((centerType.intValue() != 7001 || (loginTypes.size() != 1 && channelId != 23)) && (centerType.intValue() != 7002 || channelId == 13)) {
                    centerModels.add(new CenterModel(centerType.intValue()));
                }
            }

            Bundle bundle = new Bundle();
            // The list travels as a Serializable under "data", inside a Bundle stored in the
            // intent extra "EXTRA_DATA".
            bundle.putSerializable("data", centerModels);
            Intent intent = new Intent(activity, UserCenterActivity.class);
            intent.putExtra("EXTRA_DATA", bundle);
            activity.startActivity(intent);

            Analytics.track(BeanFactory.createView("165.56.0.1.2462"));
        } else {
            // When not logged in, this only logs, and no screen or callback follows.
            Log.d("BelvaNixSDK", "please login user first");
        }
    }

    /**
     * Every registered plugin receives every activity result, whatever the request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("BelvaNixSDK", "UserProxy onActivityResult -->" + requestCode);
        Map<Integer, IUser> userPlugins = BelvaNixSdk.getInstance().getPluginParams().getUserPlugins();
        for (Map.Entry<Integer, IUser> entry : userPlugins.entrySet()) {
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A saved login goes to autoLogin with the stored channelId, which is -1 if none was saved.
     * Otherwise, loginTypes ["23"] leads to phone sign-in, while ["23", "13"] or any other set
     * opens the login view.
     */
    public void login(Activity activity) {
        boolean loginState = SharedPreferencesUtil.getInstance().getBoolean("isLogin", false);
        int channelId = SharedPreferencesUtil.getInstance().getInt("channelId", -1);
        if (loginState) {
            autoLogin(activity, channelId);
        } else {
            List<String> loginTypes = BelvaNixSdk.getInstance().getLoginTypes();
            if (loginTypes.contains(String.valueOf(23)) && loginTypes.size() == 1) {
                signInPhone(activity);
            } else {
                loginUser(activity);
            }
        }
    }

    /**
     * Channel 100 resolves locally as 51001/510014 with a user built from channelId and 1. Every
     * other channel rebuilds the request from the stored userId and token and the configured
     * appid.
     */
    private void autoLogin(Activity activity, final int channelId) {
        if (channelId == 100) {
            deliverUserResult(51001, 510014, new BelvaNixUser(channelId, 1));
            return;
        }
        SDKConfigurations sdkConfigurations = BelvaNixSdk.getInstance().getSdkConfigurations();
        long appid = sdkConfigurations.getLong("appid");

        long userId = SharedPreferencesUtil.getInstance().getLong("userId", 0L);
        String token = SharedPreferencesUtil.getInstance().getString("token");

        JSONObject data = new JSONObject();
        try {
            data.put("appid", appid);
            data.put("channelId", channelId);
            data.put("userId", userId);
            data.put("token", token);
            data.put("nonce", StampUtils.randstamp(UrlPath.getInstance().login()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UserDataManager.getInstance().fetchLoginData(data, new LoginDataListener() {
            public void onLoginDataSuccess(int resultCode, JSONObject userObj, String errorMsg) {
                int appId = userObj.optInt("appid");
                long userId = userObj.optLong("userId");
                String token = userObj.optString("token");
                String channelUsername = userObj.optString("channelUsername");
                if (channelId == 23) {
                    String mobile = userObj.optString("mobile");
                    SharedPreferencesUtil.getInstance().saveString("mobile", mobile);
                }

                String userName = SharedPreferencesUtil.getInstance().getString("userName");
                BelvaNixUser user = new BelvaNixUser(appId, channelId, userId, userName, token, channelUsername);
                // Unlike fetchLoginData, the server's resultCode becomes the detail code here.
                deliverUserResult(51001, resultCode, user);
            }

            public void onLoginDataFailed(int resultCode, String errorMsg) {
                Log.d("BelvaNixSDK", "UserProxy autoLogin() onLoginDataFailed -->" + resultCode);
                Log.d("BelvaNixSDK", "UserProxy autoLogin() onLoginDataFailed -->" + errorMsg);

                // Detail 510016 skips deliverUserResult and goes straight to the handler, so after
                // the loading delay it is reported with resultCode 510016 rather than 51002. The
                // saved user data is then cleared. Any other failure is reported at once as 51002.
                if (resultCode != 510016) {
                    deliverUserResult(51002, resultCode, new BelvaNixUser(channelId, 0));
                } else {
                    myHandler.sendMessage(myHandler.obtainMessage(MSG_WAIT_RESULT, resultCode, 510016, new BelvaNixUser(channelId, 0)));

                    UserDataManager.getInstance().clearUserData();
                }
            }
        });
    }

    /**
     * The fragment is built once and made non-cancelable. It is added under the tag "mi_loading"
     * only when it is not already added. commitAllowingStateLoss lets the commit go through even
     * after the host activity has saved its state.
     */
    private void showLoading() {
        if (this.mLoadingFragment == null) {
            this.mLoadingFragment = new UserLoadingFragment();
            this.mLoadingFragment.setCancelable(false);
        }
        FragmentManager manager = BelvaNixSdk.getInstance().getContext().getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (this.mLoadingFragment.isAdded()) return;
        transaction.add(this.mLoadingFragment, "mi_loading");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Handles the three message codes on the main Looper, and is the only place where the loader
     * is shown, dismissed or refreshed.
     */
    class MyHandler extends Handler {
        MyHandler() {
        }

        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAIT_RESULT:
                    // dispatchMessage runs before the message is queued, so hasMessages only sees
                    // other pending messages. A second one arriving while another wait or final
                    // message is still queued is dropped rather than starting a second loading
                    // sequence.
                    if (myHandler.hasMessages(MSG_WAIT_RESULT) || myHandler.hasMessages(MSG_FINAL_RESULT)) {
                        Log.e("BelvaNixSDK", "Login message is processing please wait for result");
                        return;
                    }
                    showLoading();
                    // The final message carries the same arg1, arg2 and obj and runs 2250 ms
                    // later. While it is queued, further wait messages are dropped.
                    myHandler.sendMessageDelayed(myHandler.obtainMessage(MSG_FINAL_RESULT, msg.arg1, msg.arg2, msg.obj), 2250L);
                    break;
                case MSG_CHANGE_RESULT:
                    if (mLoadingFragment != null) {
                        mLoadingFragment.dismiss();
                    }
                    // The login view is started on the SDK context, which is the same object
                    // showLoading takes its FragmentManager from.
                    loginUser(BelvaNixSdk.getInstance().getContext());
                    break;
                case MSG_FINAL_RESULT:
                    BelvaNixUser user = (BelvaNixUser) msg.obj;
                    // The result is reported before the loader is touched. The loader is then
                    // refreshed with the user's channel, or with 100 when obj is null, and is left
                    // showing rather than dismissed.
                    BelvaNixSdk.getInstance().onLoginAuthFinished(msg.arg1, msg.arg2, user);

                    int detailCode = msg.arg2;
                    if (mLoadingFragment != null) {
                        if (user == null) {
                            mLoadingFragment.refreshLoadingContent(100, detailCode);
                        } else {
                            mLoadingFragment.refreshLoadingContent(user.getChannelId(), detailCode);
                        }
                    }
                    break;
            }
        }
    }
}
