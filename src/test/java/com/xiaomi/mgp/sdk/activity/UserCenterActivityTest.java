/*
 * Opens the user centre for a logged-in server account and checks where each entry leads. The bind
 * row starts UserActivity in acquire mode, the real-name row starts WebviewActivity at the
 * real-name page, and the switch button starts UserActivity in login mode and closes the centre.
 * Only the started intents are read, so the screens they request are never built.
 */
package com.xiaomi.mgp.sdk.activity;

import static com.xiaomi.mgp.sdk.activity.MgpScreens.row;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.serverUser;
import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.started;
import static com.zalneren.guanwang.DemoHarness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.xiaomi.mgp.sdk.BelvaNixPlatform;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.xiaomi.mgp.sdk.utils.ViewsClassKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @After
    public void stopTimer() {
        ProtectionManager.getInstance().stopTimer();
    }

    @Test
    public void userCentreOpensBindRealnameAndTheLoginChoice() throws Exception {
        Activity game = MgpScreens.startSdk();
        serverUser();
        BelvaNixPlatform.getInstance().openUserCenter(game);

        UserCenterActivity centre = open(UserCenterActivity.class);
        RecyclerView rows = view(centre, "rv_user_center");
        // bind account and real-name; the password module is only for platform accounts (13)
        assertEquals(2, rows.getChildCount());

        // The two row clicks come before the switch button, because the switch is the step that
        // finishes the centre.
        row(rows, "绑定账号").performClick();
        Intent bind = started(UserActivity.class);
        assertEquals(ViewsClassKey.KEY_USER_ACQUIRE_VIEW, bind.getStringExtra(ViewsClassKey.CLASS_KEY));

        row(rows, "实名认证").performClick();
        Intent page = started(WebviewActivity.class);
        // Only the end of the URL is checked, so the host of the real-name page is left open.
        assertTrue(page.getStringExtra("url").endsWith("/realname/index.html"));

        view(centre, "btn_user_center_switch").performClick();
        Intent choice = started(UserActivity.class);
        assertEquals(ViewsClassKey.KEY_USER_LOGIN_VIEW, choice.getStringExtra(ViewsClassKey.CLASS_KEY));
        assertTrue(centre.isFinishing());
    }
}
