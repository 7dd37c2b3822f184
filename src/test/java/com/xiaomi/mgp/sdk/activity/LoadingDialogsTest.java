package com.xiaomi.mgp.sdk.activity;

import static com.xiaomi.mgp.sdk.activity.MgpScreens.order;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.results;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.row;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.serverUser;
import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.started;
import static com.zalneren.guanwang.DemoHarness.view;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.mgp.sdk.BelvaNixPlatform;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.xiaomi.mgp.sdk.utils.ViewsClassKey;
import com.zalneren.guanwang.server.GameServer;
import com.zalneren.guanwang.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogsTest {

    @After
    public void stopTimer() {
        ProtectionManager.getInstance().stopTimer();
    }

    /**
     * Finds the dialog fragment by its tag, then a view inside it by resource id name; the dialog
     * must already be attached under that tag.
     */
    private static View dialogView(Activity game, String tag, String idName) {
        DialogFragment dialog = (DialogFragment) game.getFragmentManager().findFragmentByTag(tag);
        return dialog.getView().findViewById(game.getResources().getIdentifier(idName, "id", game.getPackageName()));
    }

    @Test
    public void loginLoadingOffersTheSwitchAndPayWaitingShowsPaying() throws Exception {
        Activity game = MgpScreens.startSdk();
        BelvaNixPlatform.getInstance().loginChannelUser(game, 5);
        assertTrue(waitFor(() -> game.getFragmentManager().findFragmentByTag("mi_loading") != null));
        assertEquals("正在登录…", ((TextView) dialogView(game, "mi_loading", "tv_loading_title")).getText().toString());
        TextView switchButton = (TextView) dialogView(game, "mi_loading", "btn_loading_switch");
        assertEquals("切换账号", switchButton.getText().toString());
        // Switching opens the user screen on its login view and takes the loading dialog down.
        switchButton.performClick();
        Intent choice = started(UserActivity.class);
        assertEquals(ViewsClassKey.KEY_USER_LOGIN_VIEW, choice.getStringExtra(ViewsClassKey.CLASS_KEY));
        assertTrue(waitFor(() -> game.getFragmentManager().findFragmentByTag("mi_loading") == null));

        // serverUser logs the account in and stores it; a real-name record for that account lets
        // pay go on to the channel chooser instead of the real-name prompt.
        GameServer.get().registerRealname(serverUser().getUserId(), 30);
        BelvaNixPlatform.getInstance().pay(game, order("600"));
        PurchaseActivity chooser = open(PurchaseActivity.class);
        RecyclerView rows = view(chooser, "rv_purchase_pay");
        row(rows, "支付宝").performClick();
        // Commits the transaction that adds the waiting dialog right away, so the lookup below
        // finds it.
        game.getFragmentManager().executePendingTransactions();
        assertEquals("正在支付…", ((TextView) dialogView(game, "waiting", "tv_progress_desc")).getText().toString());
        // the Alipay stand-in answers unpaid; the pay fails and the dialog goes
        assertTrue(waitFor(() -> results.payCode != null));
        assertEquals(52002, (int) results.payCode);
        assertTrue(waitFor(() -> game.getFragmentManager().findFragmentByTag("waiting") == null));
    }

    @Test
    public void wechatPayWaitingDialogAsksTheServerWhenThePlayerSaysPaid() throws Exception {
        Activity game = MgpScreens.startSdk();
        GameServer.get().registerRealname(serverUser().getUserId(), 30);
        BelvaNixPlatform.getInstance().pay(game, order("600"));
        PurchaseActivity chooser = open(PurchaseActivity.class);
        // Set before the WeChat row is chosen, so the order WeChat receives is the one the server
        // reports as paid.
        GameServer.get().markNextOrderPaid();
        row(view(chooser, "rv_purchase_pay"), "微信支付").performClick();
        // WeChat has the order; the player comes back and says it is paid
        assertNotNull(started(WXPayEntryActivity.class));
        dialogView(game, "waiting", "btn_pay_confirm").performClick();

        assertTrue(waitFor(() -> results.payCode != null));
        // 52001 here, whereas the unpaid orders in the other tests end in 52002.
        assertEquals(52001, (int) results.payCode);
        assertEquals(4, results.payChannel);
    }
}
