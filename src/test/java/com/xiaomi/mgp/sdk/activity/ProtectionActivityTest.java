package com.xiaomi.mgp.sdk.activity;

import static com.xiaomi.mgp.sdk.activity.MgpScreens.order;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.results;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.serverUser;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.text;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.visitor;
import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.started;
import static com.zalneren.guanwang.DemoHarness.view;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.xiaomi.mgp.sdk.BelvaNixPlatform;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionActivity;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.utils.ViewsClassKey;
import com.zalneren.guanwang.server.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtectionActivityTest {

    @After
    public void stopTimer() {
        ProtectionManager.getInstance().stopTimer();
    }

    @Test
    public void payRealnamePromptIsForcedAndNotNowFailsThePay() throws Exception {
        Activity game = MgpScreens.startSdk();
        // The account is logged in but has no real-name record, so the pay stops at the prompt.
        serverUser();
        BelvaNixPlatform.getInstance().pay(game, order("600"));

        ProtectionActivity prompt = open(ProtectionActivity.class);
        assertEquals("不了", text(prompt, "tv_realname_not_now"));
        view(prompt, "tv_realname_not_now").performClick();
        assertTrue(waitFor(() -> results.payCode != null));
        assertEquals(52002, (int) results.payCode);
        // Not now both fails the pay and closes the prompt.
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void visitorPastTheTimeLimitGetsTheLimitScreenWhoseBindOpensTheBindScreen() throws Exception {
        Activity game = MgpScreens.startSdk();
        // Stores the visitor on channel 100 with no user id or token, as a finished visitor login
        // does.
        visitor("visitor-5");
        // The 60 stored under the visitor's id is what puts this visitor past the limit.
        SharedPreferencesUtil.getInstance().saveInt("visitor-5", 60);
        BelvaNixPlatform.getInstance().loginChannelUser(game, 100);
        assertTrue(waitFor(() -> results.visitorCallback != null));
        // Answers the visitor callback the way the game does once its own registration is done;
        // the limit screen is expected after this.
        results.visitorCallback.OnVisitorRegisterFinished(true, "visitor-5");

        ProtectionActivity limit = open(ProtectionActivity.class);
        assertNotNull(view(limit, "btn_quit_now"));
        view(limit, "btn_go_bind").performClick();
        Intent bind = started(UserActivity.class);
        assertEquals(ViewsClassKey.KEY_USER_ACQUIRE_VIEW, bind.getStringExtra(ViewsClassKey.CLASS_KEY));
        // The limit screen stays open behind the bind screen.
        assertFalse(limit.isFinishing());
    }

    @Test
    public void minorsPurchaseLimitsShowTheLimitAndTheMonthBar() throws Exception {
        Activity game = MgpScreens.startSdk();
        // A real-name record with 12 makes this account a minor under 16.
        GameServer.get().registerRealname(serverUser().getUserId(), 12);

        // 60 yuan is over the 50 yuan a minor under 16 may pay at once
        BelvaNixPlatform.getInstance().pay(game, order("6000"));
        ProtectionActivity single = open(ProtectionActivity.class);
        assertEquals("支付失败", text(single, "tv_protection_result"));
        assertTrue(text(single, "tv_protection_desc").contains("每笔消费不能超过50元"));
        // The per-payment refusal hides the month bar, while the monthly refusal below shows it.
        assertEquals(View.GONE, view(single, "ll_money_limit_view").getVisibility());
        assertEquals("返回游戏", text(single, "btn_protection_confirm"));
        view(single, "btn_protection_confirm").performClick();
        assertTrue(single.isFinishing());

        // 250 yuan is over the 200 yuan of a month
        BelvaNixPlatform.getInstance().pay(game, order("25000"));
        ProtectionActivity month = open(ProtectionActivity.class);
        assertTrue(text(month, "tv_protection_desc").contains("每月消费不能超过200元"));
        assertEquals(View.VISIBLE, view(month, "ll_money_limit_view").getVisibility());
        // The refused 60 yuan pay added nothing, so the month shows 0.0 spent and all 200.0 left.
        assertEquals("本月已累计消费0.0元，剩余额度200.0元", text(month, "tv_progress_limit_desc"));
    }

    @Test
    public void fatigueAlarmsTellThePlayedTimeAndTheRestTime() throws Exception {
        MgpScreens.startSdk();
        serverUser();

        // the timer's fatigue report answers "5 minutes left today"
        ProtectionManager.getInstance().refreshProtectionInfo("{\"fatigueRemindStatus\":4,\"todayRemainTime\":5,"
                + "\"todayAllTime\":90,\"restBeginTime\":\"22:00\",\"restEndTime\":\"08:00\"}");
        ProtectionActivity noTime = open(ProtectionActivity.class);
        // 85 is todayAllTime 90 minus todayRemainTime 5.
        assertTrue(text(noTime, "tv_protection_desc").contains("已经玩了85分钟"));
        assertNotNull(((ImageView) view(noTime, "img_protection_icon")).getDrawable());
        // The real-name link opens a web view.
        view(noTime, "tv_protection_realname").performClick();
        assertNotNull(started(WebviewActivity.class));
        view(noTime, "btn_protection_confirm").performClick();
        assertTrue(noTime.isFinishing());

        // and "rest time in 5 minutes"
        ProtectionManager.getInstance().refreshProtectionInfo("{\"fatigueRemindStatus\":2,\"todayRemainTime\":60,"
                + "\"todayAllTime\":90,\"restBeginTime\":\"22:00\",\"restEndTime\":\"08:00\"}");
        ProtectionActivity sleep = open(ProtectionActivity.class);
        // restBeginTime and restEndTime form the rest window, with the end marked as the next day.
        assertTrue(text(sleep, "tv_protection_desc").contains("22:00～次日08:00"));
    }
}
