package com.xiaomi.mgp.sdk.activity;

import static com.zalneren.guanwang.DemoHarness.resetSingletons;
import static com.zalneren.guanwang.DemoHarness.run;
import static com.zalneren.guanwang.DemoHarness.view;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.sdk.OSDKExternalCallback;
import com.peldadex.sdk.PeldaDexSDK;
import com.xiaomi.mgp.sdk.BelvaNixPlatform;
import com.xiaomi.mgp.sdk.MgpGame;
import com.xiaomi.mgp.sdk.manager.UserDataManager;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.presenter.UserProxy;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.zalneren.guanwang.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What a game does around the mgp screens in the tests: a fresh SDK on a game activity with the
 * stand-in server, time passing while the network threads work, and the screens the SDK starts.
 */
final class MgpScreens {

    /**
     * A plain Activity: unlike MgpGame.GameActivity it does not forward activity results to the
     * SDK.
     */
    static Activity game;
    static MgpGame.Results results;

    private MgpScreens() {
    }

    /**
     * A new process (the SDK singletons dropped, no stored login) and a game activity that
     * initialises the SDK, with WeChat's entry screens joined as the channel layer joins them.
     */
    static Activity startSdk() throws Exception {
        GameServer.start();
        if (game != null) {
            ProtectionManager.getInstance().stopTimer();
        }
        resetSingletons("com/xiaomi/mgp/sdk");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The game activity is built only after the reset, so it starts on fresh SDK singletons.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        results = new MgpGame.Results();
        PeldaDexSDK.getInstance().setWxEntryActivityCallbacks(new OSDKExternalCallback());
        BelvaNixPlatform.getInstance().init(game, results);
        // Cleared only after init, so the test starts with no stored login.
        SharedPreferencesUtil.getInstance().clear();
        // Gives init's network threads time to answer.
        run(200);
        return game;
    }

    /**
     * Logs a QQ account in on the server (the QQ stand-in answers without a screen) and stores it
     * as the SDK's logged-in user, as a finished login does.
     */
    static BelvaNixUser serverUser() {
        // A one-slot array, so the anonymous listener can hand the user out.
        final BelvaNixUser[] user = new BelvaNixUser[1];
        // Failures and cancels are ignored, so a failed login only shows as the wait below timing
        // out.
        UserProxy.getInstance().acquireChannelUser(game, 5, new UserProxy.OnUserLoginListener() {
            @Override
            public void onUserLoginSuccess(int channelId, int resultCode, int detailCode, BelvaNixUser u) {
                user[0] = u;
            }

            @Override
            public void onUserLoginFailed(int channelId, int resultCode, int detailCode) {
            }

            @Override
            public void onUserLoginCancel(int channelId, int resultCode, int detailCode) {
            }
        });
        assertTrue(waitFor(() -> user[0] != null));
        // Stored by hand, with an empty visitor id, because acquireChannelUser alone does not make
        // the user the logged-in one.
        UserDataManager.getInstance().updateUserData(5, user[0].getUserId(), user[0].getToken(),
                user[0].getUserName(), user[0].getChannelName(), "");
        return user[0];
    }

    /** A visitor as the SDK stores one after the visitor login. */
    static void visitor(String visitorId) {
        // Channel 100 with user id 0 and no token; only the visitor id marks who it is.
        UserDataManager.getInstance().updateUserData(100, 0, null, null, null, visitorId);
    }

    /** The game's order of money fen. */
    static BelvaNixOrder order(String money) {
        BelvaNixOrder order = new BelvaNixOrder();
        order.setProductId("1002");
        order.setProductName("diamonds");
        order.setProductDesc("a bag of diamonds");
        order.setMoney(money);
        order.setCurrencyType("CNY");
        // nanoTime keeps each cp order id apart when one test makes several orders.
        order.setCpOrderId("cp-" + System.nanoTime());
        return order;
    }

    /** The first view of class c in the tree under v, or null. */
    static <T extends View> T find(View v, Class<T> c) {
        // Depth first, and v itself counts, so a matching root is returned before its children.
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text a TextView with this id name shows. */
    static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    /** The row of a list that shows this text. */
    static View row(ViewGroup list, String text) {
        // Only direct children count as rows, but the text may sit anywhere inside a row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test at once instead of returning null.
        throw new AssertionError("no row shows " + text);
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches where
        // String.equals would not.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
