package com.xiaomi.mgp.sdk;

import static com.zalneren.guanwang.DemoHarness.resetSingletons;
import static com.zalneren.guanwang.DemoHarness.run;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peldadex.sdk.OSDKExternalCallback;
import com.peldadex.sdk.PeldaDexSDK;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixProduct;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.zalneren.guanwang.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A game around BelvaNixPlatform in the tests: a fresh SDK on a game activity that forwards its
 * activity results as OSDK does, the stand-in server, and time passing while network threads work.
 */
public final class MgpGame {

    /** The game activity; its results go to BelvaNixSdk as OSDK's ActivityCallbackAdapter sends them. */
    public static class GameActivity extends Activity {
        /**
         * The link test relies on this forwarding, or a closed bind screen would never reach the
         * SDK.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            BelvaNixSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** What the SDK answered the game. */
    public static final class Results implements SDKListener {
        /**
         * Each Integer field stays null until the SDK answers, so tests wait on it being non-null.
         */
        public Integer initCode;
        public Boolean visitorRecent;
        public OnVisitorRegisterCallback visitorCallback;
        public Integer loginCode;
        public BelvaNixUser loginUser;
        public Integer linkCode;
        public BelvaNixUser linkUser;
        public Integer logoutCode;
        public Integer payCode;
        /**
         * Plain int, so it reads 0 before any pay answer; tests wait on payCode instead.
         */
        public int payChannel;
        public String payOrderId;
        public Integer shareCode;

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

        /**
         * Product answers are not recorded; no test here reads them.
         */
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
        // The server is started before the SDK so init can reach it.
        GameServer.start();
        if (game != null) {
            // The old timer is stopped before the reset, because after it getInstance would give a
            // new manager and the running one could no longer be reached.
            ProtectionManager.getInstance().stopTimer();
        }
        resetSingletons("com/xiaomi/mgp/sdk");
        // Stored values are cleared so nothing from an earlier test counts as already saved.
        RuntimeEnvironment.getApplication().getSharedPreferences("latin_box_test", Context.MODE_PRIVATE)
                .edit().clear().commit();
        // Drops queued activity starts, so started() only sees what this test starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // New results, so answers from the last test cannot satisfy a wait.
        results = new Results();
        // what the proxy application and OSDK.initSDK set up around BelvaNixPlatform
        PeldaDexSDK.getInstance().setApplication(RuntimeEnvironment.getApplication());
        PeldaDexSDK.getInstance().loadConfig(RuntimeEnvironment.getApplication());
        PeldaDexSDK.getInstance().setWxEntryActivityCallbacks(new OSDKExternalCallback());
        return game;
    }

    /** newProcess and BelvaNixPlatform.init, as the game starts the SDK. */
    public static GameActivity startSdk() throws Exception {
        newProcess();
        BelvaNixPlatform.getInstance().init(game, results);
        // Gives init's network threads time to answer before the test goes on.
        run(200);
        return game;
    }

    public static void stop() {
        // Skipped before any game exists, so getInstance does not make a manager just to stop it.
        if (game != null) {
            ProtectionManager.getInstance().stopTimer();
        }
    }
}
