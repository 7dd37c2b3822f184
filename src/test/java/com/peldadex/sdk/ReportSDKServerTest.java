/*
 * Checks two parts of the SDK's reporting. The first test verifies that PeldaDexPlatform.init, run
 * against the in-process GameServer, ends with a non-empty pointSession saved through
 * SharedPreferenceUtil. The second verifies that GDTReporter and TTReporter record failed
 * register, login and purchase calls with their success flag set to false, reading the static
 * EVENTS lists of GDTAction and AppLog. Those lists are cleared first so that events from earlier
 * tests do not count.
 */
package com.peldadex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.peldadex.sdk.impl.GDTReporter;
import com.peldadex.sdk.impl.TTReporter;
import com.peldadex.sdk.platform.PeldaDexInitListener;
import com.peldadex.sdk.platform.PeldaDexPlatform;
import com.peldadex.sdk.utils.SharedPreferenceUtil;
import com.qq.gdt.action.GDTAction;
import com.zalneren.guanwang.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

/** The report-config request (open_v2) that ReportSDK.init sends at SDK start, answered by the stand-in server, and
 * what the ad reporters it can add send. */
@RunWith(RobolectricTestRunner.class)
public class ReportSDKServerTest {

    @Test
    public void sdkStartGetsTheReportConfigAndKeepsItsSession() throws Exception {
        GameServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(game.getApplicationContext());
        // Emptying the stored session first means the wait below can only succeed on a session
        // written by this init.
        prefs.putString("pointSession", "");
        // This dynamic proxy returns null for every listener method, because the test checks none
        // of init's callbacks.
        PeldaDexInitListener ignored = (PeldaDexInitListener) Proxy.newProxyInstance(
                PeldaDexInitListener.class.getClassLoader(), new Class<?>[] {PeldaDexInitListener.class},
                (proxy, method, args) -> null);
        PeldaDexPlatform.getInstance().init(game, ignored);

        // Polls up to 200 times with 50 ms sleeps, about 10 s in all, idling the main looper each
        // round so work that the network thread posts to it can run.
        for (int i = 0; i < 200 && isEmpty(prefs.getString("pointSession")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the session of the report config is kept", !isEmpty(prefs.getString("pointSession")));
    }

    @Test
    public void adReportersSendFailedLoginsRegistrationsAndPurchasesAsFailed() {
        GDTAction.EVENTS.clear();
        AppLog.EVENTS.clear();
        GDTReporter.getInstance().reportRegister("u1", false, null);
        GDTReporter.getInstance().reportLogin("u1", false, null);
        GDTReporter.getInstance().reportPurchase("gems", "60 gems", "1002", 1, "sdk", "CNY", 600, "o1", false, null);
        TTReporter.getInstance().reportLogin("u1", false, null);
        // The three GDTReporter calls are expected to be the only entries in GDTAction.EVENTS; the
        // TTReporter login is checked in AppLog.EVENTS instead.
        assertEquals(3, GDTAction.EVENTS.size());
        for (String event : GDTAction.EVENTS) {
            assertTrue(event, event.contains("\"success\":false"));
        }
        // The first GDT event comes from reportRegister, and its "method" field must carry the
        // user id passed in.
        assertTrue(GDTAction.EVENTS.get(0).contains("\"method\":\"u1\""));
        assertTrue(AppLog.EVENTS.get(0).contains("\"is_success\":false"));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
