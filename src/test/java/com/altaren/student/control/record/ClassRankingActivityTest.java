package com.altaren.student.control.record;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.altaren.student.R;
import com.altaren.student.shareproject.SharePopup;
import com.altaren.student.widget.LoadListView;
import com.altaren.test.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static com.altaren.test.Screens.click;
import static com.altaren.test.Screens.shows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The school ranking: total and by textbook, the user's own row first; share as an image. Its static
 * helpers serve the other tests of issue 9's screens.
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
        Backend.logIn("13800000000", "123456");
    }

    /** Scrolls the list to its end and lets it settle there, as a finger would. */
    public static void scrollToEnd(LoadListView list) {
        int count = list.getAdapter().getCount();
        list.onScroll(list, 0, count, count);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void totalAndTextbookRankingWithTheOwnRowFirstAndShare() {
        ClassRankingActivity screen = Robolectric.buildActivity(ClassRankingActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_rank_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 1);
        assertTrue(shows(list.getChildAt(0), "第4名") && shows(list.getChildAt(0), "总得分"));
        assertTrue(shows(list.getChildAt(1), "李华"));
        assertTrue(shows(list.getRootView(), "北京市第一中学"));

        screen.findViewById(R.id.rb_evaluation).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 6 && shows(list, "新概念英语 第一册"));
        assertTrue(shows(list.getChildAt(0), "评测得分"));

        click(list.getChildAt(0), "分享");
        PopupWindow preview = shadowOf(app).getLatestPopupWindow();
        assertTrue(preview instanceof SharePopupWindow && preview.isShowing());
        ImageView image = preview.getContentView().findViewById(R.id.iv_share);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        click(preview.getContentView(), "分享");
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet instanceof SharePopup && sheet.isShowing());
        click(sheet.getContentView(), "取消");
        assertFalse(preview.isShowing());
    }
}
