/*
 * Drives the SDK's pay chooser screen under Robolectric. Each test starts the SDK and gives the
 * server user a real-name record with age 30, so a pay call reaches PurchaseActivity. It then
 * checks the chooser's rows and the pay result that the SDK listener leaves in MgpScreens.results.
 * The success path marks both the next server order and the next PayTask payment as paid before
 * clicking the Alipay row, so the flow completes without any outside payment. The @After hook
 * stops the ProtectionManager timer so that a timer started by one test's SDK flow does not tick
 * into the next.
 */
package com.xiaomi.mgp.sdk.activity;

import static com.xiaomi.mgp.sdk.activity.MgpScreens.order;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.results;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.row;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.serverUser;
import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.view;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.xiaomi.mgp.sdk.BelvaNixPlatform;
import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.plugins.pay.AliPay;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.zalneren.guanwang.server.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @After
    public void stopTimer() {
        ProtectionManager.getInstance().stopTimer();
    }

    /** An adult with a real-name record, so that the pay goes to the chooser. */
    private static Activity adultGame() throws Exception {
        Activity game = MgpScreens.startSdk();
        // The record is registered before pay is called, so it is in place when the pay request is
        // checked.
        GameServer.get().registerRealname(serverUser().getUserId(), 30);
        return game;
    }

    @Test
    public void payChooserListsThePayChannelsAndAlipayPays() throws Exception {
        Activity game = adultGame();
        BelvaNixPlatform.getInstance().pay(game, order("600"));

        PurchaseActivity chooser = open(PurchaseActivity.class);
        RecyclerView rows = view(chooser, "rv_purchase_pay");
        // Two rows come from the default pay plugins. The second test adds an AliPay under key 10
        // and expects three rows, so the row count follows the pay plugin map.
        assertEquals(2, rows.getChildCount());
        row(rows, "微信支付");
        // Both marks must be set before the click, because the click starts the order and the
        // Alipay payment that use them.
        GameServer.get().markNextOrderPaid();
        PayTask.markNextPaymentPaid();
        row(rows, "支付宝").performClick();
        assertTrue(chooser.isFinishing());

        // The result arrives asynchronously and waitFor polls until a pay code is stored. For this
        // Alipay path the test expects 52001 on channel 11, with an order id present.
        assertTrue(waitFor(() -> results.payCode != null));
        assertEquals(52001, (int) results.payCode);
        assertEquals(11, results.payChannel);
        assertNotNull(results.payOrderId);
    }

    @Test
    public void closingThePayChooserAnswersCancel() throws Exception {
        Activity game = adultGame();
        // a pay channel with no pay art of its own is listed too
        BelvaNixSdk.getInstance().getPluginParams().getPayPlugins().put(10, new AliPay());
        BelvaNixPlatform.getInstance().pay(game, order("600"));

        PurchaseActivity chooser = open(PurchaseActivity.class);
        // Three rows: the two defaults plus the AliPay put under key 10 above.
        assertEquals(3, ((RecyclerView) view(chooser, "rv_purchase_pay")).getChildCount());
        view(chooser, "btn_purchase_pay_close").performClick();
        assertTrue(chooser.isFinishing());
        assertTrue(waitFor(() -> results.payCode != null));
        // The close button is expected to answer 52003, not the 52001 seen after a paid Alipay
        // click.
        assertEquals(52003, (int) results.payCode);
    }
}
