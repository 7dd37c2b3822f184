/*
 * Adapter between the game and the PeldaDex channel: each call is forwarded to PeldaDexPlatform or
 * PeldaDexSDK, and the single PeldaDexInitListener created in init turns the channel's numeric
 * result codes into calls on the game's listeners. login, pay and enterShareBoardView store their
 * listener in a field before calling the channel, and the callbacks read that field later. So only
 * the most recent listener of each kind is answered, and a result that arrives while its field is
 * still null is dropped. init has to run first, because that is where the channel listener is
 * registered, and most activity lifecycle methods pass straight through to PeldaDexSDK.
 */
package cn.mibetia.mellerel.open;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.peldadex.sdk.PayParams;
import com.peldadex.sdk.PeldaDexOrder;
import com.peldadex.sdk.PeldaDexProduct;
import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.ShareParams;
import com.peldadex.sdk.UserExtraData;
import com.peldadex.sdk.platform.PeldaDexExitListener;
import com.peldadex.sdk.platform.PeldaDexInitListener;
import com.peldadex.sdk.platform.PeldaDexPlatform;
import com.peldadex.sdk.plugin.PeldaDexUser;
import com.peldadex.sdk.verify.UToken;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * The game-facing API, routed to this project's channel, PeldaDexPlatform. PeldaDex reports every
 * result through the one listener given to init, so the game's last login, pay, share listeners
 * are kept here and answered from it.
 */
public class SuperPlatform {
    private static final String TAG = "SuperPlatform";
    /**
     * Lazily created by the first getInstance call and then kept for the process.
     */
    private static SuperPlatform instance;

    /**
     * Set by login and read by the init callbacks for login, logout and switch-account results;
     * switchAccount relies on an earlier login having set it.
     */
    private SuperLoginListener loginListener;
    /**
     * Replaced on each pay call, so a result for an earlier purchase is delivered to the newest
     * listener.
     */
    private SuperPayListener payListener;
    /**
     * Replaced on each enterShareBoardView call; registerShareShake answers its own listener
     * directly and leaves this field alone.
     */
    private SuperShareListener shareListener;

    public static SuperPlatform getInstance() {
        if (instance == null) {
            instance = new SuperPlatform();
        }
        return instance;
    }

