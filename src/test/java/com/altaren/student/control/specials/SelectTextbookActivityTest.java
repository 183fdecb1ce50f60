/*
 * Drives the textbook picker from its two entry points, using the server the tests talk to. From a
 * special's catalog tab, the pick is returned as result 401 and handed back to the details screen
 * by hand. From a card start marked with the "first" extra, the picker starts a fresh details
 * screen itself. The pick helper opens the picker with a given intent, waits for both textbook
 * rows, clicks one and waits for the picker to finish. chosenTextbook then reloads the special's
 * detail, so the check is against what the server recorded.
 */
package com.altaren.student.control.specials;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.databinding.CatalogBinding;
import com.altaren.student.entity.SpecialDetailInfo;
import com.altaren.student.utils.StudentApi;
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
 * Choosing a textbook for a special: the choice is sent, and the catalog shows its topics.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTextbookActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reuses the login from SpecialsFragmentTest, so each test starts with the seeded user
        // logged in; the details screen and the picker both load under that account.
        new SpecialsFragmentTest().login();
    }

    private SelectTextbookActivity pick(Intent intent, int row) {
        SelectTextbookActivity select = Robolectric.buildActivity(SelectTextbookActivity.class, intent).setup().get();
        ListView list = select.findViewById(R.id.lv_textbook);
        // The list fills after a load, and exactly two rows must be there before a row index is
        // clicked; the wait hinges on the server offering two textbooks for special 29.
        Backend.await(() -> list.getAdapter().getCount() == 2);
        SpecialDetailsActivityTest.clickRow(list, row);
        // The test treats finishing as the sign the choice was handled, so the result code and
        // server state are read only after it.
        Backend.await(select::isFinishing);
        return select;
    }

    private String chosenTextbook(String specialId) {
        // Created as an anonymous subclass so its type argument, SpecialDetailInfo, is recorded in
        // the class's generic superclass and can be read back at runtime.
        Backend.Result<SpecialDetailInfo> detail = new Backend.Result<SpecialDetailInfo>() {
        };
        new StudentApi("test").loadSpecialDetail(specialId, detail);
        // Reads the textbook id from the server's answer rather than from the screen, so this
        // checks what was stored.
        return detail.await().data.getTextbook().getTextbook_id();
    }

    @Test
    public void theChoiceIsSentAndTheCatalogShowsItsTopics() {
        // From the catalog of special 29 (textbook 1 chosen): change to textbook 2.
        SpecialDetailsActivity details = SpecialDetailsActivityTest.open("29");
        View catalog = SpecialDetailsActivityTest.tab(details, 1);
        // The catalog fragment's root wraps the data-bound layout, so its first child is taken
        // before looking up the binding.
        CatalogBinding binding = DataBindingUtil.getBinding(((ViewGroup) catalog).getChildAt(0));
        binding.catalogLayout.performClick();
        // next() waits for the details screen to start the picker and returns that intent, which
        // must carry the special's id under "id".
        Intent change = SpecialsFragmentTest.next();
        assertEquals("29", change.getStringExtra("id"));
        SelectTextbookActivity select = pick(change, 1);
        // 401 is the result code this flow expects from the picker; the details screen gets that
        // code and intent by hand because the two activities are built separately.
        assertEquals(401, shadowOf(select).getResultCode());
        shadowOf(details).receiveResult(change, 401, shadowOf(select).getResultIntent());

        assertEquals("2", chosenTextbook("29"));
        // After the result, the catalog shows textbook 2: its title, four topics with the first
        // being 字母与发音, and the end marker visible because four topics fit on one page of ten.
        assertTrue(((TextView) catalog.findViewById(R.id.tvTopicTitle)).getText().toString().contains("少儿英语 基础篇"));
        ListView topics = catalog.findViewById(R.id.lvContent);
        assertEquals(4, topics.getAdapter().getCount());
        assertTrue(SpecialDetailsActivityTest.row(topics, 0).contains("字母与发音"));
        assertEquals(View.VISIBLE, catalog.findViewById(R.id.tvTopicEnd).getVisibility());

        // As a card starts it (no result tag): choosing textbook 1 opens the details with its topics.
        Intent first = new Intent(app, SelectTextbookActivity.class).putExtra("id", "29").putExtra("first", true);
        // Row 0 is textbook 1; with no result to return, the picker itself starts the details
        // screen, which next() then collects.
        pick(first, 0);
        assertEquals("1", chosenTextbook("29"));
        Intent opened = SpecialsFragmentTest.next();
        assertEquals(SpecialDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is built into a real details screen to check that it carries textbook
        // 1's catalog: ten topics on its first page, starting with 问候与自我介绍.
        SpecialDetailsActivity again = Robolectric.buildActivity(SpecialDetailsActivity.class, opened).setup().visible().get();
        ListView againTopics = SpecialDetailsActivityTest.tab(again, 1).findViewById(R.id.lvContent);
        assertEquals(10, againTopics.getAdapter().getCount());
        assertTrue(SpecialDetailsActivityTest.row(againTopics, 0).contains("问候与自我介绍"));
    }
}
