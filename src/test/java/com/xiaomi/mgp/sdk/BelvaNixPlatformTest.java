/*
 * Drives BelvaNixPlatform through each job a game gives it: init, channel and visitor login,
 * stored sessions, logout, binding a visitor, payment, the minors' payment limit and sharing.
 * MgpGame holds the game activity and a shared results object whose fields the platform's
 * callbacks fill. Tests clear a field, make the call, then waitFor the field before checking its
 * code. Screens the SDK starts are built by hand from their started intents, and their results are
 * handed back with receiveResult. loginOn, adultLoggedIn and visitorPlaying set up the states the
 * tests share.
 */
package com.xiaomi.mgp.sdk;

import static com.xiaomi.mgp.sdk.MgpGame.results;
import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.run;
import static com.zalneren.guanwang.DemoHarness.started;
import static com.zalneren.guanwang.DemoHarness.view;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xiaomi.mgp.sdk.activity.PurchaseActivity;
import com.xiaomi.mgp.sdk.activity.UserActivity;
import com.xiaomi.mgp.sdk.plugins.helper.WXHelperPayListener;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.plugins.pay.OnPurchasePayCallback;
import com.xiaomi.mgp.sdk.plugins.share.BelvaNixShareParams;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionActivity;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.zalneren.guanwang.server.GameServer;
import com.zalneren.guanwang.wxapi.WXEntryActivity;
import com.zalneren.guanwang.wxapi.WXPayEntryActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.ArrayList;

