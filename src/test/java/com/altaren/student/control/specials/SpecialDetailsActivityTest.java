/*
 * Covers the special details screen and supplies the helpers the other specials tests call. open
 * builds the screen from a detail loaded from the server, and tab switches the pager and waits for
 * that page's view. row and clickRow read and click ListView rows through the adapter; clickTab
 * forces a layout so the wanted RecyclerView tab exists; binding reaches the activity's data
 * binding. Tab 0 holds the web page and tab 1 the catalog. Tests check the web URL, paging
 * textbook 1's 12 topics in pages of 10, the routes to the pre-class screen and to buying, and the
 * close when no detail is given.
 */
package com.altaren.student.control.specials;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.call.CallClassActivity;
import com.altaren.student.control.pay.SelectPackageActivity;
import com.altaren.student.databinding.SpecialDetailsActivityBinding;
import com.altaren.student.entity.SpecialDetailInfo;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A special's details: the web page tab, and the catalog tab with its topics page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialDetailsActivityTest {
    @Before
    public void setUp() {
        // Same seeded login as SpecialsFragmentTest; open() needs it to fetch the detail.
        new SpecialsFragmentTest().login();
    }

    /** Opens the details screen as the special cards do: with the special's detail from the server. */
    static SpecialDetailsActivity open(String specialId) {
        // As elsewhere, the anonymous subclass keeps SpecialDetailInfo readable at runtime.
        Backend.Result<SpecialDetailInfo> detail = new Backend.Result<SpecialDetailInfo>() {
        };
        new StudentApi("test").loadSpecialDetail(specialId, detail);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialDetailsActivity.class)
                .putExtra(SpecialDetailInfo.class.getSimpleName(), detail.await().data);
        // setup() runs create, start and resume; visible() attaches the window so views can be
        // clicked.
        return Robolectric.buildActivity(SpecialDetailsActivity.class, intent).setup().visible().get();
    }

    static View tab(SpecialDetailsActivity details, int i) {
        ViewPager pager = details.findViewById(R.id.viewPager);
        // Selecting the page first lets the pager create it; instantiateItem then hands back the
        // fragment for that position so its view can be awaited.
        pager.setCurrentItem(i);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        // A fragment's view exists only after its transaction runs, so it may still be null right
        // after the switch.
        Backend.await(() -> page.getView() != null);
        return page.getView();
    }

    static String row(ListView list, int i) {
        // Builds the row view fresh from the adapter, with no convertView, and flattens its texts,
        // so the row need not be on screen.
        return SpecialsFragmentTest.texts(list.getAdapter().getView(i, null, list));
    }

    static void clickRow(ListView list, int i) {
        // Passes the index as both position and id, so listeners that read the id get the index,
        // not a stored row id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    static void clickTab(RecyclerView tabs, int i) {
        // The RecyclerView has no child views until it is measured and laid out; a 1000 by 100 box
        // gives the wanted position a view holder, else findViewHolderForAdapterPosition returns
        // null.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 100);
        tabs.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    static SpecialDetailsActivityBinding binding(SpecialDetailsActivity details) {
        // android.R.id.content wraps the layout the activity set, and its first child is the bound
        // root.
        return DataBindingUtil.getBinding(((ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void webTabLoadsTheSpecialsPageAndCatalogPagesItsTopics() {
        SpecialDetailsActivity details = open("29");
        WebView web = (WebView) ((FrameLayout) tab(details, 0).findViewById(R.id.flWebView)).getChildAt(0);
        // The web tab loads the special's page: the server base URL with its /v2/ segment replaced
        // by /pages/special-29.
        assertEquals(Backend.server().baseUrl().replace("/v2/", "/pages/special-29"), shadowOf(web).getLastLoadedUrl());

        // Textbook 1 has 12 topics: the playing one (the 3rd) is on the first page of 10.
        View catalog = tab(details, 1);
        ListView topics = catalog.findViewById(R.id.lvContent);
        View end = catalog.findViewById(R.id.tvTopicEnd);
        assertTrue(((TextView) catalog.findViewById(R.id.tvTopicTitle)).getText().toString().contains("新概念英语 第一册"));
        // Two tabs for 12 topics at 10 a page.
        assertEquals(2, ((RecyclerView) catalog.findViewById(R.id.rvTab)).getAdapter().getItemCount());
        assertEquals(10, topics.getAdapter().getCount());
        assertTrue(row(topics, 2).contains("学校生活"));
        // The end marker shows only on the last page; on the first page it is gone.
        assertEquals(View.GONE, end.getVisibility());

        clickTab(catalog.findViewById(R.id.rvTab), 1);
        assertEquals(2, topics.getAdapter().getCount());
        assertTrue(row(topics, 1).contains("旅行见闻"));
        // Page two holds topics 11 and 12 and is the last page, so the end marker shows.
        assertEquals(View.VISIBLE, end.getVisibility());

        clickTab(catalog.findViewById(R.id.rvTab), 0);
        // Going back to the first page hides the marker again, so it follows the current page
        // rather than staying on once shown.
        assertEquals(View.GONE, end.getVisibility());
    }

    @Test
    public void pickingATopicOpensThePreClassScreenWithIt() {
        SpecialDetailsActivity details = open("29");
        View catalog = tab(details, 1);
        // The join button starts with the topic that is playing.
        assertEquals(View.VISIBLE, binding(details).joinContainer.getVisibility());
        binding(details).joinContainer.performClick();
        TopicInfo playing = SpecialsFragmentTest.next().getParcelableExtra(TopicInfo.class.getSimpleName());
        assertEquals("学校生活", playing.getTitle());

        // A topic picked from the list.
        clickTab(catalog.findViewById(R.id.rvTab), 1);
        // Row 1 on page two is the 12th topic, with id 112.
        clickRow(catalog.findViewById(R.id.lvContent), 1);
        Intent call = SpecialsFragmentTest.next();
        assertEquals(CallClassActivity.class.getName(), call.getComponent().getClassName());
        TopicInfo topic = call.getParcelableExtra(TopicInfo.class.getSimpleName());
        assertEquals("112", topic.getTopic_id());
        // The started topic is tagged with its special, 29.
        assertEquals("29", topic.getSpecial_id());
        CallClassActivity pre = Robolectric.buildActivity(CallClassActivity.class, call).setup().get();
        // Built from the started intent, the pre-class screen shows the picked topic's title.
        assertTrue(SpecialsFragmentTest.texts(pre.getWindow().getDecorView()).contains("旅行见闻"));
    }

    @Test
    public void aSpecialNotJoinedListsItsTextbooksAndOffersBuying() {
        SpecialDetailsActivity details = open("2");
        ListView textbooks = tab(details, 1).findViewById(R.id.lvContent);
        // Special 2 is not joined, so the catalog tab lists its textbooks instead of topics, one
        // here.
        Backend.await(() -> textbooks.getAdapter().getCount() == 1);
        assertTrue(row(textbooks, 0).contains("口语入门 体验课"));

        // The renew container starts the package picker with the special's id under "special_id".
        binding(details).renewContainer.performClick();
        Intent buy = SpecialsFragmentTest.next();
        assertEquals(SelectPackageActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("2", buy.getStringExtra("special_id"));
    }

    @Test
    public void openedWithoutTheDetailsTheScreenCloses() {
        // Built with no detail in its intent, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(SpecialDetailsActivity.class).setup().get().isFinishing());
    }
}
