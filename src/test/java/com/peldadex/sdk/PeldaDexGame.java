/*
 * Drives a game through the PeldaDex SDK in Robolectric tests, with this object as the init
 * listener. start() resets the process and the SDK's preferences handle, builds a plain Activity,
 * calls PeldaDexPlatform.init and blocks until onInitResult has stored a code. The listener
 * callbacks write their codes and payloads into public fields, and the sign-in helpers poll those
 * fields with waitFor. openPhoneSignIn, requestCode and signIn must run in that order because each
 * works on the screen the previous step opened, and loginByPhone chains all three. Callbacks that
 * no test reads are left empty.
 */
package com.peldadex.sdk;

import static com.zalneren.guanwang.DemoHarness.open;
import static com.zalneren.guanwang.DemoHarness.pressText;
import static com.zalneren.guanwang.DemoHarness.run;
import static com.zalneren.guanwang.DemoHarness.view;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.sdk.platform.PeldaDexInitListener;
import com.peldadex.sdk.platform.PeldaDexPlatform;
import com.peldadex.sdk.utils.StoreUtils;
import com.peldadex.sdk.verify.UToken;
import com.zalneren.guanwang.DemoHarness;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * A game on the PeldaDex SDK in the tests: a new process with the stand-in server, a game activity
 * that calls PeldaDexPlatform.init, what the SDK answered, and the phone sign-in as a player does it.
 */
public class PeldaDexGame implements PeldaDexInitListener {

    public Activity activity;
    /**
     * Stays null until the SDK answers init; start() polls for a non-null value, so an init that
     * never answers fails the "init answered" assertion.
     */
    public Integer initCode;
    public Integer loginCode;
    public UToken token;
    public Integer privacyCode;
    /**
     * Counts every onPrivacyResult call, so a test can tell that a dialog answered twice even when
     * privacyCode holds the same value both times.
     */
    public int privacyAnswers;
    public Integer rechargeCode;
    public PeldaDexOrder rechargeOrder;

    public static PeldaDexGame start() throws Exception {
        DemoHarness.freshProcess();
        // the preferences file of the last test's process
        ReflectionHelpers.setStaticField(StoreUtils.class, "sp", null);
        // Clears earlier log lines, so requestCode can only find an SMS code that was logged
        // during this test.
        ShadowLog.clear();
        PeldaDexGame game = new PeldaDexGame();
        game.activity = Robolectric.buildActivity(Activity.class).setup().get();
        PeldaDexPlatform.getInstance().init(game.activity, game);
        // A game object is returned only after init has answered, so callers can go straight to
        // login.
        assertTrue("init answered", waitFor(() -> game.initCode != null));
        return game;
    }

    /** login: the login choice, its phone entry, then the phone sign-in screen. */
    public Activity openPhoneSignIn() throws Exception {
        PeldaDexPlatform.getInstance().login(activity);
        Activity choice = open("UserActivity");
        // The test fails here if pressText reports that it found nothing to press with that label
        // on the login choice window.
        assertTrue(pressText(choice.getWindow().getDecorView(), "手机号登录"));
        return open("SignInActivity");
    }

    /** Asks for the SMS code and returns the code the phone received. */
    public static String requestCode(Activity signIn, String mobile) {
        ((EditText) view(signIn, "et_phone_input")).setText(mobile);
        view(signIn, "btn_acquire_verify_code").performClick();
        // This one-element array lets the lambda store the code, because a lambda can only capture
        // effectively final locals.
        String[] code = new String[1];
        waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BelvaNixSDK")) {
                // The pattern requires exactly six digits after the arrow, and the loop keeps the
                // last matching line, so a later request replaces an earlier one; for example
                // "verify code request -->123456" yields "123456" from the final six characters.
                if (item.msg.matches("verify code request -->\\d{6}")) {
                    code[0] = item.msg.substring(item.msg.length() - 6);
                }
            }
            return code[0] != null;
        });
        // The result of waitFor is ignored above, so this assertion is the check that fails when
        // no code was ever logged.
        assertNotNull("SMS code received", code[0]);
        return code[0];
    }

    /** Enters the code, signs in, and lets the login's real-name prompt pass with "not now". */
    public void signIn(Activity signIn, String code) throws Exception {
        ((EditText) view(signIn, "et_verify_code_input")).setText(code);
        view(signIn, "btn_sign_in").performClick();
        Activity prompt = open("ProtectionActivity");
        view(prompt, "tv_realname_not_now").performClick();
        // Waiting on loginCode alone is enough for the callers, because onLoginResult sets it
        // together with the token.
        assertTrue("login answered", waitFor(() -> loginCode != null));
        // Runs the harness a little longer after the callback, so work the SDK posts after the
        // login answer finishes before the caller goes on.
        run(300);
    }

    /** The whole phone sign-in with a new number. */
    public void loginByPhone(String mobile) throws Exception {
        Activity signIn = openPhoneSignIn();
        // Java evaluates requestCode first, so the code is asked for and read from the log before
        // signIn types it in.
        signIn(signIn, requestCode(signIn, mobile));
    }

    @Override
    public void onInitResult(int code, String message) {
        initCode = code;
    }

    @Override
    public void onCustomInitResult(String message) {
    }

    @Override
    public void onLoginResult(int code, UToken token) {
        // signIn polls this field; the token is kept so tests can check isSuc and getToken
        // afterwards.
        loginCode = code;
        this.token = token;
    }

    @Override
    public void onFirstTouristLogin() {
    }

    @Override
    public void onTouristBindResult(int code, UToken token) {
    }

    @Override
    public void onLogout(int code, String message) {
    }

    @Override
    public void onSwitchAccount(UToken token) {
    }

    @Override
    public void onPayResult(int code, String message) {
    }

    @Override
    public void onSinglePayResult(int code, PeldaDexOrder message) {
    }

    @Override
    public void onRechargeResult(int resultCode, PeldaDexOrder msg) {
        // The code and the order are stored together so a test can check both after the recharge
        // page calls back.
        rechargeCode = resultCode;
        rechargeOrder = msg;
    }

    @Override
    public void onFetchProductsResult(int resultCode, Map<String, PeldaDexProduct> products) {
    }

    @Override
    public void onPrivacyResult(int code, String message) {
        // Each answer both overwrites the last code and bumps the counter.
        privacyCode = code;
        privacyAnswers++;
    }

    @Override
    public void onShareResult(int code, String message) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResult(int code, String message) {
    }
}