/** The jobs a game gives BelvaNixPlatform, against the stand-in server and the channel stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BelvaNixPlatformTest {

    @After
    public void stopTimer() {
        MgpGame.stop();
    }

    /** A channel login as the game asks for it, through the login's real-name prompt ("not now"). */
    static void loginOn(int channel) {
        // loginCode is cleared first, so the wait at the end sees this login's answer and not an
        // earlier one.
        results.loginCode = null;
        BelvaNixPlatform.getInstance().loginChannelUser(MgpGame.game, channel);
        // Channel 4 is the only one here that answers through the WeChat entry screen, which must
        // finish after it answers.
        if (channel == 4) {
            // the WeChat stand-in answers through the app's WeChat entry screen, which then closes
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class))
                    .setup().get();
            assertTrue(entry.isFinishing());
        }
        // Every channel login here stops at the real-name prompt, and "not now" lets the login
        // finish.
        ProtectionActivity prompt = open(ProtectionActivity.class);
        view(prompt, "tv_realname_not_now").performClick();
        assertTrue(waitFor(() -> results.loginCode != null));
    }

    /**
     * Builds an order with fixed product fields and the given amount string. The cp order id
     * includes System.nanoTime so that two orders in one test get different ids.
     */
    static BelvaNixOrder order(String money) {
        BelvaNixOrder order = new BelvaNixOrder();
        order.setProductId("gem60");
        order.setProductName("60 gems");
        order.setProductDesc("a pile of gems");
        order.setMoney(money);
        order.setCurrencyType("CNY");
        order.setCpOrderId("cp-" + System.nanoTime());
        return order;
    }

    /** A QQ login whose user has an adult real-name record, as a paying player has. */
    static void adultLoggedIn() throws Exception {
        // Logs in on channel 5, then registers age 30 for that user, so payments pass the
        // real-name check.
        MgpGame.startSdk();
        loginOn(5);
        GameServer.get().registerRealname(results.loginUser.getUserId(), 30);
    }

    @Test
    public void initLoadsConfigAndPluginsAndAnswers51810() throws Exception {
        MgpGame.startSdk();

        // Init must answer 51810 and load the server URL and the plugins from the configuration.
        assertEquals(51810, (int) results.initCode);
        BelvaNixSdk sdk = BelvaNixSdk.getInstance();
        assertEquals("http://127.0.0.1:18231/", sdk.getServerBaseUrl());
        // The key sets are compared as lists, so the assertions check the maps' iteration order as
        // well as their contents.
        assertEquals(Arrays.asList(100, 4, 5, 10), new ArrayList<>(sdk.getPluginParams().getUserPlugins().keySet()));
        assertEquals(Arrays.asList(4, 11), new ArrayList<>(sdk.getPluginParams().getPayPlugins().keySet()));
        assertEquals(Arrays.asList(1009), new ArrayList<>(sdk.getPluginParams().getSharePlugins().keySet()));
        assertEquals(Arrays.asList(7001, 7002, 7003), sdk.getPluginParams().getCenterPlugins());
    }

    @Test
    public void visitorLoginEndsInGenerateVisitor() throws Exception {
        MgpGame.startSdk();

        // Channel 100 is the visitor login. Instead of a login code, the game gets a visitor
        // callback with visitorRecent false.
        BelvaNixPlatform.getInstance().loginChannelUser(MgpGame.game, 100);

        assertTrue(waitFor(() -> results.visitorCallback != null));
        assertFalse(results.visitorRecent);
        assertNull(results.loginCode);
    }

    @Test
    public void wechatQqAndXiaomiLogInWithTheServersUser() throws Exception {
        // The SDK is started again for each channel. Each login must answer 51001 with that
        // channel's id and a user id above 100000, and it must store the token in preferences.
        for (int channel : new int[] {4, 5, 10}) {
            MgpGame.startSdk();
            loginOn(channel);

            assertEquals(51001, (int) results.loginCode);
            assertEquals(channel, results.loginUser.getChannelId());
            assertTrue(results.loginUser.getUserId() > 100000);
            assertEquals(results.loginUser.getToken(), SharedPreferencesUtil.getInstance().getString("token"));
        }
    }

    @Test
    public void storedSessionLogsInAgainWithoutTheChoiceScreen() throws Exception {
        MgpGame.startSdk();
        loginOn(10);
        long userId = results.loginUser.getUserId();
        // The user is given an adult real-name record before the stored-session login is tried.
        GameServer.get().registerRealname(userId, 30);

        results.loginCode = null;
        BelvaNixPlatform.getInstance().login(MgpGame.game);

        assertTrue(waitFor(() -> results.loginCode != null));
        assertEquals(51001, (int) results.loginCode);
        assertEquals(userId, results.loginUser.getUserId());
        // the account name stored at the first login comes back with the session
        assertEquals(SharedPreferencesUtil.getInstance().getString("userName"), results.loginUser.getUserName());
        assertTrue(results.loginUser.getUserName().length() > 0);
        // No activity is started, so the login came from the stored session and not from the
        // choice screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void storedSessionTheServerNoLongerKnowsFailsWith51002AndIsCleared() throws Exception {
        MgpGame.startSdk();
        loginOn(5);
        // The stored token is replaced by one the server never issued, so the stored-session login
        // must fail.
        SharedPreferencesUtil.getInstance().saveString("token", "issued-by-nobody");

        results.loginCode = null;
        BelvaNixPlatform.getInstance().login(MgpGame.game);

        assertTrue(waitFor(() -> results.loginCode != null));
        assertEquals(51002, (int) results.loginCode);
        // The default of true makes the check meaningful: false can only come from a stored false.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("isLogin", true));
    }

    @Test
    public void logoutAnswers51011AndClearsTheSession() throws Exception {
        MgpGame.startSdk();
        loginOn(5);

        BelvaNixPlatform.getInstance().logout();

        assertTrue(waitFor(() -> results.logoutCode != null));
        assertEquals(51011, (int) results.logoutCode);
        // Logout must store isLogin false, channelId -1 and an empty token; the defaults differ
        // from these values so they are really read.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("isLogin", true));
        assertEquals(-1, SharedPreferencesUtil.getInstance().getInt("channelId", 0));
        assertEquals("", SharedPreferencesUtil.getInstance().getString("token"));
    }

    /** A visitor login that the game's tourist login answered; the player ignores the visitor notice. */
    static void visitorPlaying() throws Exception {
        MgpGame.startSdk();
        BelvaNixPlatform.getInstance().loginChannelUser(MgpGame.game, 100);
        assertTrue(waitFor(() -> results.visitorCallback != null));
        // The game answers the visitor callback as registered, with a tourist id; the visitor
        // notice then opens and is ignored.
        results.visitorCallback.OnVisitorRegisterFinished(true, "tourist-1");
        UserActivity notice = open(UserActivity.class);
        view(notice, "btn_visitor_ignore").performClick();
    }

    @Test
    public void linkUserBindsTheVisitorToAChannelAccount() throws Exception {
        visitorPlaying();

        BelvaNixPlatform.getInstance().linkUser(MgpGame.game);
        // The bind screen's intent is kept so its result can later be delivered against the same
        // intent.
        Intent bindIntent = started(UserActivity.class);
        UserActivity bind = Robolectric.buildActivity(UserActivity.class, bindIntent).setup().get();
        RecyclerView rows = view(bind, "rv_user_acquire");
        // WeChat, QQ, Xiaomi: bind the QQ account
        waitFor(() -> rows.getChildCount() == 3);
        rows.getChildAt(1).findViewById(bind.getResources().getIdentifier("belvanix_bind", "id", bind.getPackageName()))
                .performClick();
        assertTrue(waitFor(bind::isFinishing));
        // the bind screen's result comes back to the game activity, which started it
        shadowOf(MgpGame.game).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());

        assertTrue(waitFor(() -> results.linkCode != null));
        // The bind must answer 50001 with channel 5 and a user id above 100000.
        assertEquals(50001, (int) results.linkCode);
        assertEquals(5, results.linkUser.getChannelId());
        assertTrue(results.linkUser.getUserId() > 100000);
    }

    @Test
    public void payInTheChooserWithWechatEndsUnpaidAndTheEntryScreenFinishes() throws Exception {
        adultLoggedIn();

        BelvaNixPlatform.getInstance().pay(MgpGame.game, order("600"));
        PurchaseActivity chooser = open(PurchaseActivity.class);
        RecyclerView rows = view(chooser, "rv_purchase_pay");
        // Row 0 of the pay chooser is WeChat.
        rows.getChildAt(0).performClick();
        // the WeChat stand-in answers (unpaid: the player cancelled) through WXPayEntryActivity
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, started(WXPayEntryActivity.class))
                .setup().get();
        assertTrue(entry.isFinishing());

        assertTrue(waitFor(() -> results.payCode != null));
        // Unpaid through WeChat must answer 52003 on channel 4 with a non-empty order id.
        assertEquals(52003, (int) results.payCode);
        assertEquals(4, results.payChannel);
        assertTrue(results.payOrderId.length() > 0);

        // an order whose extension lacks WeChat's pay fields fails at once
        BelvaNixOrder bad = order("600");
        // An extension of "{}" lacks WeChat's pay fields.
        bad.setExtension("{}");
        // A one-element array lets the lambda record the callback it receives.
        String[] told = new String[1];
        // The WeChat pay plugin is called directly with a proxy callback. Any method called on it
        // records the method name and its second argument.
        BelvaNixSdk.getInstance().getPluginParams().getPayPlugins().get(4).pay(MgpGame.game, bad,
                (OnPurchasePayCallback) Proxy.newProxyInstance(OnPurchasePayCallback.class.getClassLoader(),
                        new Class<?>[] {OnPurchasePayCallback.class}, (p, m, a) -> told[0] = m.getName() + " " + a[1]));
        // The failure is reported at once as onPaymentFailed with 510052.
        assertEquals("onPaymentFailed 510052", told[0]);
        // and so does a WeChat answer other than paid, cancelled or failed, e.g. -3 (not sent)
        told[0] = null;
        PayResp notSent = new PayResp();
        notSent.errCode = -3;
        ((WXHelperPayListener) BelvaNixSdk.getInstance().getPluginParams().getPayPlugins().get(4))
                .onWXPayCompleted(notSent);
        // The -3 answer reaches the same proxy callback, so the plugin reports it to the callback
        // of its last pay call.
        assertEquals("onPaymentFailed 510052", told[0]);
    }

    @Test
    public void payChannelWithAlipayOnAPaidOrderEndsIn52001() throws Exception {
        adultLoggedIn();
        // Both the server order and the Alipay payment are marked paid, so the whole channel-11
        // payment must end in 52001.
        GameServer.get().markNextOrderPaid();
        PayTask.markNextPaymentPaid();

        BelvaNixPlatform.getInstance().payChannel(MgpGame.game, 11, order("600"));

        assertTrue(waitFor(() -> results.payCode != null));
        assertEquals(52001, (int) results.payCode);
        assertEquals(11, results.payChannel);
        assertTrue(results.payOrderId.length() > 0);
    }

    @Test
    public void aMinorOverTheSingleOrderLimitSeesTheProtectionScreen() throws Exception {
        MgpGame.startSdk();
        loginOn(5);
        // A 12-year-old's real-name record makes the user a minor. The 6000 order must open the
        // protection screen with the common class key instead of paying.
        GameServer.get().registerRealname(results.loginUser.getUserId(), 12);

        BelvaNixPlatform.getInstance().payChannel(MgpGame.game, 11, order("6000"));

        Intent screen = started(ProtectionActivity.class);
        assertEquals("KEY_PROTECTION_COMMON", screen.getStringExtra("CLASS_KEY"));
        // After 500 ms the game still has no pay code: the payment waits on the protection screen.
        run(500);
        assertNull(results.payCode);
    }

    @Test
    public void shareALinkAndAPhotoThroughTheSystemShareScreen() throws Exception {
        MgpGame.startSdk();
        BelvaNixShareParams link = new BelvaNixShareParams();
        // Type 10010 shares a link. The text sent is the content, a space and the source URL; the
        // title is not part of it.
        link.setType(10010);
        link.setTitle("Come play");
        link.setContent("I reached level 10");
        link.setSourceUrl("http://127.0.0.1:18231/invite");

        BelvaNixPlatform.getInstance().share(MgpGame.game, link);
        run(100);
        // The share opens a chooser for result, and the ACTION_SEND intent is inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(MgpGame.game).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("I reached level 10 http://127.0.0.1:18231/invite", send.getStringExtra(Intent.EXTRA_TEXT));
        // RESULT_OK from the chooser must answer 58001.
        shadowOf(MgpGame.game).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> results.shareCode != null));
        assertEquals(58001, (int) results.shareCode);

        // An 8×8 PNG is written to a temporary file, so the photo share has a real image path to
        // read.
        File file = File.createTempFile("shot", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BelvaNixShareParams photo = new BelvaNixShareParams();
        photo.setType(10020);
        photo.setTitle("My base");
        photo.setImagePath(file.getAbsolutePath());
        // shareCode is cleared so the wait below sees the photo share's answer.
        results.shareCode = null;

        BelvaNixPlatform.getInstance().share(MgpGame.game, photo);
        run(100);
        chooser = shadowOf(MgpGame.game).getNextStartedActivityForResult().intent;
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The image is sent as a content URI under the app's share authority, not as the file
        // path.
        assertEquals("content://com.zalneren.guanwang.belvanix.share/share.png",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // RESULT_CANCELED from the chooser must answer 58003.
        shadowOf(MgpGame.game).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(() -> results.shareCode != null));
        assertEquals(58003, (int) results.shareCode);
    }
}
