/*
 * Starts BuySpecialListActivity directly with a textbook id and checks its one special against the
 * test backend. Clicking the row opens BuySpecialDetailsActivity with the special as a parcelable.
 * The buy control below the web view then starts SelectPackageActivity for the same special id.
 * Each test logs in first.
 */
package com.altaren.student.control.pay;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.SpecialInfo;
import com.altaren.test.Backend;
import com.altaren.test.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The specials list, started directly (nothing in the app starts it), and a special's page.
 */
@RunWith(RobolectricTestRunner.class)
public class BuySpecialListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The backend is started before logging in, because the login request needs it.
        Backend.server();
        Backend.logIn("13800000000", "123456");
    }

    @Test
    public void theListShowsATextbooksSpecialAndItsPageOpensItsPackages() {
        // The textbook id decides which specials the list requests; textbook 4 has exactly one.
        Intent start = new Intent(app, BuySpecialListActivity.class).putExtra("textbook_id", "4");
        BuySpecialListActivity list = Robolectric.buildActivity(BuySpecialListActivity.class, start).setup().get();
        RecyclerView specials = list.findViewById(R.id.recycler_view);
        Backend.await(() -> specials.getChildCount() == 1);
        assertEquals("暑期英语提高班", ((TextView) specials.getChildAt(0).findViewById(R.id.tv_special_title)).getText().toString());
        assertTrue(Screens.shows(list.getWindow().getDecorView(), "7月1日至8月31日开课"));

        specials.getChildAt(0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        // The special is passed under its class's simple name as the extra key.
        SpecialInfo special = page.getParcelableExtra(SpecialInfo.class.getSimpleName());
        assertEquals("3", special.getSpecial_id());
        BuySpecialDetailsActivity details = Robolectric.buildActivity(BuySpecialDetailsActivity.class, page).setup().get();
        WebView web = details.findViewById(R.id.web_view);
        // The details page loads the special's own detail_url unchanged.
        assertEquals(special.getDetail_url(), shadowOf(web).getLastLoadedUrl());
        // The buy control is found by position, as the second child of the web view's parent, so
        // it depends on that layout order.
        ViewGroup root = (ViewGroup) web.getParent();
        root.getChildAt(1).performClick();
        Intent packages = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectPackageActivity.class.getName(), packages.getComponent().getClassName());
        assertEquals("3", packages.getStringExtra("special_id"));
    }
}
