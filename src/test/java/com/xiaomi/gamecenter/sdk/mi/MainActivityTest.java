package com.xiaomi.gamecenter.sdk.mi;

import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.pressText;
import static com.zalneren.guanwang.DemoHarness.returnResult;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneren.guanwang.DemoHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The PeldaDex demo as a user works it: each button against the stand-in server and stubs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void startDemo() throws Exception {
        DemoHarness.freshProcess();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.showedToast("初始化成功"));
    }

    private void press(String idName) {
        DemoHarness.<View>view(activity, idName).performClick();
    }

    private String text(String idName) {
        return DemoHarness.<TextView>view(activity, idName).getText().toString();
    }

    private View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private void touristLogin() {
        press("tourist_login");
        assertTrue(waitFor(() -> "已登录".equals(text("tv_login_state"))));
    }

    private void channelLogin() throws Exception {
        press("button_user_login");
        Activity choice = open("UserActivity");
        assertTrue(pressText(screen(choice), "微信登录"));
        open("WXEntryActivity");
        assertTrue(waitFor(() -> "已登录".equals(text("tv_login_state"))));
    }

    @Test
    public void startShowsInitSuccess() {
        assertTrue(ShadowToast.showedToast("初始化成功"));
    }

    @Test
    public void canTouristLoginShowsTheServerAnswer() {
        press("can_tourist_login");
        assertTrue(waitFor(() -> ShadowToast.showedToast("true")));
    }

    @Test
    public void touristLoginLogsInAsTourist() {
        touristLogin();
        assertTrue(text("tv_user_msg").contains("游客：true"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录成功"));
    }

    @Test
    public void touristBindBindsAChannel() throws Exception {
        press("tourist_bind");
        assertTrue(waitFor(() -> ShadowToast.showedToast("游客绑定失败（demo回调提示）")));

        touristLogin();
        press("tourist_bind");
        Activity bind = open("UserActivity");
        assertTrue(pressText(screen(bind), "绑定"));
        assertTrue(waitFor(bind::isFinishing));
        returnResult(bind, activity);
        assertTrue(waitFor(() -> ShadowToast.showedToast("游客绑定成功(demo回调提示)")));
    }

    @Test
    public void loginPicksAChannelAndLogsIn() throws Exception {
        channelLogin();
        assertTrue(text("tv_user_msg").contains("游客：false"));
    }

    @Test
    public void payWithAnyAmountEndsUnpaid() throws Exception {
        channelLogin();
        for (String amount : new String[]{"2", "", "."}) {
            ShadowToast.reset();
            DemoHarness.<EditText>view(activity, "ed_pay_acount").setText(amount);
            press("button_user_pay");
            Activity chooser = open("PurchaseActivity");
            assertTrue(pressText(screen(chooser), "支付宝"));
            assertTrue(waitFor(() -> ShadowToast.showedToast("支付取消") || ShadowToast.showedToast("支付失败")));
        }
    }

    @Test
    public void userCenterOpensAfterLogin() throws Exception {
        channelLogin();
        press("button_user_center");
        open("UserCenterActivity");
    }

    @Test
    public void privacyDialogAnswersAgreeAndDisagree() {
        press("button_privacy");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog first = ShadowDialog.getLatestDialog();
        DemoHarness.<View>view(first.getWindow().getDecorView(), "btn_privacy_disagree").performClick();
        assertFalse(first.isShowing());

        press("button_privacy");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing()));
        Dialog second = ShadowDialog.getLatestDialog();
        DemoHarness.<View>view(second.getWindow().getDecorView(), "btn_privacy_agree").performClick();
        assertTrue(waitFor(() -> !second.isShowing()));

        // agreed once, the next press answers without asking
        DemoHarness.run(1000);
        press("button_privacy");
        DemoHarness.run(500);
        assertTrue(ShadowDialog.getLatestDialog() == second);
    }

    @Test
    public void privacyDetailsNeedALogin() throws Exception {
        press("button_privacy_details");
        assertTrue(waitFor(() -> ShadowToast.showedToast("please login first")));

        touristLogin();
        press("button_privacy_details");
        Activity page = open("CommonWebActivity");
        assertTrue(page.getIntent().getStringExtra("url").contains("privacy"));
    }

    @Test
    public void customerServiceOpensWithCookies() throws Exception {
        touristLogin();
        press("button_web_browser");
        Activity page = open("CommonWebActivity");
        assertNotNull(page.getIntent().getSerializableExtra("cookie"));
    }

    @Test
    public void backKeyAsksAndStayKeepsTheGame() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("好吧", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DemoHarness.run(300);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
