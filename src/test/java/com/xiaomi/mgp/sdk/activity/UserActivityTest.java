/*
 * Exercises UserActivity in its login-choice, bind and visitor-notice modes, reached through the
 * SDK calls login, linkUser and loginChannelUser. Each test starts the SDK, makes one call and
 * opens the activity that call started. It then clicks rows or buttons found by resource name and
 * answers WeChat by building WXEntryActivity from the intent the SDK started. Results come back
 * either through MgpScreens.results, filled by the SDK listener, or through the finished
 * activity's result intent, whose "code" extra is read via its shadow. A bind result reaches the
 * SDK listener only once the activity result is passed on, either by onActivityResult or by the
 * notice screen.
 */
package com.xiaomi.mgp.sdk.activity;

import static com.xiaomi.mgp.sdk.activity.MgpScreens.results;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.row;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.serverUser;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.visitor;
import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.started;
import static com.zalneren.guanwang.DemoHarness.view;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListView;

import com.xiaomi.mgp.sdk.BelvaNixPlatform;
import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionActivity;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.utils.ViewsClassKey;
import com.zalneren.guanwang.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @After
    public void stopTimer() {
        // The visitor-notice test depends on this timer ticking, so the timer must not outlive the
        // test that started it.
        ProtectionManager.getInstance().stopTimer();
    }

    @Test
    public void loginChoiceListsTheChannelsAndWechatLogsIn() throws Exception {
        Activity game = MgpScreens.startSdk();
        BelvaNixPlatform.getInstance().login(game);

        UserActivity choice = open(UserActivity.class);
        RecyclerView rows = view(choice, "rv_user_login");
        // visitor, WeChat, QQ and Xiaomi from osdk_plugins.json, and the phone entry
        assertEquals(5, rows.getChildCount());
        // The phone entry is only looked up, not clicked.
        row(rows, "手机号登录");
        row(rows, "微信登录").performClick();
        // Choosing WeChat finishes the choice screen at once, and the login goes on without it.
        assertTrue(choice.isFinishing());

        // the WeChat stand-in answers through the app's WeChat entry screen
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).setup();
        // server login, the loading dialog, then the login's real-name prompt; "not now" lets it on
        ProtectionActivity prompt = open(ProtectionActivity.class);
        view(prompt, "tv_realname_not_now").performClick();

        // For the WeChat login the test expects code 51001 on channel 4 and a positive user id.
        assertTrue(waitFor(() -> results.loginCode != null));
        assertEquals(51001, (int) results.loginCode);
        assertEquals(4, results.loginUser.getChannelId());
        assertTrue(results.loginUser.getUserId() > 0);
    }

    @Test
    public void bindScreenBindsTheVisitorAndTheSdkHearsIt() throws Exception {
        Activity game = MgpScreens.startSdk();
        // A visitor is set before linkUser, so the bind list shows the local login plugins. The
        // last test contrasts this with a server account, whose list comes from the server.
        visitor("visitor-7");
        BelvaNixPlatform.getInstance().linkUser(game);

        UserActivity bind = open(UserActivity.class);
        RecyclerView rows = view(bind, "rv_user_acquire");
        // a visitor may bind every login plugin but the visitor itself
        assertEquals(3, rows.getChildCount());
        // The bind button is looked up by resource name inside the WeChat row, and its label is
        // expected to read 绑定.
        Button wechat = row(rows, "微信登录").findViewById(
                bind.getResources().getIdentifier("belvanix_bind", "id", bind.getPackageName()));
        assertEquals("绑定", wechat.getText().toString());
        wechat.performClick();
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).setup();

        // The bind screen finishes with a result intent whose code extra is 50001. The -1 is only
        // the fallback for when the extra is absent.
        assertTrue(waitFor(bind::isFinishing));
        ShadowActivity answer = shadowOf(bind);
        assertEquals(50001, answer.getResultIntent().getIntExtra("code", -1));
        // the game hands its activity results to the SDK
        BelvaNixSdk.getInstance().onActivityResult(51804, answer.getResultCode(), answer.getResultIntent());
        // Only after onActivityResult with request code 51804 does the listener get the link code
        // and the linked user on channel 4.
        assertTrue(waitFor(() -> results.linkCode != null));
        assertEquals(50001, (int) results.linkCode);
        assertEquals(4, results.linkUser.getChannelId());
    }

    @Test
    public void visitorNoticeShowsItsTipsBindOpensTheBindScreenAndLaterKeepsTheTimer() throws Exception {
        Activity game = MgpScreens.startSdk();
        // After loginChannelUser with 100, the SDK hands the test a visitorCallback, and the test
        // answers it itself with a visitor id.
        BelvaNixPlatform.getInstance().loginChannelUser(game, 100);
        assertTrue(waitFor(() -> results.visitorCallback != null));
        // the channel layer has made the visitor account
        results.visitorCallback.OnVisitorRegisterFinished(true, "visitor-9");

        UserActivity notice = open(UserActivity.class);
        ListView tips = view(notice, "lv_visitor_limits");
        // The notice lists two limits, and the second is the no-payment tip.
        assertEquals(2, tips.getAdapter().getCount());
        assertEquals("游客模式无法进行支付", tips.getAdapter().getItem(1));

        // Bind starts UserActivity in acquire mode with the visitor id in the extra_data bundle.
        // The notice stays open so it can receive the bind's result.
        view(notice, "btn_visitor_bind").performClick();
        Intent bind = started(UserActivity.class);
        assertEquals(ViewsClassKey.KEY_USER_ACQUIRE_VIEW, bind.getStringExtra(ViewsClassKey.CLASS_KEY));
        assertEquals("visitor-9", bind.getBundleExtra("extra_data").getString("visitorId"));
        assertFalse(notice.isFinishing());

        view(notice, "btn_visitor_ignore").performClick();
        assertTrue(notice.isFinishing());
        // the visitor's play time is counted again: the timer's first tick comes after 1 s
        assertTrue(waitFor(() -> SharedPreferencesUtil.getInstance().getInt("visitor-9", 0) == 1));
    }

    @Test
    public void aVisitorBindStartedFromTheNoticeReachesTheSdkAndClosesTheNotice() throws Exception {
        Activity game = MgpScreens.startSdk();
        BelvaNixPlatform.getInstance().loginChannelUser(game, 100);
        assertTrue(waitFor(() -> results.visitorCallback != null));
        results.visitorCallback.OnVisitorRegisterFinished(true, "visitor-4");
        UserActivity notice = open(UserActivity.class);

        view(notice, "btn_visitor_bind").performClick();
        Intent request = started(UserActivity.class);
        // The intent the notice started is built into a real activity, so its result can be fed
        // back to the notice with the same request.
        UserActivity bind = Robolectric.buildActivity(UserActivity.class, request).setup().get();
        row(view(bind, "rv_user_acquire"), "微信登录").findViewById(
                bind.getResources().getIdentifier("belvanix_bind", "id", bind.getPackageName())).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).setup();
        assertTrue(waitFor(bind::isFinishing));

        // Feeding the bind's result to the notice closes the notice and delivers 50001 to the
        // listener, without any onActivityResult call to the SDK.
        shadowOf(notice).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(notice.isFinishing());
        assertTrue(waitFor(() -> results.linkCode != null));
        assertEquals(50001, (int) results.linkCode);
    }

    @Test
    public void closingTheLoginChoiceOrTheBindScreenAnswersCancel() throws Exception {
        Activity game = MgpScreens.startSdk();
        BelvaNixPlatform.getInstance().login(game);
        UserActivity choice = open(UserActivity.class);
        view(choice, "btn_user_login_close").performClick();
        // The close button answers the login listener with 51003 synchronously, which is why no
        // waitFor is used here.
        assertEquals(51003, (int) results.loginCode);
        assertTrue(choice.isFinishing());

        visitor("visitor-3");
        BelvaNixPlatform.getInstance().linkUser(game);
        UserActivity bind = open(UserActivity.class);
        // The bind screen reports cancel as 50003 in its result intent; the listener's link code
        // is not checked here.
        view(bind, "btn_user_acquire_close").performClick();
        assertTrue(bind.isFinishing());
        assertEquals(50003, shadowOf(bind).getResultIntent().getIntExtra("code", -1));
    }

    @Test
    public void bindScreenOfAnAccountOffersItsUnboundChannelsAndBindsOnTheServer() throws Exception {
        Activity game = MgpScreens.startSdk();
        // With a logged-in server account, the rows appear only once the server's bind list
        // arrives, hence the wait on the row count.
        serverUser();
        BelvaNixPlatform.getInstance().linkUser(game);

        UserActivity bind = open(UserActivity.class);
        RecyclerView rows = view(bind, "rv_user_acquire");
        // the server's bind list: QQ is the account's own channel; visitor and phone are never offered
        assertTrue(waitFor(() -> rows.getChildCount() == 2));
        row(rows, "小米账号");
        row(rows, "微信登录").findViewById(
                bind.getResources().getIdentifier("belvanix_bind", "id", bind.getPackageName())).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).setup();

        assertTrue(waitFor(bind::isFinishing));
        // Binding a channel to a server account is expected to answer 50006, not the 50001 of a
        // visitor bind.
        assertEquals(50006, shadowOf(bind).getResultIntent().getIntExtra("code", -1));
    }
}
