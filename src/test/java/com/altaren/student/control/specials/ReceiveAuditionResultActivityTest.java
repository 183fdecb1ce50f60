/*
 * Opens the trial result screen directly with a boolean "result" plus special and textbook ids,
 * and reads it through its data binding. Success shows the success text and icon and a visible
 * retry button. Retry closes the screen and starts CallClassActivity with special_type 2 and a
 * TopicInfo for special "2". Failure shows the failed text and icon, hides retry, and its return
 * button just closes the screen.
 */
package com.altaren.student.control.specials;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.student.R;
import com.altaren.student.control.call.CallClassActivity;
import com.altaren.student.databinding.ActivityReceiveAuditionResultBinding;
import com.altaren.student.entity.TopicInfo;
import com.altaren.test.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trial result screen, started directly (nothing in the app starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveAuditionResultActivityTest {
    /**
     * The application, used for its started-activity shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reuses SpecialsFragmentTest's login, so the screen runs with a user.
        new SpecialsFragmentTest().login();
    }

    private ReceiveAuditionResultActivity open(boolean result) {
        // The ids are strings: special "2" must come back as the TopicInfo's special id.
        Intent intent = new Intent(app, ReceiveAuditionResultActivity.class)
                .putExtra("result", result).putExtra("special_id", "2").putExtra("textbook_id", "3");
        return Robolectric.buildActivity(ReceiveAuditionResultActivity.class, intent).setup().get();
    }

    private static ActivityReceiveAuditionResultBinding binding(ReceiveAuditionResultActivity screen) {
        // The data-bound layout is the first child of the content frame, and DataBindingUtil
        // returns the binding attached to that view.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void theResultShowsAndItsButtonGoesOnToThePreClassScreen() {
        ReceiveAuditionResultActivity success = open(true);
        ActivityReceiveAuditionResultBinding shown = binding(success);
        assertEquals(success.getString(R.string.receive_success), shown.statusText.getText().toString());
        // Compares the drawable's source resource, so the right icon is checked, not just that one
        // is present.
        assertEquals(R.drawable.icon_success, shadowOf(shown.statusIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, shown.retryButton.getVisibility());
        shown.retryButton.performClick();
        // Polls until the screen finishes, since the retry may need to load the topic before
        // moving on.
        Backend.await(success::isFinishing);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallClassActivity.class.getName(), call.getComponent().getClassName());
        // The default of 1 differs from the expected 2, so a missing extra fails the check.
        assertEquals(2, call.getIntExtra("special_type", 1));
        // The topic travels as a Parcelable under TopicInfo's simple class name.
        TopicInfo topic = call.getParcelableExtra(TopicInfo.class.getSimpleName());
        assertEquals("认识外教", topic.getTitle());
        assertEquals("2", topic.getSpecial_id());
        CallClassActivity pre = Robolectric.buildActivity(CallClassActivity.class, call).setup().get();
        // The pre-class screen shows the topic's title, so the Parcelable arrived intact.
        assertTrue(SpecialsFragmentTest.texts(pre.getWindow().getDecorView()).contains("认识外教"));

        // A failed claim: only the return button, which closes the screen.
        ReceiveAuditionResultActivity failed = open(false);
        ActivityReceiveAuditionResultBinding fail = binding(failed);
        assertEquals(failed.getString(R.string.receive_failed), fail.statusText.getText().toString());
        assertEquals(R.drawable.icon_failed, shadowOf(fail.statusIcon.getDrawable()).getCreatedFromResId());
        // A failed claim hides retry completely (GONE), so it takes no space.
        assertEquals(View.GONE, fail.retryButton.getVisibility());
        fail.returnButton.performClick();
        assertTrue(failed.isFinishing());
    }
}
