/*
 * Works the demo MainActivity the way a user does, by clicking buttons by id name and following
 * the screens each one opens. DemoHarness finds views, opens started activities and polls
 * conditions. Each test starts after freshProcess and after the init toast has shown. touristLogin
 * and channelLogin bring the demo to a logged-in state, and payingUser adds an adult real-name
 * record on the server. Results are read from toasts, the login-state label, started intents and
 * the dialogs Robolectric recorded.
 */
package com.xiaomi.gamecenter.sdk.mi;

import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.pressInRow;
import static com.zalneren.guanwang.DemoHarness.pressText;
import static com.zalneren.guanwang.DemoHarness.returnResult;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.dialog.PrivacyDialog;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.zalneren.guanwang.DemoHarness;
import com.zalneren.guanwang.server.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The PeldaDex demo as a user works it: each button against the stand-in server and stubs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The demo screen under test, built again in startDemo for every test method.
     */
    private MainActivity activity;

    @Before
    public void startDemo() throws Exception {
        DemoHarness.freshProcess();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the init toast makes every test begin after the SDK has answered init.
        waitFor(() -> ShadowToast.showedToast("初始化成功"));
    }

    private void press(String idName) {
        // Views are found by their resource id name through DemoHarness.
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
        // Login is complete when the state label shows the logged-in text. Every helper that needs
        // a user waits for that label.
        assertTrue(waitFor(() -> "已登录".equals(text("tv_login_state"))));
    }

    private void channelLogin() throws Exception {
        // The channel login passes through three screens in order: the choice screen, the WeChat
        // entry screen that answers it, and the real-name prompt, which is dismissed with "not
        // now". Each open() expects that activity to have been started.
        press("button_user_login");
        Activity choice = open("UserActivity");
        assertTrue(pressText(screen(choice), "微信登录"));
        open("WXEntryActivity");
        DemoHarness.<View>view(open("ProtectionActivity"), "tv_realname_not_now").performClick();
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
        // The server's tourist-login switch is turned off to check the "false" answer. finally
        // turns it back on so later tests see it open.
        GameServer.get().setTouristLoginOpen(false);
        try {
            press("can_tourist_login");
            assertTrue(waitFor(() -> ShadowToast.showedToast("false")));
        } finally {
            GameServer.get().setTouristLoginOpen(true);
        }
    }

    @Test
    public void touristLoginLogsInAsTourist() {
        touristLogin();
        assertTrue(text("tv_user_msg").contains("游客：true"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录成功"));
    }

    @Test
    public void touristBindBeforeLoginFails() {
        press("tourist_bind");
        assertTrue(waitFor(() -> ShadowToast.showedToast("游客绑定失败（demo回调提示）")));
    }

    @Test
    public void touristBindBindsAChannel() throws Exception {
        touristLogin();
        // the visitor notice shown after a tourist login
        DemoHarness.<View>view(open("UserActivity"), "btn_visitor_ignore").performClick();
        // Binding runs after a tourist login. The bind row next to the WeChat entry is pressed on
        // the newly opened choice screen.
        press("tourist_bind");
        Activity bind = open("UserActivity");
        assertTrue(pressInRow(screen(bind), "微信登录", "绑定"));
        open("WXEntryActivity");
        // The bind screen must finish before its result is handed back to the demo, which reports
        // the bind through a toast.
        assertTrue(waitFor(bind::isFinishing));
        returnResult(bind, activity);
        assertTrue(waitFor(() -> ShadowToast.showedToast("游客绑定成功(demo回调提示)")));
    }

    @Test
    public void loginPicksAChannelAndLogsInThenSendsTheRole() throws Exception {
        // RecordingPlatform captures the data the demo sends. A channel login must send exactly
        // one record, with data type 3.
        DemoHarness.RecordingPlatform platform = DemoHarness.RecordingPlatform.install();
        channelLogin();
        assertTrue(text("tv_user_msg").contains("游客：false"));
        assertEquals(1, platform.sent.size());
        assertEquals(3, platform.sent.get(0).getDataType());
    }

    /** Pays the amount typed (yuan) and answers the chooser with Alipay; returns the fen sent. */
    private String payUnpaid(String amount) throws Exception {
        // Toasts are reset so a toast from an earlier payment cannot satisfy the wait below.
        ShadowToast.reset();
        DemoHarness.<EditText>view(activity, "ed_pay_acount").setText(amount);
        press("button_user_pay");
        Activity chooser = open("PurchaseActivity");
        // The order is read from the chooser's intent before it is answered, so the amount sent
        // can be returned.
        BelvaNixOrder order = chooser.getIntent().getParcelableExtra("EXTRA_ORDER_DATA");
        assertTrue(pressText(screen(chooser), "支付宝"));
        // Either toast counts, because both mean the payment ended unpaid.
        assertTrue(waitFor(() -> ShadowToast.showedToast("支付取消") || ShadowToast.showedToast("支付失败")));
        return order.getMoney();
    }

    private void payingUser() throws Exception {
        channelLogin();
        // the user has passed real-name registration, which paying requires
        GameServer.get().registerRealname(Long.parseLong(PeldaDexSDK.getInstance().getSDKUserID()), 30);
    }

    @Test
    public void payWithAnAmountOrAnEmptyFieldEndsUnpaid() throws Exception {
        payingUser();
        // "2" yuan becomes "200" fen (2 × 100). An empty field sends "1" fen.
        assertEquals("200", payUnpaid("2"));
        assertEquals("1", payUnpaid(""));
    }

    @Test
    public void payWithTextThatIsNotANumberIsRefused() throws Exception {
        payingUser();
        // "." is not a number, so the demo refuses it with a toast at once, and after run(300) no
        // screen has been started.
        DemoHarness.<EditText>view(activity, "ed_pay_acount").setText(".");
        press("button_user_pay");
        assertTrue(ShadowToast.showedToast("支付金额有误"));
        DemoHarness.run(300);
        assertNull(DemoHarness.nextStarted());
    }

    @Test
    public void userCenterOpensAfterLogin() throws Exception {
        channelLogin();
        press("button_user_center");
        open("UserCenterActivity");
    }

    /**
     * Keeps only the PrivacyDialog instances among the dialogs shown, in the order they were
     * shown. Closed dialogs stay in the list, so its size counts how many were opened.
     */
    private List<Dialog> privacyDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PrivacyDialog) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /**
     * Disagreeing asks again on the next press; agreeing (stored for a logged-in user) answers the
     * next press without asking.
     */
    @Test
    public void privacyDialogAnswersAgreeAndDisagree() {
        touristLogin();
        press("button_privacy");
        assertTrue(waitFor(() -> privacyDialogs().size() == 1));
        Dialog first = privacyDialogs().get(0);
        DemoHarness.<View>view(first.getWindow().getDecorView(), "btn_privacy_disagree").performClick();
        assertFalse(first.isShowing());

        press("button_privacy");
        assertTrue(waitFor(() -> privacyDialogs().size() == 2));
        Dialog second = privacyDialogs().get(1);
        DemoHarness.<View>view(second.getWindow().getDecorView(), "btn_privacy_agree").performClick();
        assertFalse(second.isShowing());

        // Time is given for the agree to be stored. The third press must then be answered without
        // a new dialog, so the count stays at 2.
        DemoHarness.run(1000);
        press("button_privacy");
        DemoHarness.run(500);
        assertEquals(2, privacyDialogs().size());
    }

    @Test
    public void privacyDetailsNeedALogin() throws Exception {
        // Without a login the details button only shows a toast; after a tourist login it opens
        // the web page with "privacy" in its URL.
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
        // The customer-service page must receive a cookie map in its "cookie" extra.
        assertNotNull(page.getIntent().getSerializableExtra("cookie"));
    }

    @Test
    public void backKeyAsksAndStayKeepsTheGame() {
        // The back key must open an AlertDialog. Its positive button closes the dialog and leaves
        // the activity running.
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
