/*
 * Checks the introduction list and its web screen. Clicking an entry must start
 * IntroduceWebActivity, which loads SITE plus that entry's page slug and shows the entry's label
 * as its title. In the web screen the back key walks the WebView history, while the on-screen back
 * button closes it and opens login.
 */
package com.altaren.student.control.setting;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.altaren.student.R;
import com.altaren.student.control.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.altaren.test.Screens.byText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The introduction: a list of pages, each shown in the web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest {
    /**
     * Base address every introduction page is loaded from; each page is this plus its slug.
     */
    private static final String SITE = "https://api.service.example/pages/";
    /**
     * The application, used for string lookups and for the started-activity shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the list entry, checks that the started Intent targets the web screen, builds it,
     * then advances the looper 100 ms so the page load it posts runs before the URL is read.
     */
    private IntroduceWebActivity open(IntroduceActivity list, int entry) {
        byText(list.getWindow().getDecorView(), app.getString(entry)).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroduceWebActivity.class.getName(), next.getComponent().getClassName());
        IntroduceWebActivity web = Robolectric.buildActivity(IntroduceWebActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return web;
    }

    private static String loaded(IntroduceWebActivity web) {
        // Reads the last URL the WebView shadow recorded as loaded.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void eachEntryOpensItsPage() {
        IntroduceActivity list = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        // entries and pages are parallel arrays: index i pairs a label with the slug its page must
        // use.
        int[] entries = {R.string.introduce_class, R.string.introduce_teacher, R.string.introduce_student, R.string.introduce_notice};
        String[] pages = {"introduce-class", "introduce-teacher", "introduce-student", "introduce-notice"};
        for (int i = 0; i < entries.length; i++) {
            IntroduceWebActivity web = open(list, entries[i]);
            assertEquals(SITE + pages[i], loaded(web));
            // The web screen shows the entry's own label as its title.
            assertNotNull(byText(web.getWindow().getDecorView(), app.getString(entries[i])));
        }
    }

    @Test
    public void backWalksThePageHistoryAndTheBackButtonGoesToLogin() {
        IntroduceActivity list = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        IntroduceWebActivity web = open(list, R.string.introduce_teacher);
        WebView page = web.findViewById(R.id.web_view);
        // Two history entries let the WebView go back, so the back key should step back a page
        // instead of closing the screen.
        shadowOf(page).pushEntryToHistory(SITE + "introduce-teacher");
        shadowOf(page).pushEntryToHistory(SITE + "introduce-notice");
        // onKeyDown must return true, meaning the key was consumed, and call goBack exactly once.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());

        // The on-screen back button ignores the page history: it closes the screen and starts
        // LoginActivity.
        byText(web.getWindow().getDecorView(), app.getString(R.string.introduce_back)).performClick();
        assertTrue(web.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
