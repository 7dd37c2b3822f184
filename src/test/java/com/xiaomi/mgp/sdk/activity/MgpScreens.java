package com.xiaomi.mgp.sdk.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.sdk.OSDKExternalCallback;
import com.peldadex.sdk.PeldaDexSDK;
import com.xiaomi.mgp.sdk.BelvaNixPlatform;
import com.xiaomi.mgp.sdk.OnVisitorLinkCallback;
import com.xiaomi.mgp.sdk.OnVisitorRegisterCallback;
import com.xiaomi.mgp.sdk.SDKListener;
import com.xiaomi.mgp.sdk.manager.UserDataManager;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.presenter.UserProxy;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixProduct;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.zalneren.guanwang.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What a game does around the mgp screens in the tests: a fresh SDK on a game activity with the
 * stand-in server, time passing while the network threads work, and the screens the SDK starts.
 */
final class MgpScreens {

    /** What the SDK answered the game. */
    static final class Results implements SDKListener {
        OnVisitorRegisterCallback visitorCallback;
        Integer loginCode;
        BelvaNixUser loginUser;
        Integer linkCode;
        BelvaNixUser linkUser;
        Integer payCode;
        int payChannel;
        String payOrderId;

        @Override
        public void onInitResult(int code, String msg) {
        }

        @Override
        public void onGenerateVisitorResult(boolean isRecent, OnVisitorRegisterCallback callback) {
            visitorCallback = callback;
        }

        @Override
        public void onLinkVisitorResult(int code, BelvaNixUser user, OnVisitorLinkCallback callback) {
            linkCode = code;
            linkUser = user;
        }

        @Override
        public void onLoginResult(int code, BelvaNixUser user) {
            loginCode = code;
            loginUser = user;
        }

        @Override
        public void onLogoutResult(int code, String msg) {
        }

        @Override
        public void onPayResult(int code, int payChannel, String orderId) {
            payCode = code;
            this.payChannel = payChannel;
            payOrderId = orderId;
        }

        @Override
        public void onQueryProductsResult(int code, Map<String, BelvaNixProduct> products) {
        }

        @Override
        public void onShareResult(int code, String msg) {
        }
    }

    static Activity game;
    static Results results;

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
        ClassLoader loader = MgpScreens.class.getClassLoader();
        URL url = loader.getResource("com/xiaomi/mgp/sdk/BelvaNixSdk.class");
        File root = new File(url.toURI()).getParentFile().getParentFile().getParentFile().getParentFile()
                .getParentFile();
        resetSingletons(root, new File(root, "com/xiaomi/mgp/sdk"), loader);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        game = Robolectric.buildActivity(Activity.class).setup().get();
        results = new Results();
        PeldaDexSDK.getInstance().setWxEntryActivityCallbacks(new OSDKExternalCallback());
        BelvaNixPlatform.getInstance().init(game, results);
        SharedPreferencesUtil.getInstance().clear();
        run(200);
        return game;
    }

    private static void resetSingletons(File root, File dir, ClassLoader loader) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                resetSingletons(root, f, loader);
            } else if (f.getName().endsWith(".class")) {
                String path = root.toURI().relativize(f.toURI()).getPath();
                Class<?> c = Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, loader);
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && field.getType() == c) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }

    /**
     * Logs a QQ account in on the server (the QQ stand-in answers without a screen) and stores it
     * as the SDK's logged-in user, as a finished login does.
     */
    static BelvaNixUser serverUser() {
        final BelvaNixUser[] user = new BelvaNixUser[1];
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
        UserDataManager.getInstance().updateUserData(5, user[0].getUserId(), user[0].getToken(),
                user[0].getUserName(), user[0].getChannelName(), "");
        return user[0];
    }

    /** A visitor as the SDK stores one after the visitor login. */
    static void visitor(String visitorId) {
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
        order.setCpOrderId("cp-" + System.nanoTime());
        return order;
    }

    /** Lets the main thread and the network threads run until cond holds, at most 10 s. */
    static boolean waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    /** Lets the main thread and the network threads run for about ms milliseconds. */
    static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits for the next screen started by anyone whose class is c, and returns its intent. */
    static Intent started(Class<? extends Activity> c) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull("screen " + c.getSimpleName() + " was not opened", found[0]);
        return found[0];
    }

    /** Waits for the next started screen of class c and shows it. */
    static <T extends Activity> T open(Class<T> c) {
        T screen = Robolectric.buildActivity(c, started(c)).setup().get();
        run(100);
        return screen;
    }

    /** The view with this id name (looked up by name, as the SDK does). */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return (T) activity.findViewById(id);
    }

    /** The first view of class c in the tree under v, or null. */
    static <T extends View> T find(View v, Class<T> c) {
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
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean hasText(View v, String text) {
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
