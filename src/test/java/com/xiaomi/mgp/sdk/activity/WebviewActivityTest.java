/*
 * Follows a pay that stops at the real-name prompt, through the real-name web page and back. The
 * server user has no real-name record, so pay opens ProtectionActivity, and its register button
 * starts WebviewActivity, which the test builds from the started intent. Leaving the page answers
 * r_result false, and the prompt then shows a cancel toast and stays open. In the second round the
 * user is registered on the server and the page's realnameSuccess bridge handler is called. The
 * true result closes the prompt and lets the waiting pay open the chooser.
 */
package com.xiaomi.mgp.sdk.activity;

import static com.xiaomi.mgp.sdk.activity.MgpScreens.find;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.order;
import static com.xiaomi.mgp.sdk.activity.MgpScreens.serverUser;
import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.run;
import static com.zalneren.guanwang.DemoHarness.started;
import static com.zalneren.guanwang.DemoHarness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.peldadex.sdk.webview.BridgeWebView;
import com.xiaomi.mgp.sdk.BelvaNixPlatform;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionActivity;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.zalneren.guanwang.server.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @After
    public void stopTimer() {
        ProtectionManager.getInstance().stopTimer();
    }

    @Test
    public void realnamePageAnswersFalseWhenLeftAndTrueWhenRegisteredAndThePayGoesOn() throws Exception {
        Activity game = MgpScreens.startSdk();
        BelvaNixUser user = serverUser();
        BelvaNixPlatform.getInstance().pay(game, order("600"));
        ProtectionActivity prompt = open(ProtectionActivity.class);

        view(prompt, "btn_realname_register").performClick();
        Intent request = started(WebviewActivity.class);
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, request).setup().get();
        String url = request.getStringExtra("url");
        // The session reaches the page as a cookie on its URL, and its userId must match the
        // server user.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("userId=" + user.getUserId()));
        // the page gets the session, never the client's private key
        assertFalse(CookieManager.getInstance().getCookie(url).contains("priKey"));
        page.onBackPressed();
        ShadowActivity answer = shadowOf(page);
        assertFalse(answer.getResultIntent().getBooleanExtra("r_result", true));
        // The page's result is handed to the prompt by hand with the same request intent, as the
        // system would deliver it once the page finished.
        shadowOf(prompt).receiveResult(request, answer.getResultCode(), answer.getResultIntent());
        assertEquals("认证取消(支付)", ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isFinishing());

        view(prompt, "btn_realname_register").performClick();
        request = started(WebviewActivity.class);
        page = Robolectric.buildActivity(WebviewActivity.class, request).setup().get();
        // the page registers the player and tells the screen through its bridge
        GameServer.get().registerRealname(user.getUserId(), 30);
        // The bridge object is taken from the JavaScript interface registered under BRIDGE_NAME
        // and called the way the page's script would call it.
        BridgeWebView web = find(page.getWindow().getDecorView(), BridgeWebView.class);
        ((BridgeWebView.JsBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.BRIDGE_NAME))
                .callHandler("realnameSuccess", "", "");
        // This lets the work the handler posts run before the page is checked for finishing.
        run(100);
        assertTrue(page.isFinishing());
        answer = shadowOf(page);
        assertTrue(answer.getResultIntent().getBooleanExtra("r_result", false));
        shadowOf(prompt).receiveResult(request, answer.getResultCode(), answer.getResultIntent());
        assertTrue(prompt.isFinishing());
        // the waiting pay goes on to the pay chooser
        assertNotNull(started(PurchaseActivity.class));
    }
}
