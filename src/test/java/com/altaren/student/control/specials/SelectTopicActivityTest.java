/*
 * Walks from the pre-class screen to the topic picker and back. A topic is loaded from the server
 * and tagged with special 29 before CallClassActivity is opened with it. The parent of the
 * choose-topic label is clicked, the SelectTopicActivity intent must name textbook 1, and the
 * picker is built from that intent. Paging is checked through the tab strip, the pick comes back
 * with result 404, and that result is handed to the pre-class screen so its text can be checked.
 */
package com.altaren.student.control.specials;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.call.CallClassActivity;
import com.altaren.student.entity.TopicInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.test.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing another topic from the pre-class screen: the topics page by page, and the pick goes back to
 * the pre-class screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTopicActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        new SpecialsFragmentTest().login();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string; contentEquals
     * compares characters, so styled text matches too. Returns null when nothing matches, which
     * makes a missing label fail at the caller.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The loop condition also covers views that are not groups, which have no children to
        // visit.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTopicPickedGoesBackToThePreClassScreen() {
        Backend.Result<TopicInfo> topic = new Backend.Result<TopicInfo>() {
        };
        new StudentApi("test").loadTopic("1", "103", topic);
        // Only this local copy gets special id 29, before it is put into the intent.
        topic.await().data.setSpecial_id("29");
        Intent open = new Intent(app, CallClassActivity.class).putExtra(TopicInfo.class.getSimpleName(), topic.data);
        CallClassActivity pre = Robolectric.buildActivity(CallClassActivity.class, open).setup().get();
        View decor = pre.getWindow().getDecorView();
        ((View) withText(decor, pre.getString(R.string.call_class_choose_topic)).getParent()).performClick();
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectTopicActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("1", choose.getStringExtra("textbook_id"));

        SelectTopicActivity select = Robolectric.buildActivity(SelectTopicActivity.class, choose).setup().visible().get();
        ListView topics = select.findViewById(R.id.lv_topic);
        // Ten rows means the first page has loaded; textbook 1's 12 topics split into 10 and 2
        // across the two tabs checked below.
        Backend.await(() -> topics.getAdapter().getCount() == 10);
        RecyclerView tabs = select.findViewById(R.id.rv_tab);
        assertEquals(2, tabs.getAdapter().getItemCount());
        // Selecting the second tab refills the same ListView with the remaining 2 topics.
        SpecialDetailsActivityTest.clickTab(tabs, 1);
        assertEquals(2, topics.getAdapter().getCount());
        SpecialDetailsActivityTest.clickRow(topics, 0);
        Backend.await(select::isFinishing);
        // 404 is the result code the picker sets on a pick. The chosen topic travels in the result
        // intent under TopicInfo's simple class name; here it is topic 111, the first on page two.
        assertEquals(404, shadowOf(select).getResultCode());
        TopicInfo picked = shadowOf(select).getResultIntent().getParcelableExtra(TopicInfo.class.getSimpleName());
        assertEquals("111", picked.getTopic_id());

        shadowOf(pre).receiveResult(choose, 404, shadowOf(select).getResultIntent());
        // Delivered by hand; the pre-class screen then shows the new topic's text 看病, which may
        // arrive only after a load, hence the wait.
        Backend.await(() -> SpecialsFragmentTest.texts(decor).contains("看病"));
    }
}
