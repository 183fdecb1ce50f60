/*
 * Opens ClassRecordActivity directly as the logged-in user and checks the first page, which is a
 * header, five rows and a footer. It reads the total from the header, loads the next page by
 * scrolling, and checks that the title button opens the ranking screen.
 */
package com.altaren.student.control.record;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.widget.LoadListView;
import com.altaren.test.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The records screen that nothing starts: opened directly, it lists the records as the tab does.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRecordActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startedDirectlyItListsTheRecordsPageByPage() {
        ClassRankingActivityTest.logIn();
        ClassRecordActivity screen = Robolectric.buildActivity(ClassRecordActivity.class).setup().get();
        LoadListView list = screen.findViewById(R.id.lv_record);
        Backend.await(() -> list.getAdapter().getCount() == 7); // header, 5 rows, footer
        // The total count sits three levels down in the header: child 1, then child 0, then child
        // 0.
        TextView total = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list))
                .getChildAt(1)).getChildAt(0)).getChildAt(0);
        // A total above 5 ensures that a second page exists to load.
        assertTrue(Integer.parseInt(total.getText().toString()) > 5);
        TextView teacher = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_teacher_name);
        assertEquals("Emma", teacher.getText().toString());

        ClassRankingActivityTest.scrollToEnd(list);
        // After the second page the count is min(10, total) plus header and footer. A total of 7
        // gives 9, and a total of 12 gives 12.
        Backend.await(() -> list.getAdapter().getCount() == Math.min(10, Integer.parseInt(total.getText().toString())) + 2);

        ((ViewGroup) screen.findViewById(R.id.ll_title_right)).getChildAt(0).performClick();
        assertEquals(ClassRankingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
