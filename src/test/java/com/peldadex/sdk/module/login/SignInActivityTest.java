package com.peldadex.sdk.module.login;

import static com.zalneren.guanwang.DemoHarness.run;
import static com.zalneren.guanwang.DemoHarness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.peldadex.sdk.PeldaDexGame;
import com.netease.nis.quicklogin.QuickLogin;
import com.peldadex.sdk.PeldaDexSDK;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The phone number and SMS code sign-in screen, and the one-tap sign-in before it. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @After
    public void stopTimer() {
        // The protection timer runs on its own thread and would otherwise outlive the test.
        ProtectionManager.getInstance().stopTimer();
    }

    @Test
    public void phoneSignInChecksTheInputsGetsTheCodeAndLogsInThroughTheServer() throws Exception {
        PeldaDexGame game = PeldaDexGame.start();
        // one-tap sign-in is unavailable (no carrier SIM), so the login's phone entry opens this screen
        Activity screen = game.openPhoneSignIn();
        View phoneTips = view(screen, "tv_phone_tips");
        View codeTips = view(screen, "tv_verify_code_tips");

        // an empty number is refused with its tip, and nothing is asked of the server
        view(screen, "btn_acquire_verify_code").performClick();
        // Gives a request time to show its toast, so the null check below really means none was
        // sent.
        run(300);
        assertEquals(View.VISIBLE, phoneTips.getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        view(screen, "btn_sign_in").performClick();
        // Sign-in with an empty number is refused the same way.
        assertEquals(View.VISIBLE, phoneTips.getVisibility());

        // a valid number hides the tip; a short code is refused with its tip
        ((EditText) view(screen, "et_phone_input")).setText("13800138123");
        // The tip hides as soon as the text changes, with no click.
        assertEquals(View.INVISIBLE, phoneTips.getVisibility());
        ((EditText) view(screen, "et_verify_code_input")).setText("123");
        view(screen, "btn_sign_in").performClick();
        assertEquals(View.VISIBLE, codeTips.getVisibility());
        // Refused input leaves the screen open.
        assertFalse(screen.isFinishing());

        // the SMS code request
        String code = PeldaDexGame.requestCode(screen, "13800138123");
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());

        // sign-in through the server ends the screen and logs the game in
        game.signIn(screen, code);
        assertTrue(screen.isFinishing());
        // 4 is the login answer that PeldaDexPlatformTest also waits for after each successful
        // login.
        assertEquals(4, (int) game.loginCode);
        assertTrue(game.token.isSuc());
        assertNotNull(game.token.getToken());
        assertNotNull(PeldaDexSDK.getInstance().getSDKUserID());
    }

    @Test
    public void oneTapSignInWithSettingsWithoutATypeAnswersAsPhoneQuick() throws Exception {
        Activity game = PeldaDexGame.start().activity;
        // Built with an id and key only, so the settings carry no sign-in type.
        SignInAgent.getInstance().init(game, new SignInSettings.Builder("1", "key").create());
        SignInSettings.SignInType[] answered = new SignInSettings.SignInType[1];
        // Needed before signIn so the one-tap attempt reaches signInSuccess, where the type is
        // recorded.
        QuickLogin.markNextOnePass();
        SignInAgent.getInstance().signIn(game, new SignInCallback() {
            public void signInCancel(SignInSettings.SignInType type, String msg) { }
            public void signInFailed(SignInSettings.SignInType type, String msg) { }
            public void signInSuccess(SignInSettings.SignInType type, JSONObject result, String msg) { answered[0] = type; }
        });
        run(300);
        // With no type in the settings, the success names phoneQuick.
        assertEquals(SignInSettings.SignInType.phoneQuick, answered[0]);
    }
}
