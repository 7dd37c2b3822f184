package com.xiaomi.mgp.sdk;

import static com.xiaomi.mgp.sdk.MgpGame.results;
import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.run;
import static com.zalneren.guanwang.DemoHarness.started;
import static com.zalneren.guanwang.DemoHarness.view;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiaomi.mgp.sdk.activity.UserActivity;
import com.xiaomi.mgp.sdk.db.DBManagerOperation;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionActivity;
import com.zalneren.guanwang.server.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Rules and branches the BelvaNixPlatform jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BelvaNixRulesTest {

    /**
     * Runs after every test, whether it passed or failed; MgpGame.stop stops the ProtectionManager
     * timer only when a game activity has been built.
     */
    @After
    public void stopTimer() {
        MgpGame.stop();
    }

    @Test
    public void payWithoutASessionOrWithoutARealNameIsRefusedWith52002() throws Exception {
        // A fresh SDK that is initialised but has no login, so the pay below has no session to pay
        // with.
        MgpGame.startSdk();
        BelvaNixPlatform.getInstance().pay(MgpGame.game, BelvaNixPlatformTest.order("600"));
        assertTrue(waitFor(() -> results.payCode != null));
        assertEquals(52002, (int) results.payCode);
        // The channel is -1 because the refusal comes before any pay channel is chosen.
        assertEquals(-1, results.payChannel);

        // logged in, but no real-name record: the pay prompt is forced, and "not now" refuses the pay
        BelvaNixPlatformTest.loginOn(5);
        // Clears the first answer so that the waitFor below sees the second pay's code, not the
        // one already stored.
        results.payCode = null;
        // payChannel names the channel itself, so no chooser screen comes between this call and
        // the real-name prompt.
        BelvaNixPlatform.getInstance().payChannel(MgpGame.game, 11, BelvaNixPlatformTest.order("600"));
        ProtectionActivity prompt = open(ProtectionActivity.class);
        assertTrue(prompt.getIntent().getBooleanExtra("isForced", false));
        view(prompt, "tv_realname_not_now").performClick();
        assertTrue(waitFor(() -> results.payCode != null));
        assertEquals(52002, (int) results.payCode);
    }

    @Test
    public void wechatPaidButtonOnAnUnpaidOrderReports52002WithTheOrder() throws Exception {
        BelvaNixPlatformTest.adultLoggedIn();
        BelvaNixPlatform.getInstance().payChannel(MgpGame.game, 4, BelvaNixPlatformTest.order("600"));
        // WeChat was opened but its answer never came back; the player presses "paid"
        started(com.zalneren.guanwang.wxapi.WXPayEntryActivity.class);
        run(200);
        android.app.DialogFragment waiting = (android.app.DialogFragment) MgpGame.game.getFragmentManager()
                .findFragmentByTag("waiting");
        waiting.getDialog().findViewById(MgpGame.game.getResources()
                .getIdentifier("btn_pay_confirm", "id", MgpGame.game.getPackageName())).performClick();

        assertTrue(waitFor(() -> results.payCode != null));
        assertEquals(52002, (int) results.payCode);
        assertEquals(4, results.payChannel);
        // Even a failed pay reports a non-empty order id alongside the channel.
        assertTrue(results.payOrderId.length() > 0);
    }

    @Test
    public void aBindScreenClosedWithoutBindingReachesTheGameAsLinkFailed() throws Exception {
        BelvaNixPlatformTest.visitorPlaying();

        BelvaNixPlatform.getInstance().linkUser(MgpGame.game);
        Intent bindIntent = started(UserActivity.class);
        // The bind screen is built from the same intent the SDK started, so its result comes back
        // under the SDK's request code. receiveResult passes it to GameActivity.onActivityResult,
        // which hands it to BelvaNixSdk.
        UserActivity bind = Robolectric.buildActivity(UserActivity.class, bindIntent).setup().get();
        view(bind, "btn_user_acquire_close").performClick();
        shadowOf(MgpGame.game).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());

        assertTrue(waitFor(() -> results.linkCode != null));
        assertEquals(50002, (int) results.linkCode);
        assertNull(results.linkUser);
    }

    @Test
    public void aPendingReceiptKeepsItsDataWhileRetriedAndIsDroppedAfterThreeRetries() throws Exception {
        MgpGame.startSdk();
        // Stores a pending receipt for order-1 on channel 1, with its JSON body.
        DBManagerOperation.recordPaySuccess("order-1", 1, new JSONObject("{\"orderId\":\"order-1\"}"));

        DBManagerOperation.updatePaySuccessRecordTryCount("order-1");
        Map<String, String> row = DBManagerOperation.queryAllSendPaySuccessRecord().get(0);
        assertEquals("1", row.get("try_count"));
        assertEquals("1", row.get("channel_id"));
        assertEquals("{\"orderId\":\"order-1\"}", row.get("post_json"));

        // Counting the first update, this makes four updates in all; after them the receipt query
        // returns no rows.
        for (int i = 0; i < 3; i++) {
            DBManagerOperation.updatePaySuccessRecordTryCount("order-1");
        }
        assertTrue(DBManagerOperation.queryAllSendPaySuccessRecord().isEmpty());
    }
}
