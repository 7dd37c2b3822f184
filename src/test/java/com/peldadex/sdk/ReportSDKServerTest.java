package com.peldadex.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.sdk.platform.PeldaDexInitListener;
import com.peldadex.sdk.platform.PeldaDexPlatform;
import com.peldadex.sdk.utils.SharedPreferenceUtil;
import com.zalneren.guanwang.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

/** The report-config request (open_v2) that ReportSDK.init sends at SDK start, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportSDKServerTest {

    @Test
    public void sdkStartGetsTheReportConfigAndKeepsItsSession() throws Exception {
        GameServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(game.getApplicationContext());
        prefs.putString("pointSession", "");
        PeldaDexInitListener ignored = (PeldaDexInitListener) Proxy.newProxyInstance(
                PeldaDexInitListener.class.getClassLoader(), new Class<?>[] {PeldaDexInitListener.class},
                (proxy, method, args) -> null);
        PeldaDexPlatform.getInstance().init(game, ignored);

        for (int i = 0; i < 200 && isEmpty(prefs.getString("pointSession")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the session of the report config is kept", !isEmpty(prefs.getString("pointSession")));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
