/*
 * Drives the SDK's privacy dialog and its web pages the way a game would, through the
 * PeldaDexPlatform singleton. Each test starts a game with PeldaDexGame.start, makes a platform
 * call, then calls run(300) before reading what the game object recorded (privacyCode,
 * privacyAnswers, loginCode, rechargeCode) or the next started intent. The helpers showPrivacy,
 * press and page wrap the open, click and inspect steps so that each assertion sees the result of
 * the step before it. The recharge page is built from its intent, and its JavaScript bridge is
 * called as the page's script would call it.
 */
package com.peldadex.sdk.platform;

import static com.zalneren.guanwang.DemoHarness.nextStarted;
import static com.zalneren.guanwang.DemoHarness.run;
import static com.zalneren.guanwang.DemoHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.peldadex.sdk.PeldaDexGame;
import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.R;
import com.peldadex.sdk.activity.CommonWebActivity;
import com.peldadex.sdk.dialog.PrivacyDialog;
import com.peldadex.sdk.webview.BridgeWebView;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.zalneren.guanwang.DemoHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The privacy dialog and the SDK's web pages, through PeldaDexPlatform as a game calls it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndPagesTest {

    /**
     * Runs after every test method, because the ProtectionManager instance is static and is shared
     * by the next test's game.
     */
    @After
    public void stopTimer() {
        ProtectionManager.getInstance().stopTimer();
    }

    @Test
    public void privacyDialogAnswersAndPagesOpenBeforeLogin() throws Exception {
        PeldaDexGame game = PeldaDexGame.start();
        PeldaDexPlatform platform = PeldaDexPlatform.getInstance();

        // the agree/disagree dialog: disagree
        Dialog dialog = showPrivacy(game, 1);
        // it uses the pinned style of the hand-written R: a floating dialog theme
        assertEquals("com.zalneren.guanwang:style/dialog",
                RuntimeEnvironment.getApplication().getResources().getResourceName(R.style.dialog));
        // Reading windowIsFloating through the dialog's own context checks that the style was
        // applied to the dialog's theme, not only that the resource exists; the TypedArray is
        // recycled once it has been read.
        TypedArray a = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating});
        assertTrue(a.getBoolean(0, false));
        a.recycle();
        // A type-1 dialog offers agree and disagree. Disagree must report 1019 to the game and
        // close the dialog.
        press(dialog, "btn_privacy_disagree");
        assertEquals(1019, (int) game.privacyCode);
        assertFalse(dialog.isShowing());

        // back
        dialog = showPrivacy(game, 1);
        // The back key on the same dialog must act like disagree: the code is again 1019 and the
        // dialog closes.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(300);
        assertEquals(1019, (int) game.privacyCode);
        assertFalse(dialog.isShowing());

        // the single dialog: confirm
        dialog = showPrivacy(game, 0);
        // Type 0 shows a single confirm button, and confirming reports 1017.
        press(dialog, "btn_privacy_confirm");
        assertEquals(1017, (int) game.privacyCode);
        // Each answer counts once: disagree, back and confirm make 3, so the back key did not
        // report twice.
        assertEquals(3, game.privacyAnswers);

        // Before login the FAQ page still gets a cookie map, with app id 10001 and an empty token.
        platform.openFAQ(game.activity);
        Map<String, String> cookie = page("https://static.sdk-host.example/game/gamepub/fxSdk/faq/index.html");
        assertEquals("10001", cookie.get("appId"));
        assertEquals("", cookie.get("token"));
        // The contact page's cookies also carry a language entry.
        platform.openContactUs(game.activity);
        cookie = page("https://static.sdk-host.example/game/gamepub/fxSdk/cuService/index.html");
        assertEquals("10001", cookie.get("appId"));
        assertNotNull(cookie.get("language"));
    }

    @Test
    public void afterLoginPrivacyIsAgreedOnceAndThePagesCarryTheUser() throws Exception {
        PeldaDexGame game = PeldaDexGame.start();
        PeldaDexPlatform platform = PeldaDexPlatform.getInstance();
        game.loginByPhone("13800138125");
        assertEquals(4, (int) game.loginCode);
        // The user id is kept so that later page cookies can be compared against it.
        String userId = game.token.getUserID();

        // agree is sent to the server and remembered: the next openPrivacy answers 1018 at once
        Dialog dialog = showPrivacy(game, 1);
        press(dialog, "btn_privacy_agree");
        assertEquals(1018, (int) game.privacyCode);
        // The agree is stored in the background, so waitFor polls the preferences file. Its name
        // is the package name with "peldadex_preferences" appended, with no separator, and the
        // test waits until its privacy flag reads true.
        assertTrue(waitFor(() -> PeldaDexSDK.getInstance().getContext().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName() + "peldadex_preferences", 0)
                .getBoolean("peldadex_sdk_privacy_state", false)));
        // The number of shown dialogs is counted before and after the next openPrivacy call. Equal
        // counts prove that the stored flag answered 1018 without opening another dialog.
        // privacyAnswers becomes 2: the agree plus this answer.
        int shown = ShadowDialog.getShownDialogs().size();
        platform.openPrivacy(game.activity, 1, true);
        run(300);
        assertEquals(2, game.privacyAnswers);
        assertEquals(1018, (int) game.privacyCode);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // After login the privacy details page carries the user id in its cookies.
        platform.openPrivacyDetails(game.activity);
        assertEquals(userId, page("https://static.sdk-host.example/game/gamepub/fxSdk/privacy/index.html").get("userId"));
        // The feedback page carries the login token.
        platform.openFeedback(game.activity);
        assertEquals(game.token.getToken(), page("https://static.sdk-host.example/game/gamepub/feedback/index.html").get("token"));

        // customer service asks the server for the user's details first
        platform.openCustomerService(game.activity, "Demo", "hero", "s1", "3");
        // The server request comes before the activity starts, so the test waits until an activity
        // has started. peek leaves that intent queued for page() to take.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // uid and rolename come from the login and the call's arguments; createtime must be
        // present as well.
        Map<String, String> cookie = page("https://static.gamepub.example/game/gamepub/zc_customer_service/index.html");
        assertEquals(userId, cookie.get("uid"));
        assertEquals("hero", cookie.get("rolename"));
        assertTrue(cookie.containsKey("createtime"));

        // the recharge page: its cookies are set for its URL and its bridge answers the game
        platform.openGameAccountRecharge(game.activity, "area", "hero", "server 1", "r1", "s1");
        // The recharge URL is read from the SDK and must be the intent's "url" extra.
        String url = PeldaDexSDK.getInstance().getPeldaDexRechargeURL();
        Intent intent = nextStarted();
        assertEquals(url, intent.getStringExtra("url"));
        // The started intent is built into an activity here, and its view tree is searched for the
        // bridge web view.
        CommonWebActivity screen = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        BridgeWebView web = find(screen.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page's cookies must already be set for its URL when the page loads.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("wps="));
        // This is the object registered under BRIDGE_NAME, the one the page's script calls.
        BridgeWebView.JsBridge bridge = (BridgeWebView.JsBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.BRIDGE_NAME);
        // rechargeCallback reports 1 to the game and rechargeCancel reports -1; run(300) follows
        // each call before its check.
        bridge.callHandler("rechargeCallback", "{}", "");
        run(300);
        assertEquals(1, (int) game.rechargeCode);
        bridge.callHandler("rechargeCancel", "{}", "");
        run(300);
        assertEquals(-1, (int) game.rechargeCode);
        // close with callback id "cb7" must answer the page with JavaScript containing "close
        // already" and finish the screen.
        bridge.callHandler("close", "", "cb7");
        run(300);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("close already"));
        assertTrue(screen.isFinishing());
    }

    /**
     * The latest dialog is remembered before opening, so a dialog left from an earlier step cannot
     * pass the check that a new PrivacyDialog is showing.
     */
    private static Dialog showPrivacy(PeldaDexGame game, int type) {
        Dialog before = ShadowDialog.getLatestDialog();
        PeldaDexPlatform.getInstance().openPrivacy(game.activity, type, true);
        run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog != before && dialog.isShowing());
        return dialog;
    }

    /**
     * The id is looked up by name in the SDK context's resources and package, then clicked.
     * run(300) lets the answer reach the game before the caller asserts.
     */
    private static void press(Dialog dialog, String idName) {
        Activity activity = PeldaDexSDK.getInstance().getContext();
        dialog.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        run(300);
    }

    /** The web page started next: its URL, and the cookies it is given. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> page(String url) {
        // Takes the next started intent, which must target CommonWebActivity with the expected
        // URL, and returns its cookie map. The cast is unchecked because the extra comes back as a
        // Serializable.
        run(300);
        Intent intent = DemoHarness.nextStarted();
        assertNotNull("a page was opened", intent);
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra(CommonWebActivity.WEB_FORWARD_TRAGET));
        Map<String, String> cookie = (Map<String, String>) intent.getSerializableExtra(CommonWebActivity.WEB_ATTACH_DATA);
        assertNotNull(cookie);
        return cookie;
    }

    /**
     * Depth-first search of the view tree. It returns the first BridgeWebView in child order, or
     * null if there is none.
     */
    private static BridgeWebView find(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
