/*
 * Calls the SDK's data managers directly, without screens, and checks the codes the game server
 * returns for login, auto-login, sign checking and orders. @Before starts GameServer and
 * initialises BelvaNixPlatform with a proxy listener whose methods do nothing. Results are
 * therefore read only from the small listeners each helper passes in. Login requests are built as
 * JSON with a timestamp and nonce and signed by SignUtils.encStr. Helpers then block in the local
 * waitFor, which sleeps and idles the main looper so that callbacks posted by network threads run.
 */
package com.xiaomi.mgp.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.mgp.sdk.BelvaNixPlatform;
import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.SDKListener;
import com.xiaomi.mgp.sdk.constants.UrlPath;
import com.xiaomi.mgp.sdk.listener.LoginDataListener;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.utils.HttpListener;
import com.xiaomi.mgp.sdk.utils.HttpSender;
import com.xiaomi.mgp.sdk.utils.SignUtils;
import com.xiaomi.mgp.sdk.utils.StampUtils;
import com.zalneren.guanwang.server.GameServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

/** The BelvaNix requests as the SDK sends them, answered by the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class MgpServerTest {

    /** What a LoginDataListener was told. */
    static final class Login implements LoginDataListener {
        /**
         * These stay null until a callback fires; login() watches code to know that an answer
         * arrived.
         */
        Integer code;
        JSONObject user;
        String desc;

        @Override
        public void onLoginDataSuccess(int code, JSONObject user, String desc) {
            // Only user and code are kept here; desc is recorded only by the failure callback.
            this.user = user;
            this.code = code;
        }

        @Override
        public void onLoginDataFailed(int code, String desc) {
            this.desc = desc;
            this.code = code;
        }
    }

    @Before
    public void startSdk() {
        GameServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Every SDKListener call goes to a handler that returns null, so these tests never see the
        // platform's own callbacks.
        SDKListener ignored = (SDKListener) Proxy.newProxyInstance(SDKListener.class.getClassLoader(),
                new Class<?>[] {SDKListener.class}, (proxy, method, args) -> null);
        BelvaNixPlatform.getInstance().init(game, ignored);
    }

    @Test
    public void channelLoginIsAcceptedAndKeepsTheUserOfTheChannelAccount() throws Exception {
        // The same openid logs in twice: the userId is expected to stay the same while the token
        // changes, and 510014 is the expected code for an accepted login.
        Login first = login(qqLogin("openid-1"));
        assertEquals(510014, (int) first.code);
        assertTrue(first.user.getLong("userId") > 0);

        Login again = login(qqLogin("openid-1"));
        assertEquals(first.user.getLong("userId"), again.user.getLong("userId"));
        assertNotEquals(first.user.getString("token"), again.user.getString("token"));
    }

    @Test
    public void autoLoginWithATokenNoLongerIssuedIsExpired() throws Exception {
        // The second login issues a new token, so auto-login with the first token is expected to
        // be refused with 510016.
        JSONObject user = login(qqLogin("openid-2")).user;
        login(qqLogin("openid-2"));

        // Unlike qqLogin, this request carries no timestamp and is not passed to encStr.
        JSONObject auto = new JSONObject();
        auto.put("appid", BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid"));
        auto.put("channelId", 5);
        auto.put("userId", user.getLong("userId"));
        auto.put("token", user.getString("token"));
        auto.put("nonce", StampUtils.randstamp(UrlPath.getInstance().login()));
        assertEquals(510016, (int) login(auto).code);
    }

    @Test
    public void aRequestChangedAfterSigningIsRefused() throws Exception {
        JSONObject request = qqLogin("openid-3");
        // Changing any field after encStr is expected to fail the server's sign check with 510015
        // and desc "sign error".
        request.put("userName", "changed after the sign");

        Login refused = login(request);
        assertEquals(510015, (int) refused.code);
        assertEquals("sign error", refused.desc);
    }

    @Test
    public void anOrderIsUnpaidUntilPaid() throws Exception {
        JSONObject user = login(qqLogin("openid-4")).user;
        // Orders are made for the logged-in user, so the login data is stored in UserDataManager
        // first.
        UserDataManager.getInstance().updateUserData(5, user.getLong("userId"), user.getString("token"), "", "", "");

        // A fresh order queries as 510056. markNextOrderPaid then applies to the next created
        // order, which queries as 510054.
        assertEquals(510056, queryOrder(createOrder()));
        GameServer.get().markNextOrderPaid();
        assertEquals(510054, queryOrder(createOrder()));
    }

    @Test
    public void theLogKeepsNoCredentialsAndAnUnreachableServerFailsTheRequest() throws Exception {
        ShadowLog.clear();
        JSONObject user = login(qqLogin("openid-5")).user;
        // Every log line written during the login is checked for the QQ session string and for the
        // issued token.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains("qq-access-token")
                    || String.valueOf(item.msg).contains(user.getString("token")));
        }

        final Integer[] failed = new Integer[1];
        // Nothing listens on loopback port 1, and the test expects the sender to report this
        // through onFailed with code 404.
        HttpSender.sendSynPost("http://127.0.0.1:1/", new JSONObject(), new HttpListener() {
            @Override
            public void onSuccess(int code, JSONObject data, String msg) {
            }

            @Override
            public void onFailed(int code, String msg) {
                failed[0] = code;
            }
        });
        // The local waitFor asserts on timeout itself, so its result needs no check here.
        waitFor(() -> failed[0] != null);
        assertEquals(404, (int) failed[0]);
    }

    /** A QQ login request as UserProxy builds and signs it. */
    private static JSONObject qqLogin(String openId) throws Exception {
        JSONObject extension = new JSONObject();
        extension.put("uid", openId);
        extension.put("session", "qq-access-token");
        extension.put("extension", new JSONObject());
        JSONObject data = new JSONObject();
        data.put("appid", BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid"));
        data.put("channelId", 5);
        data.put("userName", "");
        data.put("timestamp", StampUtils.timestamp());
        data.put("nonce", StampUtils.randstamp(UrlPath.getInstance().login()));
        data.put("extension", extension);
        // encStr's return value is unused, so it signs data in place, and any later change breaks
        // the sign, as aRequestChangedAfterSigningIsRefused shows.
        SignUtils.encStr(data);
        return data;
    }

    private static Login login(JSONObject request) throws Exception {
        // The call returns once either callback has set a code.
        Login result = new Login();
        UserDataManager.getInstance().fetchLoginData(request, result);
        waitFor(() -> result.code != null);
        return result;
    }

    /** An Alipay order; answers the server's order id. */
    private static String createOrder() throws Exception {
        BelvaNixOrder order = new BelvaNixOrder();
        order.setProductId("gem-60");
        order.setProductName("60 gems");
        order.setProductDesc("a pack of gems");
        order.setMoney("600");
        order.setCurrencyType("CNY");
        // nanoTime keeps each cp order id distinct, so repeated orders in one run are not
        // duplicates.
        order.setCpOrderId("cp-" + System.nanoTime());
        order.setCpTransparent("");
        final JSONObject[] created = new JSONObject[1];
        PayDataManager.getInstance().createOrder(11, order, new PayDataManager.OnCreateOrderListener() {
            @Override
            public void onCreateOrderSuccess(int channelId, JSONObject data, String desc) {
                created[0] = data;
            }

            @Override
            public void onCreateOrderFailed(int channelId, String desc) {
                // A failure stores an empty object so that waitFor ends. getString("orderId") then
                // throws a JSONException and fails the test.
                created[0] = new JSONObject();
            }
        });
        waitFor(() -> created[0] != null);
        return created[0].getString("orderId");
    }

    private static int queryOrder(String orderId) throws Exception {
        final int[] result = new int[1];
        // The wait ends only on a nonzero state, because 0 is the array's initial value.
        PayDataManager.getInstance().queryOrder(11, orderId, (channelId, state, id, remote) -> result[0] = state);
        waitFor(() -> result[0] != 0);
        return result[0];
    }

    /** Lets the network threads work, running what they post to the main thread, for at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit, and each round idles the main looper so
        // callbacks posted there run before the next check.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer within 10 s", done.getAsBoolean());
    }
}
