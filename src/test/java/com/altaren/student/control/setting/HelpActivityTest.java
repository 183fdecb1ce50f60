/*
 * Checks the help screen's two rows and the About screen reached from the settings. Online service
 * tries to open QQ and must show an error toast when nothing can handle it; the problem row starts
 * ProblemActivity, whose WebView must load the FAQ address. About must show the app's version
 * name.
 */
package com.altaren.student.control.setting;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.test.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Help: online service through QQ, the FAQ page; About, opened from the settings. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    /**
     * The application, whose shadow controls activity resolution and records started screens.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onlineServiceNeedsQqAndTheProblemRowOpensTheFaqPage() {
        Backend.server();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        int[] rows = {R.string.help_online_service, R.string.help_problem};
        // With checkActivities(true), starting an Intent that no installed activity resolves
        // throws instead of passing silently, which is how a missing QQ shows up.
        shadowOf(app).checkActivities(true); // no QQ here
        // Each label is found by its text and its parent, the row, is clicked.
        for (int label : rows) {
            ArrayList<View> found = new ArrayList<>();
            help.getWindow().getDecorView().findViewsWithText(found, help.getString(label), View.FIND_VIEWS_WITH_TEXT);
            ((View) found.get(0).getParent()).performClick();
        }
        // The QQ row's failure leaves the open_qq_error toast, even though the problem row was
        // clicked after it.
        assertEquals(help.getString(R.string.open_qq_error), ShadowToast.getTextOfLatestToast());
        // Builds the FAQ screen from the Intent the problem row started.
        ProblemActivity problem = Robolectric.buildActivity(ProblemActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("https://help.app-site.example/help/", shadowOf((WebView) problem.findViewById(R.id.wv_help)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheAppVersion() {
        Backend.server();
        // About is reached from the settings screen's row, not opened directly.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.rl_about_super_teacher).performClick();
        AboutSuperTeacherActivity about = Robolectric.buildActivity(AboutSuperTeacherActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The version line is the fixed prefix text followed by the app's version name.
        assertEquals("版本号：1.0.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
    }
}
