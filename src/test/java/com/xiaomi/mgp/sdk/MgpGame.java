package com.xiaomi.mgp.sdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.peldadex.sdk.OSDKExternalCallback;
import com.peldadex.sdk.PeldaDexSDK;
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
 * A game around BelvaNixPlatform in the tests: a fresh SDK on a game activity that forwards its
 * activity results as OSDK does, the stand-in server, and time passing while network threads work.
 */
final class MgpGame {

    /** The game activity; its results go to BelvaNixSdk as OSDK's ActivityCallbackAdapter sends them. */
    public static class GameActivity extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            BelvaNixSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** What the SDK answered the game. */
    static final class Results implements SDKListener {
        Integer initCode;
        Boolean visitorRecent;
        OnVisitorRegisterCallback visitorCallback;
        Integer loginCode;
        BelvaNixUser loginUser;
        Integer linkCode;
        BelvaNixUser linkUser;
        Integer logoutCode;
        Integer payCode;
        int payChannel;
        String payOrderId;
        Integer shareCode;

        @Override
        public void onInitResult(int code, String msg) {
            initCode = code;
        }

        @Override
        public void onGenerateVisitorResult(boolean isRecent, OnVisitorRegisterCallback callback) {
            visitorRecent = isRecent;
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
            logoutCode = code;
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
            shareCode = code;
        }
    }

    static GameActivity game;
    static Results results;

    private MgpGame() {
    }

    /** A new process (SDK singletons dropped, nothing stored) and a game activity, not yet initialised. */
    static GameActivity newProcess() throws Exception {
        GameServer.start();
        if (game != null) {
            ProtectionManager.getInstance().stopTimer();
        }
        ClassLoader loader = MgpGame.class.getClassLoader();
        URL url = loader.getResource("com/xiaomi/mgp/sdk/BelvaNixSdk.class");
        File root = new File(url.toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        resetSingletons(root, new File(root, "com/xiaomi/mgp/sdk"), loader);
        RuntimeEnvironment.getApplication().getSharedPreferences("latin_box_test", Context.MODE_PRIVATE)
                .edit().clear().commit();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        results = new Results();
        // what the proxy application and OSDK.initSDK set up around BelvaNixPlatform
        PeldaDexSDK.getInstance().setApplication(RuntimeEnvironment.getApplication());
        PeldaDexSDK.getInstance().loadConfig(RuntimeEnvironment.getApplication());
        PeldaDexSDK.getInstance().setWxEntryActivityCallbacks(new OSDKExternalCallback());
        return game;
    }

    /** newProcess and BelvaNixPlatform.init, as the game starts the SDK. */
    static GameActivity startSdk() throws Exception {
        newProcess();
        BelvaNixPlatform.getInstance().init(game, results);
        run(200);
        return game;
    }

    static void stop() {
        if (game != null) {
            ProtectionManager.getInstance().stopTimer();
        }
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

    /** Waits for the next screen of class c started by anyone, and returns its intent. */
    static Intent started(Class<? extends Activity> c) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i == null) {
                i = shadowOf(game).getNextStartedActivity();
            }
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
}
