/*
 * Robolectric tests of the opening flow, each run against the in-memory backend that setUp starts.
 * A test builds WelcomeActivity, moves the paused main looper forward in virtual time, and reads
 * the intent the shadow application recorded instead of following a real start. It then builds the
 * next activity from that intent to check its first screen. Whether a user was logged in
 * beforehand decides the route. Two further tests check that no stray start appears after back is
 * pressed or the guide is rebuilt.
 */
package com.altaren.student.control.welcome;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.altaren.student.R;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.main.SpecialsFragment;
import com.altaren.test.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash hands on after 3 s, to the guide or to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Its shadow records each startActivity call in a queue, and the tests read that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before any activity is built, so the api.base.url property is already set. After
        // the first call it only returns the server that is already running.
        Backend.server();
    }

    private Intent splash() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Runs the main-thread tasks due within 2.9 s of virtual time. The activity must still be
        // open then, and the next 100 ms must finish it, so the hand-off falls between 2.9 s and 3
        // s.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(welcome.get().isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(welcome.get().isFinishing());
        // Takes and removes the oldest recorded start, or gives null when there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutAStoredUserTheGuideOpens() {
        // Nothing is logged in beforehand, so the splash must route to the guide.
        Intent next = splash();
        assertEquals(RegisterLoginActivity.class.getName(), next.getComponent().getClassName());
        RegisterLoginActivity guide = Robolectric.buildActivity(RegisterLoginActivity.class, next).setup().get();
        // The guide's pager must hold exactly three pages, and both the login and register buttons
        // must show.
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.vp_nav_help)).getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_welcome_login).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_welcome_register).getVisibility());
    }

    @Test
    public void withAStoredUserTheMainScreenOpens() {
        // Logs in through the API and saves the user before the splash runs, so WelcomeActivity
        // finds a stored user and routes to the main screen.
        Backend.logIn("13800000000", "123456");

        Intent next = splash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The specials fragment appears only after background work, so the main looper is pumped
        // until the fragment is found, and the test fails after 10 s.
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag(SpecialsFragment.class.getName()) != null);
        Fragment first = main.getSupportFragmentManager().findFragmentByTag(SpecialsFragment.class.getName());
        assertTrue(first.isVisible());
        // At start the checked tab must be nav_call_class.
        assertEquals(R.id.nav_call_class, ((RadioGroup) main.findViewById(R.id.main_menu_bar)).getCheckedRadioButtonId());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Back is pressed and the activity is fully torn down. After 3 s of virtual time no start
        // may be recorded, so the pending hand-off must not fire once the activity is destroyed.
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theGuideSentOnToLoginDoesNotSendAgainWhenRebuilt() {
        // outType 1 makes the guide forward straight to login when it is created.
        Intent intent = new Intent(app, RegisterLoginActivity.class).putExtra("outType", 1);
        ActivityController<RegisterLoginActivity> guide = Robolectric.buildActivity(RegisterLoginActivity.class, intent).setup();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The start checked above was already taken from the queue, so null here means the rebuilt
        // guide started nothing new.
        guide.recreate();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
