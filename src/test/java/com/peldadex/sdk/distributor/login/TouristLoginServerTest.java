/*
 * Runs the SDK's tourist login against the in-process GameServer. The test sets a slot-0 IMEI on
 * the shadow TelephonyManager and initialises the platform with a listener that ignores every
 * callback. It then calls PeldaDexLoginController.touristLogin twice and expects the same device
 * to get back the same user ID both times. The touristLogin helper turns the callback into a
 * blocking call by polling with waitFor.
 */
package com.peldadex.sdk.distributor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.peldadex.sdk.distributor.report.ReporterUtils;
import com.peldadex.sdk.platform.PeldaDexInitListener;
import com.peldadex.sdk.platform.PeldaDexPlatform;
import com.peldadex.sdk.verify.UToken;
import com.zalneren.guanwang.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

/** The PeldaDex tourist login as the SDK sends it, answered by the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class TouristLoginServerTest {

    @Test
    public void theDeviceLogsInAsOneTourist() throws Exception {
        GameServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The IMEI must be set before init, because the assertion right after init already expects
        // ReporterUtils to report it as the device id.
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, "860000000000017");
        PeldaDexInitListener ignored = (PeldaDexInitListener) Proxy.newProxyInstance(
                PeldaDexInitListener.class.getClassLoader(), new Class<?>[] {PeldaDexInitListener.class},
                (proxy, method, args) -> null);
        PeldaDexPlatform.getInstance().init(game, ignored);
        // the device id the tourist login sends is the IMEI of slot 0
        assertEquals("860000000000017", ReporterUtils.getDeviceId());

        UToken first = touristLogin(game);
        assertTrue(first.isSuc());
        assertTrue(first.isTouristAccount());
        // A second login from the same device must return the first user ID rather than a new
        // tourist account.
        assertEquals(first.getUserID(), touristLogin(game).getUserID());
    }

    private static UToken touristLogin(Activity game) throws InterruptedException {
        // This array holds the callback's token, because the lambda cannot assign a local
        // variable.
        final UToken[] result = new UToken[1];
        PeldaDexLoginController.getInstance().touristLogin(game, token -> result[0] = token);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** Lets the network threads work, running what they post to the main thread, for at most 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // With 200 rounds of 50 ms each, the wait is bounded at 10 s, and the condition is tested
        // before every sleep, so a condition that already holds returns at once.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more after the loop, so work run by the last idle still
        // counts.
        assertTrue("no answer within 10 s", done.getAsBoolean());
    }
}
