/*
 * Drives a newly registered user from the register-completion screen through the recommendation
 * wizard. setUp registers a fresh user, saves it in the application and builds
 * CompleteRegisterActivity. wizard() taps that screen's next button and builds the
 * RecommendActivity it started. One test fills the four steps, checks when the next button is
 * enabled, goes back a step, submits, and reads the user back through autoLogin. The other test
 * skips from the wizard and from the register screen. Either way the wizard returns result code
 * 410 with tag_is_recommend, and the register screen then starts MainActivity and finishes.
 */
package com.altaren.student.control.recommend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.register.CompleteRegisterActivity;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.student.widget.AppTitleBar;
import com.altaren.test.Backend;

import org.junit.Before;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After registering: the recommendation wizard, four steps submitted to the backend, or skip to
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CompleteRegisterActivity complete;

    @Before
    public void setUp() {
        Backend.server();
        // The empty body makes an anonymous subclass, which keeps UserInfo in its generic
        // superclass at runtime.
        Backend.Result<UserInfo> register = new Backend.Result<UserInfo>() {
        };
        // nanoTime modulo 10^8 is zero-padded to eight digits. A remainder of 1234 gives
        // "00001234", so the number is "139" plus eight digits and will likely differ on each run.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        new StudentApi("test").register(1, phone, "123456", register);
        // The user is saved before the activity is built, so CompleteRegisterActivity sees a
        // logged-in user during setup.
        MyApplication.getInstance().saveUserInfo(register.await().data);
        complete = Robolectric.buildActivity(CompleteRegisterActivity.class).setup().get();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 100 ms, so that posted view updates and
        // fragment transactions land before the next assertion.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private RecommendActivity wizard() {
        // Robolectric only records the start, so the recorded intent is built into a real activity
        // by hand.
        byText(complete.getWindow().getDecorView(), app.getString(R.string.complete_register_next)).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        RecommendActivity wizard = Robolectric.buildActivity(RecommendActivity.class, next).setup().get();
        idle();
        return wizard;
    }

    private static AppTitleBar title(Activity screen) {
        return screen.findViewById(R.id.app_title_bar);
    }

    private static void choose(RecommendActivity wizard, Class<? extends Fragment> step, int option) {
        // Each step's fragment is tagged with its class name, which is how its page is found.
        View page = wizard.getSupportFragmentManager().findFragmentByTag(step.getName()).getView();
        RadioGroup choices = page.findViewById(R.id.rg_recommend_choice);
        // option is a zero-based child index in the step's radio group, turned into that child's
        // id for check().
        choices.check(choices.getChildAt(option).getId());
        idle();
    }

    private static View next(RecommendActivity wizard, String text) {
        View button = byText(wizard.getWindow().getDecorView(), text);
        // isShown() also needs every ancestor to be visible, so a button on a hidden page fails
        // here.
        assertTrue(button.isShown());
        return button;
    }

    /** Moves to the main screen from the register screen with the wizard's result. */
    private Intent toMain(RecommendActivity wizard) {
        assertTrue(wizard.isFinishing());
        // The wizard must end with result code 410 in both the completed and the skipped case.
        assertEquals(410, shadowOf(wizard).getResultCode());
        // The register screen's pending request is answered with the wizard's code and data, as
        // the framework would do when the wizard closes.
        shadowOf(complete).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, 410, shadowOf(wizard).getResultIntent());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(complete.isFinishing());
        return main;
    }

    @Test
    public void theFourStepsAreSubmittedAndKept() {
        RecommendActivity wizard = wizard();
        String nextText = app.getString(R.string.recommend_next);
        assertEquals("基本信息", title(wizard).getTitle().toString());
        // Next stays disabled until nick, grade and gender are all set, and it is still disabled
        // after only the first two.
        assertFalse(next(wizard, nextText).isEnabled());
        ((EditText) wizard.findViewById(R.id.et_recommend_nick)).setText("小红");
        ((Spinner) wizard.findViewById(R.id.sp_recommend_grade)).setSelection(9);
        idle();
        assertFalse(next(wizard, nextText).isEnabled());
        ((RadioGroup) wizard.findViewById(R.id.rg_recommend_gender)).check(R.id.rb_recommend_female);
        idle();
        next(wizard, nextText).performClick();
        idle();

        assertEquals("学段", title(wizard).getTitle().toString());
        assertFalse(next(wizard, nextText).isEnabled());
        choose(wizard, StageFragment.class, 2);
        assertTrue(next(wizard, nextText).isEnabled());
        // Going back to the first step keeps its entries, so next is enabled at once.
        wizard.onBackPressed();
        idle();
        assertEquals("基本信息", title(wizard).getTitle().toString());
        assertTrue(next(wizard, nextText).isEnabled());
        next(wizard, nextText).performClick();
        idle();
        // The stage chosen before going back is still selected.
        assertTrue(next(wizard, nextText).isEnabled());
        next(wizard, nextText).performClick();
        idle();

        assertEquals("科目", title(wizard).getTitle().toString());
        choose(wizard, SubjectFragment.class, 0);
        next(wizard, nextText).performClick();
        idle();

        assertEquals("学习目标", title(wizard).getTitle().toString());
        // The title bar's right text is hidden on the last step.
        assertFalse(title(wizard).binding.rightText.isShown());
        View done = next(wizard, app.getString(R.string.recommend_complete));
        assertFalse(done.isEnabled());
        choose(wizard, GoalFragment.class, 1);
        done.performClick();
        // Submitting is asynchronous, so the check waits until the wizard finishes.
        Backend.await(wizard::isFinishing);

        // tag_is_recommend is 0 after the wizard is completed and 1 after a skip.
        assertEquals(0, shadowOf(wizard).getResultIntent().getIntExtra("tag_is_recommend", -1));
        assertEquals("小红", MyApplication.getInstance().getUserInfo().getNick());
        assertEquals(0, toMain(wizard).getIntExtra("tag_is_recommend", -1));
        Backend.Result<UserInfo> stored = new Backend.Result<UserInfo>() {
        };
        // autoLogin fetches the user from the backend, which shows the values were stored there
        // and not only in the local copy.
        new StudentApi("test").autoLogin(stored);
        UserInfo user = stored.await().data;
        assertEquals("小红", user.getNick());
        assertEquals(2, user.getGender());
        assertEquals(10, user.getGrade_id());
        assertEquals("高一", user.getGrade_name());
    }

    @Test
    public void skipGoesToTheMainScreen() {
        RecommendActivity wizard = wizard();
        // The title bar's right text is the wizard's skip action.
        title(wizard).binding.rightText.performClick();
        assertEquals(1, shadowOf(wizard).getResultIntent().getIntExtra("tag_is_recommend", -1));
        assertEquals(1, toMain(wizard).getIntExtra("tag_is_recommend", -1));

        // Calling setUp again registers another user and builds a new register screen, so its own
        // skip can be checked from a clean start.
        setUp();
        ((AppTitleBar) complete.findViewById(R.id.title_bar)).binding.rightText.performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("tag_is_recommend", -1));
        assertTrue(complete.isFinishing());
        // MainActivity must accept the intent it receives and stay open.
        assertFalse(Robolectric.buildActivity(MainActivity.class, main).setup().get().isFinishing());
    }
}
