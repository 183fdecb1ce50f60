/*
 * Runs the app's launch path under Robolectric from a plain main method and reports what appears.
 * main runs the start test through JUnit and exits with its result. The test starts Backend and
 * sets up WelcomeActivity, then lets the main looper run for three seconds. It builds whatever
 * activity the splash started from the captured intent and prints that activity's view tree. On
 * x86_64 it also saves the screen as a PNG.
 */
package com.altaren.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaren.student.control.welcome.WelcomeActivity;
import com.altaren.test.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric does the host's part. Starts the backend stand-in, builds the app from
 * the manifest, starts the launcher activity, lets the splash run and prints the screen that shows.
 * Run with: mvn -q test-compile exec:java@start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Checked once when the class loads; both the graphics mode and the PNG step depend on it.
     */
    private static final boolean X86_64 = System.getProperty("os.arch").matches("amd64|x86_64");

    public static void main(String[] args) {
        if (X86_64) {
            // This is set before JUnitCore starts the run, so Robolectric's environment starts
            // with native graphics.
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when the test passed, so a script can check the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + Backend.server().baseUrl());
        // setup() carries the activity through create, start and resume.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper's clock by three seconds, running any main-thread tasks that
        // fall due in that time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Robolectric records a started activity instead of launching it, so the intent is taken
        // from the application's shadow and built by hand below. If nothing was started, next is
        // null and the following lines throw.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("splash finished: " + welcome.isFinishing());
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Runs the tasks posted during the new screen's setup, so the printed tree includes their
        // effects.
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        print(root, "");
        if (X86_64) {
            File png = new File("target/start-screen.png");
            // Draws the decor view at its laid-out size into an ARGB bitmap.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png.getAbsolutePath());
        } else {
            System.out.println("no PNG: Robolectric's native graphics load only on x86_64 Linux");
        }
    }

    private static void print(View view, String indent) {
        // A GONE view and all of its children are left out, while INVISIBLE views are still
        // printed.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only positive ids are looked up, so a view without an id prints just its class name.
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
