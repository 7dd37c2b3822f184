/*
 * Drives the platform account presenters for register, login and password change against the game
 * server, with one Answers object acting as the view for all three. Each presenter call is
 * answered asynchronously. answer() waits until the view records an answer, returns it and clears
 * it, so each call must be followed by exactly one answer(). MgpGame.startSdk and stop bracket
 * every test, and names carry System.nanoTime so each test registers a new account. The tests
 * check successful flows together with the preferences they leave, and the tip string that each
 * refusal brings to the view.
 */
package com.xiaomi.mgp.sdk.platformsdk;

import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.mgp.sdk.MgpGame;
import com.xiaomi.mgp.sdk.R;
import com.xiaomi.mgp.sdk.platformsdk.presenter.LoginPresenter;
import com.xiaomi.mgp.sdk.platformsdk.presenter.ModifyPresenter;
import com.xiaomi.mgp.sdk.platformsdk.presenter.RegisterPresenter;
import com.xiaomi.mgp.sdk.platformsdk.utils.PreferencesUtils;
import com.xiaomi.mgp.sdk.platformsdk.view.ILoginView;
import com.xiaomi.mgp.sdk.platformsdk.view.IModifyView;
import com.xiaomi.mgp.sdk.platformsdk.view.IRegisterView;
import com.zalneren.guanwang.server.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform account calls through the presenters and PFHttpHelper, answered by the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAccountTest {

    /** The caller's part: the views of the login, register and password screens, keeping the last answer. */
    static final class Answers implements ILoginView, IRegisterView, IModifyView {
        /**
         * Each callback replaces the array: element 0 names the callback and the rest are its
         * arguments in order, so tests can compare whole arrays.
         */
        String[] last;

        @Override
        public void onLoginSuccess(String serviceToken, String passToken, String uid, String userName) {
            last = new String[] {"login", serviceToken, passToken, uid, userName};
        }

        @Override
        public void onLoginFailed(String msg) {
            last = new String[] {"loginFailed", msg};
        }

        @Override
        public void onRegisterSuccess(String userName, String password, String uid) {
            last = new String[] {"register", userName, password, uid};
        }

        @Override
        public void onRegisterFailed(String msg) {
            last = new String[] {"registerFailed", msg};
        }

        @Override
        public void onCheckUserAccountCompleted(boolean checkRet, String msg) {
            last = new String[] {"check", String.valueOf(checkRet), msg};
        }

        @Override
        public void onModifySuccess(String msg, String userName, String uid) {
            last = new String[] {"modify", msg, userName, uid};
        }

        @Override
        public void onModifyFailed(String msg) {
            last = new String[] {"modifyFailed", msg};
        }

        /**
         * Toasts are not recorded; only the callbacks above set last.
         */
        @Override
        public void showToast(int id) {
        }

        @Override
        public void showToast(String msg) {
        }
    }

    private Activity game;
    private final Answers view = new Answers();

    @Before
    public void startSdk() throws Exception {
        game = MgpGame.startSdk();
    }

    @After
    public void stop() {
        MgpGame.stop();
    }

    /** Waits for the view's next answer. */
    private String[] answer() {
        assertTrue("the view was answered", waitFor(() -> view.last != null));
        String[] a = view.last;
        // The answer is cleared so that the next answer() waits for a new one instead of returning
        // this one again.
        view.last = null;
        return a;
    }

    private static JSONObject fields(String... kv) throws Exception {
        JSONObject o = new JSONObject();
        // Arguments are read as key-value pairs, and an odd last key has no value and is skipped.
        // For example, fields("name", "a", "pwd") gives {"name":"a"}.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** Registers a new name with this password and returns the uid the server gave it. */
    private String register(String name, String pwd) throws Exception {
        RegisterPresenter register = new RegisterPresenter(game, view);
        // The name must first pass the availability check, whose text for a free name is matched
        // exactly.
        register.checkUserAccount(fields("name", name));
        assertArrayEquals(new String[] {"check", "true", "can be registerred"}, answer());
        register.submitRegisterData(fields("name", name, "pwd", pwd), pwd);
        String[] registered = answer();
        assertEquals("register", registered[0]);
        assertEquals(name, registered[1]);
        // Element 3 is the uid, after the name and the password.
        return registered[3];
    }

    @Test
    public void registerLogInChangeThePasswordAndLogInWithIt() throws Exception {
        String name = "player" + System.nanoTime();
        String uid = register(name, "secret1");

        LoginPresenter login = new LoginPresenter(game, view);
        login.submitLoginData(fields("name", name, "pwd", "secret1"));
        // the presenter hands (serviceToken, passToken, uid, name)
        String[] first = answer();
        assertEquals("login", first[0]);
        assertEquals(uid, first[3]);
        assertEquals(name, first[4]);
        // A successful login stores the uid and both tokens under pf_login_ keys, matching what
        // the view was given.
        assertEquals(uid, PreferencesUtils.getString(game, "pf_login_uid"));
        assertEquals(first[1], PreferencesUtils.getString(game, "pf_login_s_token"));
        assertEquals(first[2], PreferencesUtils.getString(game, "pf_login_p_token"));

        // The modify call takes the old and new passwords in the fields, plus the name and uid as
        // separate arguments.
        new ModifyPresenter(game, view).submitModifyData(
                fields("name", name, "pwd", "secret1", "newpwd", "secret2"), name, uid);
        assertArrayEquals(new String[] {"modify", "modify password success", name, uid}, answer());

        login.submitLoginData(fields("name", name, "pwd", "secret2"));
        String[] second = answer();
        assertEquals(uid, second[3]);
        // Logging in with the new password keeps the uid but gives a new service token.
        assertNotEquals("tokens are made per login", first[1], second[1]);

        // With auto set to true, saveAccount sets the auto-login flag but, as asserted, stores no
        // password.
        login.saveAccount("secret2", true);
        // the password is not kept in the preferences
        assertEquals("", PreferencesUtils.getString(game, "pf_login_pw"));
        assertTrue(PreferencesUtils.getBoolean(game, "pf_login_auto", false));
        // clearAccountCache sets the auto flag back to false; the default of true in the check
        // proves the flag is really stored.
        login.clearAccountCache();
        assertEquals("", PreferencesUtils.getString(game, "pf_login_pw"));
        assertFalse(PreferencesUtils.getBoolean(game, "pf_login_auto", true));
    }

    @Test
    public void refusalsReachTheViewAsTheirTips() throws Exception {
        String name = "player" + System.nanoTime();
        register(name, "secret1");

        // Checking a name that is already taken answers false with the register-check tip from the
        // resources.
        new RegisterPresenter(game, view).checkUserAccount(fields("name", name));
        assertArrayEquals(new String[] {"check", "false", game.getString(R.string.pf_tips_register_account_check_error)},
                answer());

        LoginPresenter login = new LoginPresenter(game, view);
        // A wrong password and an unknown name reach the view with different tips.
        login.submitLoginData(fields("name", name, "pwd", "wrong"));
        assertArrayEquals(new String[] {"loginFailed", game.getString(R.string.pf_tips_password_error)}, answer());
        login.submitLoginData(fields("name", name + "x", "pwd", "secret1"));
        assertArrayEquals(new String[] {"loginFailed", game.getString(R.string.pf_tips_account_error)}, answer());

        // An empty uid is passed here; the refusal the test expects comes from the wrong password.
        new ModifyPresenter(game, view).submitModifyData(
                fields("name", name, "pwd", "wrong", "newpwd", "secret2"), name, "");
        assertArrayEquals(new String[] {"modifyFailed", game.getString(R.string.pf_tips_password_error)}, answer());

        // an error page answered 200 is a failed request
        GameServer.get().answerNextWithPage("<html>502 Bad Gateway</html>");
        // answerNextWithPage affects only the next request, so this login gets the page and
        // answers with the network tip.
        login.submitLoginData(fields("name", name, "pwd", "secret1"));
        assertArrayEquals(new String[] {"loginFailed", game.getString(R.string.pf_tips_network_error)}, answer());
    }
}
