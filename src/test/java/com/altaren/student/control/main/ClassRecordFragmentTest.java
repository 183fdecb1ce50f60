/*
 * Exercises the records tab of the main screen under Robolectric against the test backend. setUp
 * logs in before any screen is built. recordsTab then builds MainActivity, clicks the record
 * button and polls for the fragment by its class-name tag. The paging test first reads page 1 from
 * the server through StudentApi and uses those totals as the expected values. It then scrolls the
 * LoadListView five rows at a time, and pulls down to refresh. The ranking test checks which
 * screen the title-bar button starts, before and after the stored user loses its school id.
 */
package com.altaren.student.control.main;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.control.record.ClassRankingActivity;
import com.altaren.student.control.record.ClassRankingActivityTest;
import com.altaren.student.control.user.PerfectUserInfoActivity;
import com.altaren.student.entity.TopicLogInfo;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.student.widget.LoadListView;
import com.altaren.test.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The records tab: totals and lesson records from the server, paged by scrolling; the ranking entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRecordFragmentTest {
    /**
     * Robolectric's application; its shadow records the activities started by the fragment, which
     * the ranking test reads back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the ranking test can change the school id and save the same object back.
     */
    private UserInfo user;

    @Before
    public void setUp() {
        // Must run before MainActivity is built, so the records requests are made for a signed-in
        // user.
        ClassRankingActivityTest.logIn();
        user = MyApplication.getInstance().getUserInfo();
    }

    /**
     * The tab switch is a fragment transaction that may not have run right after the click, so the
     * lookup by tag is polled until it finds the fragment.
     */
    private ClassRecordFragment recordsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_record).performClick();
        String tag = ClassRecordFragment.class.getName();
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (ClassRecordFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Collects the text of every TextView in the tree, depth first with a parent before its
     * children. The header checks rely on this order: a label followed by its value gives [label,
     * value], so values land at odd indices.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // The instanceof check sits in the loop condition, so a plain view contributes only its
        // own text and no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void totalsAndRecordsLoadPageByPageUntilTheLast() {
        // other jobs may have added lessons: the server's own totals are the measure
        Backend.Result<TopicLogInfo> server = new Backend.Result<TopicLogInfo>() {
        };
        // The same endpoint and page the tab loads first; its total and user time are what the
        // header must show.
        new StudentApi("test").loadAllTopics(1, server);
        TopicLogInfo totals = server.await().data;
        int total = totals.getTotal();

        ClassRecordFragment fragment = recordsTab();
        LoadListView list = fragment.getView().findViewById(R.id.lv_record);
        // The first page holds five records, and the header and load-more footer are adapter items
        // too.
        Backend.await(() -> list.getAdapter().getCount() == 7); // header, 5 rows, footer
        List<String> header = texts(list.getAdapter().getView(0, null, list));
        // Values sit at odd indices of the header's texts; the last two are fixed numbers from the
        // seeded data, not taken from the server's answer.
        assertEquals(Arrays.asList(String.valueOf(total), String.valueOf(totals.getUser_time()), "11.4", "57"),
                Arrays.asList(header.get(1), header.get(3), header.get(5), header.get(7)));
        // Position 1 is the newest record and must match the first log entry the server returned.
        assertTrue(texts(list.getAdapter().getView(1, null, list))
                .containsAll(Arrays.asList("Emma", totals.getLog().get(0).getTopic_title())));

        // One pass per further page. With a total of 12: rows 5 gives next = min(10, 12) + 2 = 12;
        // rows 10 gives next = min(15, 12) + 2 = 14; rows 15 ends the loop. The +2 counts header
        // and footer.
        for (int rows = 5; rows < total; rows += 5) {
            int next = Math.min(rows + 5, total) + 2;
            ClassRankingActivityTest.scrollToEnd(list);
            Backend.await(() -> list.getAdapter().getCount() == next);
        }
        // Position total is the last record row because the header takes position 0.
        assertTrue(texts(list.getAdapter().getView(total, null, list)).contains("字母与发音")); // the oldest
        TextView footer = list.findViewById(R.id.tv_load_more);
        assertEquals("没有更多了", footer.getText().toString());
        // Scrolling past the last page must not add rows; settle gives any request that was made
        // time to land before the count is read.
        ClassRankingActivityTest.scrollToEnd(list);
        Backend.settle(300);
        assertEquals(total + 2, list.getAdapter().getCount());

        // pulled down: page 1 again, and scrolling loads the next page again
        fragment.onRefresh();
        Backend.await(() -> list.getAdapter().getCount() == 7);
        // The footer hides again after the refresh, so the end-of-list state from the last page is
        // cleared.
        assertEquals(View.GONE, footer.getVisibility());
        ClassRankingActivityTest.scrollToEnd(list);
        // Only growth is checked, because the size of page 2 depends on the total.
        Backend.await(() -> list.getAdapter().getCount() > 7);
    }

    @Test
    public void rankingOpensForAUserWithASchoolAndTheProfileForOneWithout() {
        // title_right is the ranking entry in the tab's title bar.
        View ranking = recordsTab().getView().findViewById(R.id.title_right);
        ranking.performClick();
        assertEquals(ClassRankingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A school id of 0 must send the user to the profile screen; saving stores the change
        // where the tab reads the user.
        user.setSchool_id(0);
        MyApplication.getInstance().saveUserInfo(user);
        // The same view is clicked again without rebuilding the screen, so the tab must read the
        // stored user at click time.
        ranking.performClick();
        assertEquals(PerfectUserInfoActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
