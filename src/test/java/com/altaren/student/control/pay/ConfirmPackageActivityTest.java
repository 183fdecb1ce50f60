/*
 * Checks ConfirmPackageActivity's checks before ordering and a payment that never completes.
 * confirm asks the server for a special's packages and opens the confirm screen with the first
 * one. submit presses the confirm button by its position in the bottom bar. hint reads and closes
 * the refusal dialog. A monthly special's package is refused first for its count and then for its
 * date. A single lesson needs only the date, and goes on to PayOnlineActivity, where the status
 * check polls four times and then opens the failure result.
 */
package com.altaren.student.control.pay;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.CoursePackageInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.test.Backend;
import com.pingplusplus.android.Pingpp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The count is asked only for packages of a monthly special, the start date always; the status check gives up.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPackageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The backend is started before logging in, because the login request needs it.
     */
    @Before
    public void setUp() {
        Backend.server();
        Backend.logIn("13800000000", "123456");
    }

    /**
     * Which rows the confirm screen shows depends on the package passed, so the special id chooses
     * the case.
     */
    private ConfirmPackageActivity confirm(String specialId) {
        Backend.Result<ArrayList<CoursePackageInfo>> packages = new Backend.Result<ArrayList<CoursePackageInfo>>() {
        };
        new StudentApi("test").loadSpecialPackages(specialId, packages);
        // The first package of the server's list, passed under the key ConfirmPackageActivity
        // reads.
        Intent intent = new Intent(app, ConfirmPackageActivity.class).putExtra("coursePackageInfo", packages.await().data.get(0));
        return Robolectric.buildActivity(ConfirmPackageActivity.class, intent).setup().get();
    }

    private static void submit(ConfirmPackageActivity confirm) {
        ((ViewGroup) confirm.findViewById(R.id.ll_confirm_bottom)).getChildAt(2).performClick();
    }

    /** The hint dialog's text, closed with its button. */
    private static String hint() {
        // Expects the hint dialog to be up already; the test fails at once if a refusal showed
        // nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The ids come from the engine module's R, because the hint dialog's layout lives there.
        String text = ((TextView) dialog.findViewById(com.altaren.engine.R.id.tv_content)).getText().toString();
        // The dialog is closed so the next submit can show a fresh one.
        dialog.findViewById(com.altaren.engine.R.id.bt_right).performClick();
        assertTrue(!dialog.isShowing());
        return text;
    }

    @Test
    public void aMonthlyPackageNeedsCountAndDate() {
        // Special 29's packages are monthly, so the count row must be visible.
        ConfirmPackageActivity confirm = confirm("29");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_course_times).getVisibility());
        submit(confirm);
        // The missing count is reported first, although the date is missing too.
        assertEquals("请选择每天上课节数", hint());
        confirm.findViewById(R.id.ll_course_times).performClick();
        // Confirming the picker with its default value is enough to fill in the count.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_submit).performClick();
        submit(confirm);
        assertEquals("请选择开课日期", hint());
        // Neither refusal may start another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aSingleLessonNeedsOnlyTheDateAndAnOrderLeftUnpaidEndsOnTheFailureScreen() {
        // Special 2 sells a single lesson, so the count row stays hidden.
        ConfirmPackageActivity confirm = confirm("2");
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_course_times).getVisibility());
        confirm.findViewById(R.id.ll_start_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_submit).performClick();
        submit(confirm);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // With no count row, the count is passed as an empty string rather than left out.
        assertEquals("", intent.getStringExtra("count"));
        PayOnlineActivity pay = Robolectric.buildActivity(PayOnlineActivity.class, intent).setup().get();
        assertEquals("¥9.9", ((TextView) pay.findViewById(R.id.tv_amount_payable)).getText().toString());
        ListView channels = pay.findViewById(R.id.lv_pay_channel);
        // Paying waits until the channels have loaded and the first one is preselected.
        Backend.await(() -> channels.isItemChecked(0) && channels.getChildCount() == 2);

        // Ping++ says paid but the order stays unpaid: four checks, three seconds apart
        Pingpp.setNextResultForTest("success");
        pay.findViewById(R.id.btn_go_to_pay).performClick();
        Backend.await(() -> pay.getSupportFragmentManager().findFragmentByTag(CheckPayStatusDialog.TAG) != null);
        // Each status check schedules the next one three seconds ahead. The loop waits until that
        // task lies in the future, checks nothing has started yet, then advances the clock by
        // three seconds. After three such steps the fourth check gives up and opens the result.
        for (int check = 1; check <= 3; check++) {
            Backend.await(() -> ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
            assertNull(shadowOf(app).getNextStartedActivity());
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        }
        // peek leaves the intent in place for the getNextStartedActivity call that follows.
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent failed = shadowOf(app).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), failed.getComponent().getClassName());
        // After a failure the payment screen stays open, so the user can try again.
        assertFalse(pay.isFinishing());
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, failed).setup().get();
        assertEquals("课程购买失败", ((TextView) result.findViewById(R.id.tv_purchase_status)).getText().toString());
        result.findViewById(R.id.btn_pay_result).performClick();
        // The result button only closes the result screen here.
        assertTrue(result.isFinishing());
    }
}
