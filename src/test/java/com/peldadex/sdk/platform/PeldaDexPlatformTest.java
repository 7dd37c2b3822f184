/*
 * Exercises PeldaDexPlatform end to end under Robolectric. Before each test, the process is reset,
 * the SDK preferences are cleared, a PeldaDexActivity is built and init is awaited; after each
 * test, the protection timer is stopped. Every listener callback appends a "kind:code" string to
 * the shared events list, and the tests drive screens through DemoHarness, then wait for an exact
 * string with answered. Helper flows such as the login choice, the entry activity and the
 * real-name prompt must be run in order. What the server stored is read by reflection from
 * GameServer's private fields.
 */
package com.peldadex.sdk.platform;

import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.pressText;
import static com.zalneren.guanwang.DemoHarness.returnResult;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.sdk.PayParams;
import com.peldadex.sdk.PeldaDexOrder;
import com.peldadex.sdk.PeldaDexProduct;
import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.ShareParams;
import com.peldadex.sdk.activity.PeldaDexActivity;
import com.peldadex.sdk.utils.StoreUtils;
import com.peldadex.sdk.UserExtraData;
import com.peldadex.sdk.verify.UToken;
import com.peldadex.sdk.webview.BridgeWebView;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.zalneren.guanwang.DemoHarness;
import com.zalneren.guanwang.server.GameServer;
import com.zalneren.guanwang.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PeldaDexPlatform as a game calls it, with the stand-in server and stubs behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class PeldaDexPlatformTest {
    /** Every answer the game got, as "kind:code". */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Holds the last token given to onLoginResult; tests read it only after waiting for a login
     * event.
     */
    private UToken token;
    private Activity game;

    /**
     * Waits compare against exact strings such as "login:4", so a callback that answers with a
     * different code shows up as a failed wait rather than as a mismatch.
     */
    private final PeldaDexInitListener listener = new PeldaDexInitListener() {
        public void onInitResult(int code, String message) { events.add("init:" + code); }
        public void onCustomInitResult(String message) { }
        public void onLoginResult(int code, UToken t) { token = t; events.add("login:" + code); }
        public void onFirstTouristLogin() { events.add("firstTourist"); }
        public void onTouristBindResult(int code, UToken t) { events.add("bind:" + code); }
        public void onLogout(int code, String message) { events.add("logout:" + code); }
        public void onSwitchAccount(UToken t) { events.add("switch"); }
        public void onPayResult(int code, String message) { events.add("pay:" + code); }
        public void onSinglePayResult(int code, PeldaDexOrder order) { }
        public void onRechargeResult(int code, PeldaDexOrder order) { events.add("recharge:" + code); }
        public void onFetchProductsResult(int code, Map<String, PeldaDexProduct> products) { }
        public void onPrivacyResult(int code, String message) { events.add("privacy:" + code); }
        public void onShareResult(int code, String message) { events.add("share:" + code); }
        public void onDestroy() { }
        public void onResult(int code, String message) { events.add("result:" + code); }
    };

    @Before
    public void startGame() throws Exception {
        // A new process per test, so that singletons and state from the previous test do not leak
        // in.
        DemoHarness.freshProcess();
        // a new install: the SDK's preferences (kept in a static by StoreUtils) start empty
        StoreUtils.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // the SDK's base activity, which hands the game's lifecycle and results to PeldaDexSDK
        game = Robolectric.buildActivity(PeldaDexActivity.class).setup().get();
        PeldaDexPlatform.getInstance().init(game, listener);
        // Every test starts only after init has answered with code 1.
        assertTrue(answered("init:1"));
    }

    /** The channel's protection timer runs on a thread of its own; stop it as the game leaving does. */
    @After
    public void stopProtectionTimer() {
        ProtectionManager.getInstance().stopTimer();
    }

    private boolean answered(String event) {
        // waitFor returns whether the event appeared, so every caller wraps this in assertTrue.
        return waitFor(() -> events.contains(event));
    }

    private View screen(Activity a) {
        // Returning the decor view lets pressText and view search the whole window, not just the
        // content area.
        return a.getWindow().getDecorView();
    }

    /** The WeChat row of the login choice, the stand-in's answer, "not now" on the real-name prompt. */
    private void loginWithWechat() throws Exception {
        PeldaDexPlatform.getInstance().login(game);
        assertTrue(pressText(screen(open("UserActivity")), "微信登录"));
        // The entry activity has to be opened before the login moves on to the real-name prompt
        // that follows.
        open("WXEntryActivity");
        notNowOnTheRealnamePrompt();
        assertTrue(answered("login:4"));
    }

    private void notNowOnTheRealnamePrompt() throws Exception {
        // The explicit type witness is needed because view is generic and performClick has to be
        // called on a View.
        DemoHarness.<View>view(open("ProtectionActivity"), "tv_realname_not_now").performClick();
    }

    /** The account bind screen: the first channel's bind button, the channel's answer, the result back to the game. */
    private void bindAChannel() throws Exception {
        Activity bind = open("UserActivity");
        assertTrue(pressText(screen(bind), "绑定"));
        // Only an intent for WXEntryActivity is built and set up here; if nextStarted returns null
        // or some other activity, the helper goes straight to waiting for the bind screen to
        // finish.
        Intent wechat = DemoHarness.nextStarted();
        if (wechat != null && wechat.getComponent().getClassName().endsWith("WXEntryActivity")) {
            Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
        }
        assertTrue(waitFor(bind::isFinishing));
        // Passes the finished bind screen's result back to the game activity, which is where the
        // SDK receives bind results.
        returnResult(bind, game);
    }

    private void touristLogin() {
        PeldaDexPlatform.getInstance().touristLogin(game);
        assertTrue(answered("login:4"));
    }

    /** What the stand-in server stored from the requests it got (its own state, read as it is). */
    private static Object field(Object owner, String name) {
        // getDeclaredField looks only at the owner's own class, not its superclasses, and any
        // reflection failure becomes an AssertionError so that the test fails at this point.
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object serverState(String api, String name) {
        // Works in two steps, first the API object held in a field of GameServer and then the
        // named field inside that object; for example, ("mgp", "orders") reads the orders map of
        // the mgp API.
        return field(field(GameServer.get(), api), name);
    }

    private static List<Object> cpOrderIds() {
        List<Object> ids = new java.util.ArrayList<>();
        // Collects the cpOrderId of every order the server recorded, so a test can check that its
        // game order id reached the server.
        for (Object order : ((Map<?, ?>) serverState("mgp", "orders")).values()) {
            ids.add(field(order, "cpOrderId"));
        }
        return ids;
    }

    @Test
    public void appStartCallsTheApplicationHooksAndInitSucceeds() {
        boolean gameHook = false;
        boolean channelHook = false;
        // Scans every log line since the fresh process started; both onProxyCreate lines must
        // appear somewhere, in either order.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            gameHook |= item.msg.equals("GameProxyApplication onProxyCreate");
            channelHook |= item.msg.equals("PeldaDexApplication onProxyCreate com.peldadex.sdk.OSDKApplication");
        }
        assertTrue(gameHook && channelHook);
        // The init answer must be the very first event the game got.
        assertEquals("init:1", events.get(0));
    }

    @Test
    public void channelLoginIsAuthenticatedByTheServer() throws Exception {
        loginWithWechat();
        assertTrue(token.isSuc());
        assertFalse(token.isTouristAccount());
        assertEquals(token.getUserID(), PeldaDexSDK.getInstance().getUToken().getUserID());
        // The SDK user id must be a number and must be above zero.
        assertTrue(Long.parseLong(PeldaDexSDK.getInstance().getSDKUserID()) > 0);
    }

    @Test
    public void signInUserLogsInThroughTheServer() throws Exception {
        UserExtraData data = new UserExtraData();
        data.setChanelUserId("hero-7");
        data.setChannelToken("hero-token");
        data.setChannelDesc("hero");
        // Logs in with channel data the game already holds, so no login choice screen is pressed
        // before the real-name prompt.
        PeldaDexPlatform.getInstance().signInUser(game, data, true);
        notNowOnTheRealnamePrompt();
        assertTrue(answered("login:4"));
        assertTrue(token.isSuc());
    }

    @Test
    public void switchAccountOpensTheLoginChoiceAndLogsInThroughTheServer() throws Exception {
        loginWithWechat();
        String wechatUser = token.getUserID();
        // Cleared so that the next wait for "login:4" is answered by the QQ login rather than by
        // the earlier one.
        events.clear();
        PeldaDexPlatform.getInstance().switchAccount();
        assertTrue(pressText(screen(open("UserActivity")), "QQ登录"));
        notNowOnTheRealnamePrompt();
        assertTrue(answered("login:4"));
        assertTrue(token.isSuc());
        // The second channel must give a user ID different from the first.
        assertNotEquals(wechatUser, token.getUserID());
    }

    @Test
    public void loginCustomLogsInOnTheGivenChannelThroughTheServer() throws Exception {
        PeldaDexPlatform.getInstance().loginCustom(game, "5");
        notNowOnTheRealnamePrompt();
        assertTrue(answered("login:4"));
        assertTrue(token.isSuc());
    }

    @Test
    public void storedSessionTheServerRefusesEndsInLoginFailed() throws Exception {
        loginWithWechat();
        // the channel session kept on the device, with a token the server no longer accepts
        SharedPreferencesUtil.getInstance().saveString("token", "expired");
        // Cleared so the refused login is judged only by events that come after the token was
        // replaced.
        events.clear();
        PeldaDexPlatform.getInstance().login(game);
        assertTrue(answered("login:5"));
        // A success code must not follow the failure either.
        assertFalse(events.contains("login:4"));
    }

    @Test
    public void closedLoginChoiceAndNoNetworkAreReported() throws Exception {
        PeldaDexPlatform.getInstance().login(game);
        assertTrue(pressText(screen(open("UserActivity")), "关闭"));
        // Closing the login choice answers with its own code, 43, which is separate from the
        // failure code.
        assertTrue(answered("login:43"));

        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info reported, the next login is expected to answer with code 5.
        shadowOf(cm).setActiveNetworkInfo(null);
        PeldaDexPlatform.getInstance().login(game);
        assertTrue(answered("login:5"));
    }

    @Test
    public void anAuthResultWithoutTokenEndsInLoginFailed() {
        // A null auth result must still answer the game with a login failure rather than leave it
        // waiting.
        PeldaDexSDK.getInstance().onAuthResult(null);
        assertTrue(answered("login:5"));
    }

    @Test
    public void canTouristLoginAnswersNoWhenTheServerCannotBeReached() {
        // Points the server URL at a port that refuses connections; canTouristLogin must still
        // answer, and the answer must be false.
        PeldaDexSDK.getInstance().getSDKParams().put("PeldaDex_SERVER_URL", "http://127.0.0.1:1");
        Boolean[] can = new Boolean[1];
        PeldaDexPlatform.getInstance().canTouristLogin(game, allowed -> can[0] = allowed);
        assertTrue(waitFor(() -> can[0] != null));
        assertFalse(can[0]);
    }

    @Test
    public void touristLoginCanTouristLoginAndBind() throws Exception {
        // The array starts false, so the wait below succeeds only once the server has allowed
        // tourist login.
        boolean[] can = new boolean[1];
        PeldaDexPlatform.getInstance().canTouristLogin(game, allowed -> can[0] = allowed);
        assertTrue(waitFor(() -> can[0]));

        touristLogin();
        assertTrue(token.isSuc() && token.isTouristAccount());

        // Drops activities started so far, so that intents left over from the tourist login are
        // not taken as the bind screen's next start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PeldaDexPlatform.getInstance().bindTouristLogin(game, token.getUserID());
        bindAChannel();
        // Binding a tourist account answers 31001, and afterwards the SDK's current token is no
        // longer a tourist one.
        assertTrue(answered("bind:31001"));
        assertFalse(PeldaDexSDK.getInstance().getUToken().isTouristAccount());
    }

    @Test
    public void lastTimeLoginFollowsThePreviousLogin() {
        // On a fresh install with no earlier login, lastTimeLogin answers with firstTourist.
        PeldaDexPlatform.getInstance().lastTimeLogin(game);
        assertTrue(answered("firstTourist"));

        touristLogin();
        // Cleared so the second lastTimeLogin is checked on its own events, including the absence
        // of firstTourist.
        events.clear();
        PeldaDexPlatform.getInstance().lastTimeLogin(game);
        assertTrue(answered("login:4"));
        assertTrue(token.isTouristAccount());
        assertFalse(events.contains("firstTourist"));
    }

    @Test
    public void bindingIsRefusedWhenTheAccountIsNoTourist() throws Exception {
        loginWithWechat();
        PeldaDexPlatform.getInstance().bindTouristLogin(game, token.getUserID());
        bindAChannel();
        // The same bind flow on a non-tourist account answers 31002 instead of 31001.
        assertTrue(answered("bind:31002"));
    }

    @Test
    public void logoutReachesTheChannel() throws Exception {
        loginWithWechat();
        PeldaDexPlatform.getInstance().logout();
        assertTrue(answered("logout:8"));
        // After logout, the SDK holds no token.
        assertNull(PeldaDexSDK.getInstance().getUToken());
    }

    private PayParams order(String gameOrderId) {
        PayParams params = new PayParams();
        params.setBuyNum(1);
        // One unit at price 6, with the extension carrying the role as a JSON string.
        params.setPrice(6);
        params.setProductId("1002");
        params.setProductName("diamonds");
        params.setProductDesc("60 diamonds");
        params.setCurrencyType("CNY");
        params.setExtension("{\"cp_user_info\":\"role-1\"}");
        params.setGameOrderId(gameOrderId);
        return params;
    }

    @Test
    public void payEndsUnpaidOrPaidAsTheServerSays() throws Exception {
        loginWithWechat();
        // Registers real-name data for the logged-in SDK user on the server before any payment is
        // tried.
        GameServer.get().registerRealname(Long.parseLong(PeldaDexSDK.getInstance().getSDKUserID()), 30);
        PeldaDexPlatform.getInstance().pay(game, order("cp-order-1"));
        assertTrue(pressText(screen(open("PurchaseActivity")), "支付宝"));
        // The first order may end with either code, 33 or 11; what the test requires is that it
        // ends and that the server recorded cp-order-1.
        assertTrue(waitFor(() -> events.contains("pay:33") || events.contains("pay:11")));
        assertTrue(cpOrderIds().contains("cp-order-1"));

        // Both the server and PayTask are told to treat the next payment as paid, so the second
        // order must end with pay:10.
        GameServer.get().markNextOrderPaid();
        com.alipay.sdk.app.PayTask.markNextPaymentPaid();
        PeldaDexPlatform.getInstance().payCustom(game, order("cp-order-2"), "alipay");
        assertTrue(pressText(screen(open("PurchaseActivity")), "支付宝"));
        assertTrue(answered("pay:10"));
    }

    @Test
    public void shareLinkAndPhotoAnswerTheShareResult() throws Exception {
        ShareParams params = new ShareParams();
        params.setTitle("title");
        params.setContent("content");
        params.setSourceUrl("http://127.0.0.1:18231/share");

        PeldaDexPlatform.getInstance().shareLink(game, params);
        ShadowActivity.IntentForResult link = waitForShareScreen();
        // Returning RESULT_OK for the share screen answers share:23, and RESULT_CANCELED below
        // answers share:24.
        shadowOf(game).receiveResult(link.intent, Activity.RESULT_OK, null);
        assertTrue(answered("share:23"));

        java.io.File picture = new java.io.File(game.getExternalFilesDir(null), "picture.png");
        // Writes a 2x2 RGB PNG into the app's external files directory, so sharePhoto is given a
        // file that really exists.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        params.setSourceUrl(picture.getAbsolutePath());
        PeldaDexPlatform.getInstance().sharePhoto(game, params);
        ShadowActivity.IntentForResult photo = waitForShareScreen();
        shadowOf(game).receiveResult(photo.intent, Activity.RESULT_CANCELED, null);
        assertTrue(answered("share:24"));
    }

    private ShadowActivity.IntentForResult waitForShareScreen() {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The lambda assigns the next started activity as it tests it, so the same value that
        // ended the wait is the one returned.
        assertTrue(waitFor(() -> (started[0] = shadowOf(game).getNextStartedActivityForResult()) != null));
        return started[0];
    }

    /** The privacy dialog shown with this button. */
    private View privacyButton(String idName) {
        View[] button = new View[1];
        assertTrue(waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only a dialog that is showing counts, so a dismissed earlier privacy dialog is
            // skipped while the next one opens.
            button[0] = latest != null && latest.isShowing() ? DemoHarness.view(latest.getWindow().getDecorView(), idName) : null;
            return button[0] != null;
        }));
        return button[0];
    }

    @Test
    public void privacyDialogAnswersEachButton() throws Exception {
        PeldaDexPlatform.getInstance().openPrivacy(game, 1, false);
        privacyButton("btn_privacy_disagree").performClick();
        // Disagree answers 1019; confirm on the dialog opened with 0 answers 1017; agree after a
        // tourist login answers 1018.
        assertTrue(answered("privacy:1019"));

        PeldaDexPlatform.getInstance().openPrivacy(game, 0, false);
        privacyButton("btn_privacy_confirm").performClick();
        assertTrue(answered("privacy:1017"));

        touristLogin();
        PeldaDexPlatform.getInstance().openPrivacy(game, 1, false);
        privacyButton("btn_privacy_agree").performClick();
        assertTrue(answered("privacy:1018"));
        DemoHarness.run(1000);
        // Cleared so the wait below must be met by a new answer to the next openPrivacy, which
        // answers 1018 again without any button being pressed.
        events.clear();
        PeldaDexPlatform.getInstance().openPrivacy(game, 1, false);
        assertTrue(answered("privacy:1018"));
    }

    @Test
    public void webPagesOpenWithTheirUrlAndCookies() throws Exception {
        PeldaDexPlatform.getInstance().openFAQ(game);
        assertTrue(open("CommonWebActivity").getIntent().getStringExtra("url").contains("faq"));
        PeldaDexPlatform.getInstance().openContactUs(game);
        assertTrue(open("CommonWebActivity").getIntent().getStringExtra("url").contains("cuService"));

        loginWithWechat();
        PeldaDexPlatform.getInstance().openPrivacyDetails(game);
        assertTrue(open("CommonWebActivity").getIntent().getStringExtra("url").contains("privacy"));
        PeldaDexPlatform.getInstance().openFeedback(game);
        assertTrue(open("CommonWebActivity").getIntent().getStringExtra("url").contains("feedback"));
        PeldaDexPlatform.getInstance().openCustomerService(game, "game", "role", "area 1", "vip1");
        // The customer service page receives a cookie map whose uid is the logged-in user's ID.
        HashMap<?, ?> cookie = (HashMap<?, ?>) open("CommonWebActivity").getIntent().getSerializableExtra("cookie");
        assertEquals(token.getUserID(), cookie.get("uid"));

        PeldaDexPlatform.getInstance().openGameAccountRecharge(game, "area", "role", "server", "r1", "s1");
        Activity recharge = open("CommonWebActivity");
        assertEquals(PeldaDexSDK.getInstance().getPeldaDexRechargeURL(), recharge.getIntent().getStringExtra("url"));
        assertTrue(((HashMap<?, ?>) recharge.getIntent().getSerializableExtra("cookie")).containsKey("wps"));
        ViewGroup content = recharge.findViewById(android.R.id.content);
        // The BridgeWebView is the first child of the first child of the content view; calling its
        // rechargeCallback handler the way the page would must make the game receive recharge:1.
        BridgeWebView page = (BridgeWebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        page.new JsBridge().callHandler("rechargeCallback", "{}", null);
        assertTrue(answered("recharge:1"));
    }

    @Test
    public void roleDataEventsAndExitReachTheirReceivers() throws Exception {
        touristLogin();
        UserExtraData role = new UserExtraData();
        role.setDataType(3);
        role.setRoleID("r1");
        PeldaDexPlatform.getInstance().submitExtraData(role);
        PeldaDexPlatform.getInstance().submitGameRoleProfile("r1", "hero", "s1", "server 1", "10");
        // The server's accounts map is keyed by Long, so the user ID string from the token is
        // parsed before the lookup.
        Object account = ((Map<?, ?>) serverState("peldadex", "accounts")).get(Long.parseLong(token.getUserID()));
        // The profile reaches the server asynchronously, so the test polls until the stored role
        // map has the role name.
        assertTrue(waitFor(() -> "hero".equals(((Map<?, ?>) field(account, "role")).get("roleName"))));

        HashMap<String, String> custom = new HashMap<>();
        custom.put("level", "10");
        PeldaDexPlatform.getInstance().reportEvent("level_up", custom);
        // The custom event is checked through the OneReporter log line, which must carry the level
        // as a JSON field.
        assertTrue(waitFor(() -> ShadowLog.getLogs().stream().anyMatch(
                item -> item.msg.startsWith("OneReporter call reportCustom") && item.msg.contains("\"level\":\"10\""))));

        boolean[] exited = new boolean[1];
        PeldaDexPlatform.getInstance().exitSDK(() -> exited[0] = true);
        // exitSDK is expected to run the given callback, which is what ends this wait.
        assertTrue(waitFor(() -> exited[0]));
    }
}
