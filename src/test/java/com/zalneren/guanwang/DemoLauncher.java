/*
 * Runs a demo's launcher activity under Robolectric and prints what a user would see: each
 * screen's visible texts, inputs and buttons, then any dialogs still open and every toast shown.
 * launch starts GameServer first so the demo's requests get answers, then lets time pass so
 * replies and queued main-thread work land before anything is printed. Screens the demo starts are
 * taken one by one from the application's started-activity queue, built with their own intents,
 * given time, and printed the same way. printViews walks the view tree depth first and serves both
 * screens and dialogs.
 */
package com.zalneren.guanwang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mibetia.mellerel427.demo.HomeActivity;
import com.xiaomi.gamecenter.sdk.mi.MainActivity;
import com.zalneren.guanwang.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts a demo as a device would: the stand-in server, then the application (Robolectric creates
 * it from the manifest) and the launcher activity, and prints what the screen shows.
 * Not a test (surefire's default patterns skip it); run one demo with
 * mvn test -Dtest='DemoLauncher#main'   or   mvn test -Dtest='DemoLauncher#home'
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

    /** The PeldaDex demo. */
    @Test
    public void main() {
        launch(MainActivity.class);
    }

    /** The Super demo. */
    @Test
    public void home() {
        launch(HomeActivity.class);
    }

    private void launch(Class<? extends Activity> launcher) {
        GameServer.start();
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Five seconds of stepped main-looper time with short sleeps lets the network threads
        // answer before the first screen is read.
        DemoHarness.run(5000);
        print(activity);
        Intent next;
        // Each built screen can start further screens, which join the queue, so the loop runs
        // until the queue is empty rather than over a fixed list.
        while ((next = DemoHarness.nextStarted()) != null) {
            System.out.println("== opened " + next.getComponent());
            try {
                Class<? extends Activity> opened = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity screen = Robolectric.buildActivity(opened, next).setup().get();
                DemoHarness.run(2000);
                print(screen);
            } catch (Exception e) {
                System.out.println("   (cannot show it: " + e + ")");
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs may include dialogs already dismissed, so only those still showing
            // are printed.
            if (!dialog.isShowing()) {
                continue;
            }
            System.out.println("== dialog");
            if (dialog instanceof AlertDialog) {
                System.out.println("   " + shadowOf((AlertDialog) dialog).getTitle());
                System.out.println("   " + shadowOf((AlertDialog) dialog).getMessage());
            }
            printViews(dialog.getWindow().getDecorView());
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast's text is read from its shadow's "text" field by reflection.
            System.out.println("== toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        printViews(activity.getWindow().getDecorView());
    }

    private static void printViews(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button both extend TextView, so they are tested first; reversed, they would
        // print as plain text. TextViews with empty text are left out.
        if (view instanceof EditText) {
            System.out.println("   [input] " + ((EditText) view).getText() + " (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof Button) {
            System.out.println("   [button] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
