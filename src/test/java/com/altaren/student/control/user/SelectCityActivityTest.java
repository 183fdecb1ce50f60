/*
 * Tests the city picker and the school picker, each fed a list loaded from the server through
 * intent extras. cities() loads the city list and builds SelectCityActivity from it. picked checks
 * that the screen finished with RESULT_OK and returns the parcel under "picked", and located reads
 * the first row's located-city text. typeAndPause types a search, then moves both the wall clock
 * and the main looper past the pause the screen waits for. City tests cover name matching, the
 * empty view and a retried location; the school test covers local filtering, server search with
 * paging, and an empty result.
 */
package com.altaren.student.control.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.altaren.student.R;
import com.altaren.student.entity.*;
import com.altaren.student.utils.StudentApi;
import com.altaren.student.widget.LoadListView;
import com.altaren.test.Backend;
import com.altaren.test.Screens;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The two pickers: cities by name or by location; schools filtered here, else searched on the server. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @After
    public void tearDown() {
        // Only one test sets the located-city property; clearing it keeps it from reaching later
        // tests in the same JVM.
        System.clearProperty("location.city");
    }

    private static SelectCityActivity cities() {
        // The server is obtained before loadCities; no login is done for the city list.
        Backend.server();
        Backend.Result<ArrayList<CityInfo>> cities = new Backend.Result<ArrayList<CityInfo>>() {
        };
        new StudentApi("test").loadCities(cities);
        // The city list is handed to the screen under "cities".
        Intent intent = new Intent().putParcelableArrayListExtra("cities", cities.await().data);
        return Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
    }

    private static Object picked(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The pick comes back as a parcel under "picked", and callers cast it to CityInfo or
        // SchoolInfo.
        return shadowOf(screen).getResultIntent().getParcelableExtra("picked");
    }

    private static String located(ListView list) {
        // Robolectric does not create ListView rows on its own; populateItems makes them so
        // getChildAt(0), the location row, exists.
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_located_city)).getText().toString();
    }

    /** Types into the search box and lets the pause after typing pass. */
    private static void typeAndPause(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        // The looper is moved too, for posted delayed work; both 1250 and 1200 ms are meant to
        // pass the pause the screen waits for before searching.
        Backend.settle(1250); // the screen reads the wall clock
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void citySearchByNameShowsMatchesOrTheEmptyViewAndAMatchIsPicked() {
        SelectCityActivity screen = cities();
        EditText search = screen.findViewById(R.id.et_search);
        ListView results = screen.findViewById(R.id.listview_search_result);
        search.setText("伦敦");
        // A name with no match shows the empty view and hides the results list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        // The clear button empties the search and brings back the full city list.
        screen.findViewById(R.id.iv_select_city_clear).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.listview_all_city).getVisibility());
        search.setText("州");
        // The city filter acts at once, with no pause: 州 matches two cities.
        assertEquals(2, results.getAdapter().getCount());
        UserInfoActivityTest.clickText(results, "杭州");
        // The row shows 杭州, but the picked CityInfo's full name is 杭州市.
        assertEquals("杭州市", ((CityInfo) picked(screen)).getFullname());
    }

    @Test
    public void aFailedFixIsRetriedByATapAndTheLocatedCityIsPicked() {
        SelectCityActivity screen = cities();
        ListView list = screen.findViewById(R.id.listview_all_city);
        // Location first gives no city, so the row shows the failed text.
        Backend.await(() -> located(list).equals(screen.getString(R.string.citypicker_locate_failed)));
        // With the property set, a tap on the failed row retries the fix and the row then shows
        // the located city; a second tap picks it.
        System.setProperty("location.city", "深圳市");
        list.getChildAt(0).performClick();
        Backend.await(() -> located(list).equals("深圳市"));
        list.getChildAt(0).performClick();
        assertEquals("深圳市", ((CityInfo) picked(screen)).getFullname());
    }

    @Test
    public void schoolsAreFilteredElseSearchedOnTheServerPageByPage() {
        UserInfoActivityTest.seeded(); // in 北京市
        Backend.Result<ArrayList<SchoolInfo>> schools = new Backend.Result<ArrayList<SchoolInfo>>() {
        };
        new StudentApi("test").loadSchoolsInCity(schools);
        Intent intent = new Intent().putParcelableArrayListExtra("shools", schools.await().data);
        SelectSchoolActivity screen = Robolectric.buildActivity(SelectSchoolActivity.class, intent).setup().get();
        LoadListView list = screen.findViewById(R.id.listview_all_school);
        // The LoadListView adapter counts its footer too, so 5 schools plus 1 footer gives 6.
        assertEquals(6, list.getAdapter().getCount()); // 5 and the footer
        ((EditText) screen.findViewById(R.id.et_search)).setText("四中");
        // 四中 filters locally with no pause, and the count drops to 2.
        assertEquals(2, list.getAdapter().getCount());
        screen.findViewById(R.id.iv_select_city_clear).performClick();
        assertEquals(6, list.getAdapter().getCount());

        typeAndPause(screen, "北京 "); // the server trims the name, the filter does not
        // With the trailing space the local filter matches nothing, so after the pause the screen
        // asks the server, whose first page gives an adapter count of 4.
        Backend.await(() -> list.getAdapter().getCount() == 4);
        // Reports that items 0 to 3 of 4 are visible, that is the end; with the idle state that
        // follows, the list asks for the next page.
        list.onScroll(list, 0, 4, 4); // to the end
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next page brings the count to 5, and the footer then shows the no-more text.
        Backend.await(() -> list.getAdapter().getCount() == 5);
        shadowOf(list).populateItems();
        assertTrue(Screens.shows(list, screen.getString(R.string.no_more)));
        UserInfoActivityTest.clickText(list, "北京八中");
        // 北京八中 came from the server search, with id 105.
        assertEquals("105", ((SchoolInfo) picked(screen)).getSchool_id());

        // A fresh screen from the same intent; a name the server does not know shows the empty
        // view and hides the list.
        SelectSchoolActivity again = Robolectric.buildActivity(SelectSchoolActivity.class, intent).setup().get();
        typeAndPause(again, "没有这所学校");
        Backend.await(() -> again.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.listview_all_school).getVisibility());
    }
}