    /**
     * PeldaDexPlatform.init runs PeldaDexSDK.onCreate itself, so nothing is forwarded here.
     */
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity);
    }

    /**
     * Starts channel init and registers the one listener for all later channel events; the
     * InitInfo is only logged, and the game listener is captured for the init answer alone.
     */
    public void init(Activity activity, InitInfo info, final SuperInitListener listener) {
        // The channel reads its app id and keys from its own configuration.
        Log.d(TAG, "init " + info);
        PeldaDexPlatform.getInstance().init(activity, new PeldaDexInitListener() {
            @Override
            public void onInitResult(int code, String message) {
                // Code 1 is success and 2 is failure; any other code reaches neither callback.
                if (code == 1) {
                    listener.onSuccess();
                } else if (code == 2) {
                    listener.onFail(message);
                }
            }

            @Override
            public void onCustomInitResult(String message) {
            }

            @Override
            public void onLoginResult(int code, UToken token) {
                // Login results that arrive before login has stored a listener are ignored.
                if (loginListener == null) {
                    return;
                }
                // 4 is success, 5 is failure and 43 is cancel; other codes produce no callback.
                switch (code) {
                    case 4:
                        loginListener.onLoginSuccess(new SuperLogin(token));
                        break;
                    case 5:
                        // Example: a failing token whose getCode gives 7 yields the message
                        // code:7, and a null token yields code: with nothing after it.
                        loginListener.onLoginFail("code:" + (token == null ? "" : token.getCode()));
                        break;
                    case 43:
                        loginListener.onLoginCancel();
                        break;
                }
            }

            @Override
            public void onFirstTouristLogin() {
            }

            @Override
            public void onTouristBindResult(int code, UToken token) {
            }

            @Override
            public void onLogout(int code, String message) {
                // Any logout code, whatever its value, tells the game to show its login view
                // again.
                if (loginListener != null) {
                    loginListener.onNoticeGameToSwitchAccount();
                }
            }

            @Override
            public void onSwitchAccount(UToken token) {
                if (loginListener != null) {
                    // The new token is wrapped the same way as a login, so the game gets a
                    // SuperLogin from both paths.
                    loginListener.onSwitchAccountSuccess(new SuperLogin(token));
                }
            }

            @Override
            public void onPayResult(int code, String message) {
                if (payListener == null) {
                    return;
                }
                // 10 completes and 33 cancels; every other code, including unknown ones, is
                // reported as a failure with the channel's message.
                if (code == 10) {
                    payListener.onComplete();
                } else if (code == 33) {
                    payListener.onCancel();
                } else {
                    payListener.onFail(message);
                }
            }

            @Override
            public void onSinglePayResult(int code, PeldaDexOrder order) {
            }

            @Override
            public void onRechargeResult(int resultCode, PeldaDexOrder order) {
            }

            @Override
            public void onFetchProductsResult(int resultCode, Map<String, PeldaDexProduct> products) {
            }

            @Override
            public void onPrivacyResult(int code, String message) {
            }

            @Override
            public void onShareResult(int code, String message) {
                if (shareListener == null) {
                    return;
                }
                // Only code 23 counts as success; all other codes fail, and this path never calls
                // onCancel.
                if (code == 23) {
                    shareListener.onSuccess();
                } else {
                    shareListener.onFail(message);
                }
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onResult(int code, String message) {
            }
        });
    }

    public void login(Activity activity, SuperLoginListener listener) {
        // Stored before the channel call, so the callback that follows already finds it.
        loginListener = listener;
        PeldaDexPlatform.getInstance().login(activity);
    }

    /**
     * The result comes back through the listener of the last login.
     */
    public void switchAccount(Activity activity) {
        PeldaDexPlatform.getInstance().switchAccount();
    }

    public boolean isHasPlatform() {
        // Checks the user plugin for openUserCenter, the method that enterPlatform then calls.
        return isUserPluginSupport("openUserCenter");
    }

    public void enterPlatform(Activity activity) {
        PeldaDexPlatform.getInstance().openUserCenter();
    }

    public boolean isHasSwitchAccount() {
        return isUserPluginSupport("switchLogin");
    }

    /**
     * HomeActivity asks before init, when the user plugin does not exist yet; then the plugin class
     * configured for type 1 answers by whether it implements the method.
     */
    private boolean isUserPluginSupport(String method) {
        // A yes from the live plugin is final; otherwise the configured plugin class is inspected.
        if (PeldaDexUser.getInstance().isSupport(method)) {
            return true;
        }
        // A missing key gives a null name, and Class.forName(null) throws; the catch turns that,
        // an unknown class or a missing method into false.
        String className = PeldaDexSDK.getInstance().getSDKParams().getString("PeldaDex_PLUGIN_1");
        try {
            // getDeclaredMethod with no parameter types matches only a no-argument method declared
            // on that class itself, of any visibility, and not one it inherits.
            Class.forName(className).getDeclaredMethod(method);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void pay(Activity activity, PayInfo info, SuperPayListener listener) {
        payListener = listener;
        // Only price, product name, server id, extension and coin count are set; the other
        // PayParams fields keep their defaults.
        PayParams params = new PayParams();
        // The int yuan value is widened to the double price, so 30 becomes 30.0.
        params.setPrice(info.getPrice());
        params.setProductName(info.getProductName());
        params.setServerId(info.getServerId());
        // OSDK.pay reads the extension as JSON and sends its cp_user_info with the order
        params.setExtension(new JSONObject(Collections.singletonMap("cp_user_info", info.getCutsomInfo())).toString());
        // The product count travels as the coin count, and buyNum stays zero.
        params.setCoinNum(info.getProductNumber());
        PeldaDexPlatform.getInstance().pay(activity, params);
    }

    public void collectData(Activity activity, CollectInfo info) {
        UserExtraData data = new UserExtraData();
        // dataType is passed unchanged: 2 for a created role, 3 for a role entering the game.
        data.setDataType(info.getDataType());
        // The server id must be decimal integer text; otherwise parseInt throws
        // NumberFormatException and nothing is submitted.
        data.setServerID(Integer.parseInt(info.getServerId()));
        data.setServerName(info.getServerName());
        data.setRoleID(info.getRoleId());
        data.setRoleName(info.getRoleName());
        // The level is sent as text, so 15 becomes "15".
        data.setRoleLevel(String.valueOf(info.getRoleLevel()));
        PeldaDexPlatform.getInstance().submitExtraData(data);
    }

    /**
     * The channel shares a link; it has no cancel answer, so onCancel is never called.
     */
    public void enterShareBoardView(Activity activity, int type, String content, SuperShareListener listener) {
        shareListener = listener;
        ShareParams params = new ShareParams();
        // The title is the app label as the package manager resolves it; only the content comes
        // from the caller.
        params.setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        params.setContent(content);
        PeldaDexPlatform.getInstance().shareLink(activity, params);
    }

    /**
     * The channel offers no nearby users.
     */
    public boolean isHasThirdNearbyUser() {
        return false;
    }

    public void entryThirdNearbyUser(Activity activity, SuperNearbyUserListener listener) {
        // The listener is never called, so onCloseView does not fire.
        Log.d(TAG, "the channel has no nearby users");
    }

    /**
     * The channel offers no shake share.
     */
    public void registerShareShake(Activity activity, int type, String content, SuperShareListener listener) {
        // Answers failure synchronously, on the caller's thread, before this method returns.
        listener.onFail("the channel has no shake share");
    }

    public void unregisterShareShake(Activity activity) {
    }

    /**
     * The exit flow: a channel without its own exit screen answers onGameExit, and then the game
     * shows its own dialog.
     */
    public void logout(Activity activity, final SuperLogoutListener listener) {
        PeldaDexPlatform.getInstance().exitSDK(new PeldaDexExitListener() {
            @Override
            public void onGameExit() {
                // On this path the game's onGameExit is never invoked.
                listener.onGamePopExitDialog();
            }
        });
    }

    public void onStart(Activity activity) {
        // Lifecycle calls go to PeldaDexSDK, which forwards them to the registered activity
        // callback and, for resume, pause and destroy, to the points plugin.
        PeldaDexSDK.getInstance().onStart();
    }

    public void onResume(Activity activity) {
        PeldaDexSDK.getInstance().onResume();
    }

    public void onPause(Activity activity) {
        PeldaDexSDK.getInstance().onPause();
    }

    public void onStop(Activity activity) {
        PeldaDexSDK.getInstance().onStop();
    }

    public void onRestart(Activity activity) {
        PeldaDexSDK.getInstance().onRestart();
    }

    public void onDestroy(Activity activity) {
        PeldaDexSDK.getInstance().onDestroy();
    }

    /**
     * The channel's screens started for a result (the share screen) answer here.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PeldaDexSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        PeldaDexSDK.getInstance().onNewIntent(intent);
    }
}
