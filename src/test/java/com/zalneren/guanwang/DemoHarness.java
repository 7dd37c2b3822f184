package com.zalneren.guanwang;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.UserExtraData;
import com.peldadex.sdk.platform.PeldaDexPlatform;
import com.zalneren.guanwang.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the device does around the demos in the tests: a fresh process with the stand-in server,
 * time passing on the main thread while the network threads work, and screens the SDK opens.
 */
public final class DemoHarness {
    /**
     * Paths below the class-output root, with slashes, because each is resolved as a folder under
     * that root; all subfolders are included.
     */
    private static final String[] SDK_PACKAGES = {"com/peldadex/sdk", "com/xiaomi/mgp/sdk", "cn/mibetia/mellerel/open"};

    private DemoHarness() {
    }

    /**
     * Robolectric keeps static state between tests, so the SDK singletons are dropped (as in a new
     * process) and the application is handed to PeldaDexSDK again the way the proxy application
     * does at start.
     */
    public static void freshProcess() throws Exception {
        // Resetting comes before the application is handed over, so setApplication and loadConfig
        // reach the object getInstance gives once the last test's singleton is dropped.
        GameServer.start();
        resetSingletons(SDK_PACKAGES);
        Application app = RuntimeEnvironment.getApplication();
        PeldaDexSDK.getInstance().setApplication(app);
        PeldaDexSDK.getInstance().loadConfig(app);
    }

