/*
 * A JUnit rule that keeps an ActivityController for every screen it opens, so it can tear them
 * down in order. open destroys the screens that have finished before building the next one.
 * started drains the shadow application's record of starts. The static helpers find, click and
 * fill views. after() runs only when this is used as a rule, and it destroys every screen still
 * alive at the end of the test.
 */
package com.altaren.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens screens as the host does, follows the screens they start, and closes them after the test.
 */
public class Screens extends ExternalResource {
    /**
     * Every controller opened, in order. Entries are never removed, and close skips the ones
     * already destroyed.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Destroys the finished screens, as the host does, then opens the next one. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // Only screens that called finish are destroyed here. Screens still running stay alive
        // beneath the new one.
        close(true);
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The last start of the given screen, waiting for it while requests answer. */
    public Intent started(Class<?> type) {
        // A one-element array, because the lambda may capture only effectively final locals yet
        // must hand back the match.
        Intent[] found = new Intent[1];
        Backend.await(() -> {
            // Each round drains the whole queue and keeps the last matching start. Starts of other
            // screens are dropped. For example, with queued starts Login, Main, Login asked for
            // Login, the second Login intent is returned.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The text view under the given view that shows exactly this text, or null. */
    public static TextView byText(View view, String text) {
        // Searches depth first, the view before its children in order, and needs an exact match,
        // not a substring. text must not be null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view holding the given text or description. */
    public static void click(View root, String text) {
        // Runs pending main-thread work first so that posted layout and text updates are in place
        // before the search.
        ShadowLooper.idleMainLooper();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text or description contains the given text,
        // ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // With no match, get(0) throws and the test fails.
        View view = found.get(0);
        // Climbs ancestors until one is clickable. If none is, the walk leaves the view tree and
        // throws instead of clicking nothing.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Whether a shown view under root holds the text. */
    public static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // isShown is true only when the view and all its ancestors are visible and attached.
        return found.stream().anyMatch(View::isShown);
    }

    /**
     * Sets the text directly, with no key events. The view must be a TextView or a subclass such
     * as EditText.
     */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void tap(View view) {
        // performClick calls the listener even on a disabled view, so the assertion stops a test
        // from tapping what a user could not.
        assertTrue(view.isEnabled());
        view.performClick();
    }

    public void close(boolean finishedOnly) {
        for (ActivityController<?> screen : screens) {
            // Screens already destroyed are skipped. With finishedOnly, only finishing screens are
            // torn down, otherwise every live one is.
            if (!screen.get().isDestroyed() && (screen.get().isFinishing() || !finishedOnly)) {
                screen.pause().stop().destroy();
            }
        }
    }

    @Override
    protected void after() {
        // Tears down every screen still alive once the test has ended.
        close(false);
    }
}
