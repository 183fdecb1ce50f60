/*
 * Checks sharing from the Mine tab. After login, the main screen switches to the Mine tab, and its
 * share row opens MineShareActivity. That screen's title-bar button shows a SharePopup. Picking
 * WeChat must close the sheet and toast a failure, since WeChat is not installed. Picking Weibo
 * must close it and, after the looper runs, leave an access token in Weibo's preferences.
 */
package com.altaren.student.control.setting;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altaren.student.R;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.main.MineFragment;
import com.altaren.student.control.record.ClassRankingActivityTest;
import com.altaren.student.shareproject.SharePopup;
import com.altaren.test.Backend;
import com.altaren.test.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing the app from the Mine tab: the share sheet, WeChat (not installed) and Weibo.
 */
@RunWith(RobolectricTestRunner.class)
public class MineShareActivityTest {
    /**
     * The application, whose shadow tracks popups and started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the share sheet from the share screen's title bar. */
    private PopupWindow openSheet(MineShareActivity screen) {
        ((ViewGroup) screen.findViewById(R.id.ll_title_right)).getChildAt(0).performClick();
        // Takes the latest popup the application shadow recorded, which must be a showing
        // SharePopup.
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet instanceof SharePopup && sheet.isShowing());
        return sheet;
    }

    @Test
    public void theShareSheetSendsToWeiboAndTellsThatWeChatFailed() {
        // Reuses the login step of ClassRankingActivityTest, so the Mine tab has a user.
        ClassRankingActivityTest.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_mine).performClick();
        // Waits until MineFragment is attached before looking up the share row, which is searched
        // only after the tab is shown.
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()) != null);
        main.findViewById(R.id.rl_share).performClick();
        MineShareActivity screen = Robolectric.buildActivity(MineShareActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        PopupWindow sheet = openSheet(screen);
        Screens.click(sheet.getContentView(), "微信好友");
        // Picking an option dismisses the sheet even when the share fails.
        assertFalse(sheet.isShowing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // The sheet was dismissed, so it must be opened again for the second share.
        sheet = openSheet(screen);
        Screens.click(sheet.getContentView(), "微博");
        assertFalse(sheet.isShowing());
        // Runs the pending main-looper work so Weibo's answer reaches the share's listener before
        // the stored token is read.
        ShadowLooper.idleMainLooper();
        // Weibo answered the listener the share passed: its token is kept for the next share
        assertEquals("weibo-stand-in-token", app.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE)
                .getString("access_token", ""));
    }
}