    /**
     * Drops the singletons (static fields of their own class) of the classes in these package folders. First the
     * request threads the last test left running (HttpUtils' plain threads) answer into that test's state, which an
     * answer arriving later would miss.
     */
    public static void resetSingletons(String... packages) throws Exception {
        // Java names threads made without a name Thread-<n>, so this waits for every such thread,
        // not only request threads, up to 5 s each.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().matches("Thread-\\d+")) {
                t.join(5000);
            }
        }
        // Runs what those threads posted to the main thread while the old state still exists.
        shadowOf(Looper.getMainLooper()).idle();
        ClassLoader loader = DemoHarness.class.getClassLoader();
        // Needs PeldaDexSDK as a .class file in a folder; a class inside a jar has a jar: URL,
        // which new File rejects.
        URL url = loader.getResource("com/peldadex/sdk/PeldaDexSDK.class");
        // Four levels up from com/peldadex/sdk/PeldaDexSDK.class (sdk, peldadex, com) is the root
        // the package paths are relative to.
        File root = new File(url.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
        for (String pkg : packages) {
            resetSingletons(root, new File(root, pkg), loader);
        }
    }

    private static void resetSingletons(File root, File dir, ClassLoader loader) throws Exception {
        File[] files = dir.listFiles();
        // A package folder that does not exist gives null and is skipped.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                resetSingletons(root, f, loader);
            } else if (f.getName().endsWith(".class")) {
                // For example com/peldadex/sdk/PeldaDexSDK.class; dropping the 6 characters of
                // ".class" and turning slashes into dots gives the class name. Nested classes keep
                // their $, which Class.forName accepts.
                String path = root.toURI().relativize(f.toURI()).getPath();
                // false: classes are looked up without running their static initializers.
                Class<?> c = Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, loader);
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    // Only static, non-final fields typed as the class itself are cleared; fields
                    // of any other type keep their values.
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && field.getType() == c) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }

    /** Records the role data that reaches the channel's submitExtraData, then passes it on. */
    public static class RecordingPlatform extends PeldaDexPlatform {
        public final List<UserExtraData> sent = new ArrayList<>();

        /** Takes the place of PeldaDexPlatform's instance, which the demos ask for on every call. */
        public static RecordingPlatform install() {
            // com/peldadex/sdk/platform lies under com/peldadex/sdk, so a reset clears this field
            // if it is static, non-final and typed PeldaDexPlatform; install after freshProcess.
            RecordingPlatform platform = new RecordingPlatform();
            ReflectionHelpers.setStaticField(PeldaDexPlatform.class, "instance", platform);
            return platform;
        }

        @Override
        public void submitExtraData(UserExtraData data) {
            // Recorded before passing on, so the data is kept even if the real call throws.
            sent.add(data);
            super.submitExtraData(data);
        }
    }

    /** Lets the main thread and the network threads run until cond holds, at most 10 s. */
    public static boolean waitFor(BooleanSupplier cond) {
        // The deadline is wall-clock time. Each step moves the main looper's clock 100 ms but
        // sleeps only 10 ms, so posted delays run up to ten times faster than real time.
        long end = System.currentTimeMillis() + 10000;
        // A condition that already holds returns true without a single step.
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // false instead of throwing; callers check the result.
                return false;
            }
            step();
        }
        return true;
    }

    /** Lets the main thread and the network threads run for about ms milliseconds. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Up to ms / 10 steps: run(5000) moves the looper at most 50 s.
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            // Real time in which the background threads can answer.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // The flag stays set, so every later sleep throws at once and the loop goes on without
            // pausing.
            Thread.currentThread().interrupt();
        }
    }

    /** The next screen started by anyone, or null. */
    public static Intent nextStarted() {
        // Robolectric takes the intent off its queue, so each started screen is returned once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started screen whose class has this simple name and shows it. */
    public static Activity open(String simpleName) throws Exception {
        // An array, because the lambda can only capture effectively final locals.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = nextStarted();
            // Screens that do not match are taken off the queue here and are lost to later calls.
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().endsWith("." + simpleName)) {
                found[0] = i;
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("screen " + simpleName + " was not opened");
        }
        Class<? extends Activity> c = Class.forName(found[0].getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the screen through create, start and resume.
        Activity screen = Robolectric.buildActivity(c, found[0]).setup().get();
        run(300);
        return screen;
    }

    /** Waits for the next screen started by anyone whose class is c, and returns its intent. */
    public static Intent started(Class<? extends Activity> c) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = nextStarted();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull("screen " + c.getSimpleName() + " was not opened", found[0]);
        return found[0];
    }

    /** Waits for the next started screen of class c and shows it. */
    public static <T extends Activity> T open(Class<T> c) {
        // started throws an AssertionError when no such screen appears within 10 s.
        T screen = Robolectric.buildActivity(c, started(c)).setup().get();
        run(100);
        return screen;
    }

    /**
     * Presses the control showing this text in the screen, or the row that holds it, as a finger
     * would. Returns false when nothing shows the text.
     */
    public static boolean pressText(View root, String text) {
        View shown = find(root, text);
        // Climbs from the matching text to the first ancestor with a click listener. Views that
        // are only clickable, with no listener, are passed over.
        for (View v = shown; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                run(300);
                return true;
            }
        }
        return false;
    }

    /** Presses the control showing buttonText in the row that shows rowText (a list row). */
    public static boolean pressInRow(View root, String rowText, String buttonText) {
        // The nearest ancestor of the row text that also holds buttonText counts as the row; the
        // search inside it takes the first match.
        for (View v = find(root, rowText); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (find(v, buttonText) != null) {
                return pressText(v, buttonText);
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        // A hidden or gone view hides its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An exact, character-by-character match; "OK " does not match "OK".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth first, in child order; the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finished screen started for a result hands its result to the screen that started it, as
     * the system does.
     */
    public static void returnResult(Activity screen, Activity caller) {
        // The screen's own starting intent identifies the request, along with the code and data
        // the screen set when it finished.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        run(300);
    }

    /** The view with this id name (looked up by name, as the SDK does). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String idName) {
        // An unknown name gives id 0. The cast is unchecked, so a wrong T fails at the caller's
        // assignment.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return (T) activity.findViewById(id);
    }

    /** The view with this id name inside root (a dialog's window, a row). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(View root, String idName) {
        // The package name comes from root's context.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return (T) root.findViewById(id);
    }
}
