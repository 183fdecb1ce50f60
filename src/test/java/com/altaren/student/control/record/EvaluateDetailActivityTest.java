/*
 * Covers the evaluation detail screen reached from a row on the records tab. openRecord opens
 * MainActivity, switches to the records tab and walks the rows page by page until the row with the
 * given topic is tapped. It also stores in loaded how many data rows were on the list at that
 * moment. One test checks scores, the report, the teacher's comment and the share preview. The
 * other rates an unrated lesson through EvaluateActivity and checks that a reopened screen shows
 * it as rated and ignores taps.
 */
package com.altaren.student.control.record;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altaren.engine.utils.PromptDialog;
import com.altaren.student.R;
import com.altaren.student.control.AVChat.EvaluateActivity;
import com.altaren.student.control.main.ClassRecordFragment;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.widget.LoadListView;
import com.altaren.test.Backend;
import com.altaren.test.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * One lesson's evaluation, opened from the records tab: scores, the teacher's comment, share, rating.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Data rows on the records list when the record was tapped, which is the adapter count without
     * header and footer. It is set by openRecord.
     */
    private int loaded;

    @Before
    public void setUp() {
        ClassRankingActivityTest.logIn();
    }

    /** Taps the record with the given topic on the records tab, scrolling on until it shows. */
    private Intent openRecord(String topic) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_record).performClick();
        // The records fragment is added asynchronously under its class name, so its list can only
        // be found after this wait.
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag(ClassRecordFragment.class.getName()) != null);
        LoadListView list = main.findViewById(R.id.lv_record);
        Backend.await(() -> list.getAdapter().getCount() == 7);
        // Row 0 is the header. The loop ends as soon as a tap has recorded a started activity, and
        // peek leaves that intent in place for the read below.
        for (int row = 1; shadowOf(app).peekNextStartedActivity() == null; row++) {
            int count = row + 1;
            // count is the adapter size needed for row to hold a record. On the first page row 6
            // gives 7, which is the footer's position, so the next page is loaded before reading
            // it.
            if (count == list.getAdapter().getCount()) {
                ClassRankingActivityTest.scrollToEnd(list);
                Backend.await(() -> list.getAdapter().getCount() > count);
            }
            // Each row is built fresh by the adapter, and the matching one is clicked directly.
            View view = list.getAdapter().getView(row, null, list);
            if (topic.equals(text(view, R.id.tv_course_title))) {
                view.performClick();
            }
        }
        // Subtracting 2 removes the header and the footer.
        loaded = list.getAdapter().getCount() - 2;
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EvaluateDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void aLessonShowsItsScoresAndTheTeachersCommentAndShares() {
        Intent next = openRecord("我的家庭");
        assertEquals(String.valueOf(loaded), next.getStringExtra("total")); // fewer than 20: the rows loaded
        EvaluateDetailActivity screen = Robolectric.buildActivity(EvaluateDetailActivity.class, next).setup().get();
        View page = screen.getWindow().getDecorView();
        // The score loads asynchronously, and the wait ends once it reads 13.
        Backend.await(() -> "13".equals(text(page, R.id.tv_score)));
        assertEquals("/ 15分", text(page, R.id.tv_full_score));
        ListView report = screen.findViewById(R.id.ns_lv_class_evaluate_report);
        assertEquals(3, report.getAdapter().getCount());
        // Report entries are numbered from 1, so the second entry at index 1 reads "2. …".
        assertEquals("2. 流利度", text(report.getAdapter().getView(1, null, report), R.id.tv_evaluate_title));
        View card = screen.findViewById(R.id.rl_share);
        assertTrue(Screens.shows(card, "家庭成员的单词掌握得很好，继续加油！"));
        // The summary sentence includes the loaded row count and the score of 13.
        assertTrue(Screens.shows(card, "小明同学，本月你在课程中击败了" + loaded + "人，本节课得分13分"));

        // Pending main-looper work runs before the share tap.
        ShadowLooper.idleMainLooper();
        ((ViewGroup) screen.findViewById(R.id.ll_title_right)).getChildAt(0).performClick();
        PopupWindow preview = shadowOf(app).getLatestPopupWindow();
        assertTrue(preview instanceof SharePopupWindow && preview.isShowing());
    }

    @Test
    public void aLessonNotYetRatedCanBeRatedOnce() {
        Intent next = openRecord("颜色"); // no evaluation, not rated yet
        EvaluateDetailActivity screen = Robolectric.buildActivity(EvaluateDetailActivity.class, next).setup().get();
        Backend.await(() -> visibility(screen, R.id.tv_no_evaluate) == View.VISIBLE);
        assertEquals(View.GONE, visibility(screen, R.id.tv_evaluate_done));

        screen.findViewById(R.id.rl_evaluate_teacher).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivityForResult().intent;
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, rate).setup().get();
        assertEquals("颜色", text(evaluate.getWindow().getDecorView(), R.id.tv_course_tilte));
        ((ViewGroup) evaluate.findViewById(R.id.property_rating_bar)).getChildAt(4).performClick();
        evaluate.findViewById(R.id.btn_comment_commit).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        // The screen finishes only after the prompt, once 1500 ms of looper time has passed.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(evaluate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
        // The result is passed back by hand, and the detail screen must then show the rated state.
        shadowOf(screen).receiveResult(rate, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, visibility(screen, R.id.tv_evaluate_done));

        // opened again, the server knows it is rated: the entry no longer takes taps
        EvaluateDetailActivity again = Robolectric.buildActivity(EvaluateDetailActivity.class, next).setup().get();
        Backend.await(() -> visibility(again, R.id.tv_evaluate_done) == View.VISIBLE);
        assertFalse(again.findViewById(R.id.rl_evaluate_teacher).isClickable());
    }
}
