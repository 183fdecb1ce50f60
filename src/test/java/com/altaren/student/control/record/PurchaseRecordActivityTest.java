/*
 * Goes from the Mine tab to the purchase records and checks paging, pull to refresh, a tap on the
 * footer, one purchase's detail and the leave records, then the empty screen for a new user.
 * next() takes the next started intent and asserts which activity it targets. Each screen it names
 * is then built from that intent by hand.
 */
package com.altaren.student.control.record;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.main.MineFragment;
import com.altaren.student.widget.LoadListView;
import com.altaren.test.Backend;
import com.altaren.test.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchase records from the Mine tab: paged, one purchase's detail, and the user's own leave records.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next(Class<?> expected) {
        // getNextStartedActivity removes the intent, so each call sees the following start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pagedPurchasesOneDetailAndTheLeaveRecords() {
        ClassRankingActivityTest.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_mine).performClick();
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()) != null);
        main.findViewById(R.id.rl_classes_purchase_record).performClick();
        PurchaseRecordActivity screen = Robolectric.buildActivity(PurchaseRecordActivity.class, next(PurchaseRecordActivity.class)).setup().get();

        LoadListView list = screen.findViewById(R.id.lv_record);
        // This list has no header, so position 0 is already a purchase.
        Backend.await(() -> list.getAdapter().getCount() == 6); // 5 rows and the footer
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("月卡·每天1节", text(row, R.id.tv_item_name));
        assertEquals("¥399.00", text(row, R.id.tv_price));
        ClassRankingActivityTest.scrollToEnd(list);
        // Scrolling to the end adds the one remaining purchase, and the footer then reports that
        // nothing more is left.
        Backend.await(() -> list.getAdapter().getCount() == 7);
        assertEquals("没有更多了", text(list, R.id.tv_load_more));

        // a pull to refresh reloads page 1, and the later pages can be loaded again
        screen.onRefresh();
        Backend.await(() -> list.getAdapter().getCount() == 6);
        ClassRankingActivityTest.scrollToEnd(list);
        Backend.await(() -> list.getAdapter().getCount() == 7);
        assertEquals("没有更多了", text(list, R.id.tv_load_more));

        // a finger's tap on the footer row opens nothing
        list.setSelection(5);
        ShadowLooper.idleMainLooper();
        View footer = list.findViewById(R.id.tv_load_more);
        // The tap lands at x 10 and the footer's vertical middle. The down and up events are 50 ms
        // apart, and one second of looper time lets any delayed click run.
        float y = footer.getTop() + footer.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Position 1 is the second purchase. The detail starts after an asynchronous step, hence
        // the wait with peek, which leaves the intent in place.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        PayLogDetailActivity detail = Robolectric.buildActivity(PayLogDetailActivity.class, next(PayLogDetailActivity.class)).setup().get();
        View page = detail.getWindow().getDecorView();
        for (String shown : new String[]{"O202405120005", "支付宝", "单次体验课 × 1"}) {
            assertTrue(shown, Screens.shows(page, shown));
        }

        // The leave-records entry appears on the purchase screen only once its data has loaded.
        Backend.await(() -> Screens.shows(list.getRootView(), "请假记录"));
        Screens.click(list.getRootView(), "请假记录");
        LeaveRecordActivity leave = Robolectric.buildActivity(LeaveRecordActivity.class, next(LeaveRecordActivity.class)).setup().get();
        // The leave list has no id to use, so it is found by structure: the second child of the
        // content view's first child.
        ListView leaves = (ListView) ((ViewGroup) ((ViewGroup) leave.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The count of 2 is already set when the screen is built, while the day text is awaited.
        assertEquals(2, leaves.getAdapter().getCount());
        Backend.await(() -> Screens.shows(leaves, "共3天"));

        // a new user has neither purchases nor leave records
        Backend.register("13988880013", "123456");
        PurchaseRecordActivity fresh = Robolectric.buildActivity(PurchaseRecordActivity.class).setup().get();
        Backend.await(() -> fresh.findViewById(R.id.ll_no_record).isShown());
        // The short settle gives a late load the chance to add the leave entry before its absence
        // is asserted.
        Backend.settle(300);
        assertFalse(Screens.shows(fresh.getWindow().getDecorView(), "请假记录"));
    }
}
