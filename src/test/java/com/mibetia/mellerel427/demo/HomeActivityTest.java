/*
 * Drives the demo activity through a harness with the real screens. Setup waits for the init
 * toast, helpers find views by id name, and login walks the channel choice and the following
 * screens until the main content shows. Each test then presses buttons as a user would and checks
 * toasts, started intents, recorded server data or dialog state, waiting with waitFor or letting
 * queued work run for a fixed time.
 */
package com.mibetia.mellerel427.demo;

import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.pressText;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.peldadex.sdk.PeldaDexSDK;
import com.zalneren.guanwang.DemoHarness;
import com.zalneren.guanwang.server.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Super demo as a user works it, through cn.mibetia.mellerel.open onto the PeldaDex channel,
 * with the stand-in server and stubs behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;

    @Before
    public void startDemo() throws Exception {
        DemoHarness.freshProcess();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Setup waits for the init success toast, so every test starts after it.
        waitFor(() -> ShadowToast.showedToast("初始化成功！"));
    }

    private <T extends View> T view(String idName) {
        return DemoHarness.view(activity, idName);
    }

    private void press(String idName) {
        view(idName).performClick();
    }

    /** Picks a channel on the login choice the SDK opened, and "not now" on the real-name prompt. */
    private void pickChannel() throws Exception {
        // Presses the login row by its label, then goes through the next screen and declines the
        // real-name prompt on the one after.
        Activity choice = open("UserActivity");
        assertTrue(pressText(choice.getWindow().getDecorView(), "微信登录"));
        open("WXEntryActivity");
        DemoHarness.<View>view(open("ProtectionActivity"), "tv_realname_not_now").performClick();
    }

    private boolean contentShown() {
        // Tests treat visible main content as the logged-in signal.
        return view("mainContentLayout").getVisibility() == View.VISIBLE;
    }

    private void login() throws Exception {
        pickChannel();
        assertTrue(waitFor(this::contentShown));
    }

    @Test
    public void startInitsAndLogsInToTheContent() throws Exception {
        assertTrue(ShadowToast.showedToast("初始化成功！"));
        login();
        assertTrue(ShadowToast.showedToast("登入成功\n加载数据角色！"));
    }

    @Test
    public void loginButtonLogsInAfterACancelledLogin() throws Exception {
        Activity choice = open("UserActivity");
        // Closing the choice must give the cancel toast and leave the login button visible for a
        // retry.
        DemoHarness.<View>view(choice, "btn_user_login_close").performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("取消登入")));
        assertEquals(View.VISIBLE, view("loginButton").getVisibility());

        press("loginButton");
        login();
    }

    @Test
    public void enterPlatformOpensTheUserCentre() throws Exception {
        login();
        press("entryplatformBtn");
        open("UserCenterActivity");
    }

    @Test
    public void switchAccountLogsInAgain() throws Exception {
        login();
        // Earlier toasts are cleared so the one awaited comes from this switch; either the login
        // or the switch success toast is accepted.
        ShadowToast.reset();
        press("switchaccountBtn");
        pickChannel();
        assertTrue(waitFor(() -> ShadowToast.showedToast("登入成功\n加载数据角色！")
                || ShadowToast.showedToast("切换帐号成功\n先释放旧角色，再重新加载游戏角色！")));
        assertTrue(waitFor(this::contentShown));
    }

    @Test
    public void payReachesTheChannelWithTheCustomInfoAndRejectsAFraction() throws Exception {
        login();
        // the user has passed real-name registration, which paying requires
        GameServer.get().registerRealname(Long.parseLong(PeldaDexSDK.getInstance().getSDKUserID()), 30);
        // A whole price goes through; 1.5 below must be refused with the amount error toast.
        DemoHarness.<EditText>view(activity, "priceEt").setText("5");
        press("payBtn");
        assertTrue(pressText(open("PurchaseActivity").getWindow().getDecorView(), "微信支付"));
        // WeChat answers unpaid: the player cancelled there
        open("WXPayEntryActivity");
        assertTrue(waitFor(() -> ShadowToast.showedToast("支付取消！")));
        // The order's custom info reaches the server even though the pay was cancelled.
        assertEquals("20130412191122-002-002", GameServer.get().lastOrderCpTransparent());

        // The server and PayTask both mark the next payment paid, so the second try, through the
        // other channel, succeeds with no failure toast.
        GameServer.get().markNextOrderPaid();
        PayTask.markNextPaymentPaid();
        press("payBtn");
        assertTrue(pressText(open("PurchaseActivity").getWindow().getDecorView(), "支付宝"));
        assertTrue(waitFor(() -> ShadowToast.showedToast("支付成功！")));
        assertFalse(ShadowToast.showedToast("支付失败！"));

        DemoHarness.<EditText>view(activity, "priceEt").setText("1.5");
        press("payBtn");
        assertTrue(waitFor(() -> ShadowToast.showedToast("支付金额有误！")));
    }

    @Test
    public void roleDataReachesSubmitExtraData() throws Exception {
        login();
        DemoHarness.RecordingPlatform platform = DemoHarness.RecordingPlatform.install();
        press("collectGameCreateRoleDataBtn");
        press("collectGameRoleEntryDataBtn");
        // run gives the queued work time; the create press must arrive first as type 2, then the
        // entry press as type 3 with its role and server ids.
        DemoHarness.run(300);
        assertEquals(2, platform.sent.size());
        assertEquals(2, platform.sent.get(0).getDataType());
        assertEquals(3, platform.sent.get(1).getDataType());
        assertEquals("1133", platform.sent.get(1).getRoleID());
        assertEquals(2, platform.sent.get(1).getServerID());
    }

    @Test
    public void shareOpensTheShareScreenAndAnswers() throws Exception {
        login();
        press("shareBtn");
        // A one-slot array because the lambda can only capture effectively final locals.
        Intent[] shareScreen = new Intent[1];
        assertTrue(waitFor(() -> (shareScreen[0] = DemoHarness.nextStarted()) != null));
        assertEquals(Intent.ACTION_CHOOSER, shareScreen[0].getAction());
        // the user shares from the system share screen, which answers the game activity
        Shadows.shadowOf(activity).receiveResult(shareScreen[0], Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> ShadowToast.showedToast("分享成功")));
    }

    @Test
    public void nearbyIsGreyedAndShakeIsRefused() {
        Button nearby = view("nearbyUserBtn");
        // The nearby button is marked unavailable by its label suffix and made unclickable.
        assertTrue(nearby.getText().toString().endsWith("(不可用状态)"));
        assertFalse(nearby.isClickable());

        press("registerYaoUserBtn");
        DemoHarness.run(300);
        assertTrue(ShadowToast.showedToast("分享失败!"));
        // Toasts are reset so that the zero count shows unregistering gives none.
        ShadowToast.reset();
        press("unregisterYaoUserBtn");
        DemoHarness.run(300);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void exitShowsTheGamesOwnDialog() {
        press("exitBtn");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("CP自带退出框", Shadows.shadowOf(dialog).getTitle().toString());
        // The neutral button must close the dialog without finishing the activity.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        DemoHarness.run(300);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
