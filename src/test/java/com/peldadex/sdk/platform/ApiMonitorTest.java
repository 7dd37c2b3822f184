/*
 * Starts a game through PeldaDexGame, clears OneTrack.EVENTS, then makes one okhttp POST that
 * reaches the test server and one that cannot connect. The recorded events, joined into a single
 * string, must contain a SUCCESS service_quality entry with the server's scheme, host, port, path
 * and IPs, and also a FAILED entry tagged with ConnectException.
 */
package com.peldadex.sdk.platform;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldadex.sdk.PeldaDexGame;
import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.utils.PeldaDexHttpUtils;
import com.xiaomi.onetrack.OneTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network monitor that PeldaDexPlatform.init sets up: the SDK's okhttp calls are measured and
 * reported, as success or failure, through ReportSDK to the OneTrack quality events.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiMonitorTest {

    @Test
    public void sdkCallsReachTheMonitorAsSuccessOrFailure() throws Exception {
        PeldaDexGame.start();
        OneTrack.EVENTS.clear();

        PeldaDexHttpUtils.httpPost(PeldaDexSDK.getInstance().getPeldaDexServerURL() + "/user/canTouristLogin", null);
        // The test expects httpPost to return null when the connection is refused, and this is the
        // call that should yield the FAILED event.
        assertNull(PeldaDexHttpUtils.httpPost("http://127.0.0.1:1/closed", null));

        String events = OneTrack.EVENTS.toString();
        // The (?s) flag lets .* run across line breaks, and [^}]* keeps each part of a match
        // inside one event's braces, so the fields must all belong to the same event.
        assertTrue(events, events.matches("(?s).*service_quality \\{resultType=SUCCESS[^}]*scheme=http, host=127\\.0\\.0\\.1,"
                + " port=18231, path=/u8server/user/canTouristLogin, ips=127\\.0\\.0\\.1.*"));
        assertTrue(events, events.matches("(?s).*service_quality \\{resultType=FAILED, [^}]*exceptionTag=java\\.net\\.ConnectException"
                + "[^}]*port=1, path=/closed.*"));
    }
}
