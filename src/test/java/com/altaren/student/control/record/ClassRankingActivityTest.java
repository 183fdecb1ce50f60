/*
 * Covers the school ranking screen and supplies shared helpers to the other record and share
 * tests. logIn prepares the backend and the account those tests use. scrollToEnd imitates a finger
 * scrolling the list to its last row. ranking() waits until the list starts with the expected rows
 * and checks the user's own row at the top. The test compares total and per-textbook rankings,
 * opens the share preview and then the share sheet, and ranks again as a second user after
 * switching textbook through SelectTextbookActivity.
 */
package com.altaren.student.control.record;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.specials.SelectTextbookActivity;
import com.altaren.student.shareproject.SharePopup;
import com.altaren.student.widget.LoadListView;
import com.altaren.test.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.altaren.test.Screens.byText;
import static com.altaren.test.Screens.click;
import static com.altaren.test.Screens.shows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The school ranking of its students' lesson scores: total and by textbook, the user's own row first; share
 * as an image. Its static helpers serve the other tests of the record screens and of sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRankingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        logIn();
    }

    public static void logIn() {
        Backend.server();
        // The records, ranking and purchase data that the other tests expect belong to this
        // account.
        Backend.logIn("13800000000", "123456");
    }

    /** Scrolls the list to its end and lets it settle there, as a finger would. */
    public static void scrollToEnd(LoadListView list) {
        int count = list.getAdapter().getCount();
        // The arguments are first visible 0, visible count equal to the total, and total, so every
        // item, including the last, counts as on screen.
        list.onScroll(list, 0, count, count);
        // The idle state follows, as it does when a fling settles.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The rows after the user's own, each as "name score". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // The loop starts at 1 because position 0 is the user's own row.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView only binds laid-out positions. Without the scroll and idle,
            // findViewHolderForAdapterPosition could return null for rows off screen.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(i).itemView;
            // Children 2 and 3 of a row are the name and the score, so each entry looks like a
            // name, a space, then "64".
            rows.add(((TextView) row.getChildAt(2)).getText() + " " + ((TextView) row.getChildAt(3)).getText());
        }
        // The list scrolls back to the top so that callers' getChildAt(0) is the user's own row.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        return rows;
    }

    /** Waits for the ranking that begins with these rows and checks the user's own row. */
    private static void ranking(RecyclerView list, String mine, String score, String... first) {
        // The count check keeps subList within range. Only a prefix is compared, so later rows may
        // be anything.
        Backend.await(() -> list.getAdapter().getItemCount() > first.length
                && rows(list).subList(0, first.length).equals(Arrays.asList(first)));
        // mine is the place text and score the points, and both must appear in row 0.
        assertTrue(shows(list.getChildAt(0), mine) && shows(list.getChildAt(0), score));
    }

    @Test
    public void theSchoolsStudentsInScoreOrderTotalAndByTextbookWithTheOwnRowFirstAndShare() {
        ClassRankingActivity screen = Robolectric.buildActivity(ClassRankingActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_rank_list);
        ranking(list, "第2名", "57", "李华 64", "小明 57", "张伟 41", "陈晨 35");
        assertTrue(shows(list.getChildAt(0), "总得分") && shows(list.getRootView(), "北京市第一中学"));
        assertFalse(rows(list).contains("刘洋 15")); // of another school

        // rb_evaluation switches the list from total scores to scores for one textbook.
        screen.findViewById(R.id.rb_evaluation).performClick();
        ranking(list, "第2名", "24", "张伟 41", "小明 24", "李华 9", "陈晨 0");
        assertTrue(shows(list, "新概念英语 第一册") && shows(list.getChildAt(0), "评测得分"));

        click(list.getChildAt(0), "分享");
        PopupWindow preview = shadowOf(app).getLatestPopupWindow();
        // The preview is a SharePopupWindow with an image rendered into it. Its own share button
        // then opens a SharePopup sheet.
        assertTrue(preview instanceof SharePopupWindow && preview.isShowing());
        ImageView image = preview.getContentView().findViewById(R.id.iv_share);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        click(preview.getContentView(), "分享");
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet instanceof SharePopup && sheet.isShowing());
        click(sheet.getContentView(), "取消");
        // Cancelling the sheet must close the preview as well.
        assertFalse(preview.isShowing());

        // A classmate sees their own place; 切换教材 lists special 29's textbooks and ranks by the chosen one.
        Backend.logIn("13800000002", "123456");
        // A new activity is built because the old one still holds the first user's ranking.
        screen = Robolectric.buildActivity(ClassRankingActivity.class).setup().get();
        RecyclerView theirs = screen.findViewById(R.id.rv_rank_list);
        ranking(theirs, "第1名", "64", "李华 64", "小明 57");
        screen.findViewById(R.id.rb_evaluation).performClick();
        ranking(theirs, "第3名", "9", "张伟 41", "小明 24", "李华 9");
        click(theirs.getChildAt(0), "切换教材");
        // The switch starts SelectTextbookActivity for a result, passing the special's id as "id".
        Intent change = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("29", change.getStringExtra("id"));
        SelectTextbookActivity select = Robolectric.buildActivity(SelectTextbookActivity.class, change).setup().get();
        ListView textbooks = select.findViewById(R.id.lv_textbook);
        Backend.await(() -> textbooks.getAdapter().getCount() == 2);
        // getView with a null convert view builds row 1, the second textbook, directly from the
        // adapter.
        View second = textbooks.getAdapter().getView(1, null, textbooks);
        assertNotNull(byText(second, "少儿英语 基础篇"));
        textbooks.performItemClick(second, 1, 1);
        Backend.await(select::isFinishing);
        // The result is passed back by hand. The ranking must then reload for the chosen textbook.
        shadowOf(screen).receiveResult(change, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ranking(theirs, "第1名", "55", "李华 55", "陈晨 35", "小明 33", "张伟 0");
        assertTrue(shows(theirs, "少儿英语 基础篇"));
    }
}
