package com.teltavik.manga;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MangaServer;

/**
 * Runs the app as its host would (the README's start command): starts stubs/server, launches the
 * manifest's launcher activity and prints the texts of the screen it reached. Not one of the
 * tests: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MangaServer server = MangaServer.start();
        Activity activity = launch();
        // The launcher's startup work posts to the main looper, so the looper is run before
        // anything is read.
        settle();
        // A screen the launcher opened over itself (a first start's recommendation page) is shown.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // Robolectric only records an activity started from another one, so the one the launcher
        // opened is built and set up here.
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
        }
        System.out.println("backend: " + server.url());
        System.out.println("screen: " + activity.getClass().getName());
        // Only texts inside the window's visible area are printed; pages scrolled out of a pager
        // are skipped.
        for (String text : ScreenTexts.onScreen(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    private static void settle() throws InterruptedException {
        // Always runs the looper for the full 5 seconds; it never stops early.
        long end = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The launcher activity of the manifest, started from the launch intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Throws if the manifest declares no launcher activity, because the launch intent is then
        // null.
        Class<T> launcher = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }
}
