package com.xiaomi.mgp.sdk.activity;

import static com.xiaomi.mgp.sdk.activity.MgpScreens.open;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.results;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.row;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.started;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.view;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xiaomi.mgp.sdk.BelvaNixPlatform;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionActivity;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.zalneren.guanwang.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @After
    public void stopTimer() {
        ProtectionManager.getInstance().stopTimer();
    }

    @Test
    public void loginChoiceListsTheChannelsAndWechatLogsIn() throws Exception {
        Activity game = MgpScreens.startSdk();
        System.err.println("T1 " + System.currentTimeMillis());
        BelvaNixPlatform.getInstance().login(game);
        System.err.println("T2 " + System.currentTimeMillis());

        UserActivity choice = open(UserActivity.class);
        System.err.println("T3 " + System.currentTimeMillis());
        RecyclerView rows = view(choice, "rv_user_login");
        System.err.println("T4 " + System.currentTimeMillis());
        // visitor, WeChat, QQ and Xiaomi from osdk_plugins.json, and the phone entry
        assertEquals(5, rows.getChildCount());
        System.err.println("T5 " + System.currentTimeMillis());
        row(rows, "手机号登录");
        System.err.println("T6 " + System.currentTimeMillis());
        row(rows, "微信登录").performClick();
        System.err.println("T7 " + System.currentTimeMillis());
        assertTrue(choice.isFinishing());
        System.err.println("T8 " + System.currentTimeMillis());

        // the WeChat stand-in answers through the app's WeChat entry screen
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).setup();
        System.err.println("T9 " + System.currentTimeMillis());
        // server login, the loading dialog, then the login's real-name prompt; "not now" lets it on
        ProtectionActivity prompt = open(ProtectionActivity.class);
        System.err.println("T10 " + System.currentTimeMillis());
        View notNow = view(prompt, "tv_realname_not_now");
        System.err.println("T11 " + System.currentTimeMillis());
        notNow.performClick();
        System.err.println("T12 " + System.currentTimeMillis());

        assertTrue(waitFor(() -> results.loginCode != null));
        System.err.println("T13 " + System.currentTimeMillis());
        assertEquals(51001, (int) results.loginCode);
        System.err.println("T14 " + System.currentTimeMillis());
        assertEquals(4, results.loginUser.getChannelId());
        System.err.println("T15 " + System.currentTimeMillis());
        assertTrue(results.loginUser.getUserId() > 0);
        System.err.println("T16 " + System.currentTimeMillis());
    }
}
