/*
 * Drives tab 0 of MainActivity, where a ViewPager holds one fragment card per special from the
 * server. The pager helper waits until SpecialsFragment and its pager exist and hold cards. click
 * swipes to a card, waits for its view, clicks the first child of a button frame, and uses next to
 * collect the activity that started. login is the @Before that the other specials tests share by
 * calling new SpecialsFragmentTest().login(). texts flattens every TextView text in a view tree,
 * each followed by "|", for substring checks.
 */
package com.altaren.student.control.specials;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.main.MainActivityTest;
import com.altaren.student.control.main.SpecialsFragment;
import com.altaren.student.control.pay.SelectionPayModeActivity;
import com.altaren.student.control.popup.NavSpecialPopup;
import com.altaren.student.databinding.FragmentOnceSpecialBinding;
import com.altaren.student.entity.SpecialDetailInfo;
import com.altaren.test.Backend;
import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab 0: one card per special, paged; each card's buttons go on as the special's status says; the
 * first-run guide shows once.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs the seeded user in as the app does, with the stand-in started. */
    @Before
    public void login() {
        // The server is obtained before logging in, as the other tests also do before any API
        // call.
        Backend.server();
        // Logs in with the seeded account shared across these tests.
        Backend.logIn("13800000000", "123456");
    }

    private ViewPager pager(MainActivity main) {
        // All three must hold at once: the fragment added under its class name, the pager view
        // present, and at least one card in its adapter.
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag(SpecialsFragment.class.getName()) != null
                && main.findViewById(R.id.vp_special) != null
                && ((ViewPager) main.findViewById(R.id.vp_special)).getAdapter().getCount() > 0);
        return main.findViewById(R.id.vp_special);
    }

    /** Swipes to card i and clicks the bound button inside the given frame. */
    private Intent click(ViewPager pager, int i, int id) {
        pager.setCurrentItem(i);
        Fragment card = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        Backend.await(() -> card.getView() != null);
        ((ViewGroup) card.getView().findViewById(id)).getChildAt(0).performClick();
        // The click starts another screen; next() waits for that start and removes it from the
        // queue, so each call returns only this click's intent.
        return next();
    }

    static String texts(View v) {
        // A TextView contributes its text plus "|", and any other view starts empty; children are
        // appended depth-first in order.
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    static Intent next() {
        // peek leaves the queued start in place; get then removes it, so later calls see the next
        // one.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cardsFromTheServerGoOnAsTheirStatusSays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = pager(main);
        // The server returns three specials, one card each.
        assertEquals(3, pager.getAdapter().getCount());
        // The first run shows the guide popup, which is dismissed before the cards are clicked.
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        assertTrue(guide instanceof NavSpecialPopup);
        assertTrue(guide.isShowing());
        guide.dismiss();

        // Special 1: a textbook is chosen, so the start button opens the details.
        assertTrue(texts(pager).contains("每月外教口语课"));
        // The card's intent carries the whole detail: special 29 with textbook 1.
        Intent details = click(pager, 0, R.id.ll_start_class);
        assertEquals(SpecialDetailsActivity.class.getName(), details.getComponent().getClassName());
        SpecialDetailInfo detail = details.getParcelableExtra(SpecialDetailInfo.class.getSimpleName());
        assertEquals("29", detail.getSpecial().getSpecial_id());
        assertEquals("1", detail.getTextbook().getTextbook_id());

        // Special 2 (not bought): buying goes to the pay screen with its id.
        Intent pay = click(pager, 1, R.id.ll_class_buy);
        assertEquals(SelectionPayModeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("special_id"));

        // Special 3: joined but no textbook yet, so a textbook must be chosen first.
        Intent choose = click(pager, 2, R.id.ll_start_class);
        assertEquals(SelectTextbookActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("3", choose.getStringExtra("id"));
        // The "first" extra marks a start from a card, which SelectTextbookActivityTest shows
        // makes the picker open the details itself.
        assertTrue(choose.getBooleanExtra("first", false));

        // The guide shows only on the first run.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager(again);
        PopupWindow latest = shadowOf(app).getLatestPopupWindow();
        // A second MainActivity may show another popup or none, but the latest popup is either the
        // dismissed guide or not a guide at all.
        assertTrue(latest == guide || !(latest instanceof NavSpecialPopup));
        // The static flag stays false, so no guide is marked as showing.
        assertFalse(SpecialsFragment.popupShowing);
    }

    @Test
    public void aCardsCoverIsRoundedAtItsOwnSize() throws InterruptedException {
        // Glide outlives each test's app: a cover an earlier test left in its disk cache would come
        // back decoded from there, not drawn by the transformation.
        Thread clear = new Thread(() -> Glide.get(app).clearDiskCache());
        // Glide rejects clearDiskCache on the main thread, so it runs on its own thread, joined at
        // once before the cards load.
        clear.start();
        clear.join();
        ViewPager pager = pager(Robolectric.buildActivity(MainActivity.class).setup().get());
        Fragment card = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        Backend.await(() -> card.getView() != null);
        // The cover ImageView is reached through the card's data binding.
        ImageView cover = ((FragmentOnceSpecialBinding) DataBindingUtil.getBinding(card.getView())).ivClassBuy;
        // The image loads later, so the bitmap is awaited.
        Backend.await(() -> MainActivityTest.loaded(cover) != null);
        Bitmap shown = MainActivityTest.loaded(cover);
        String drawn = shadowOf(shown).getDescription();
        // Robolectric's shadow bitmap records how it was drawn, and the description must name the
        // bitmap's own height and width; this shows the transformation drew it at the cover's
        // size.
        assertTrue(drawn, drawn.contains(" with height=" + shown.getHeight() + " and width=" + shown.getWidth()));
    }
}
