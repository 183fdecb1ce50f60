/*
 * Covers MainActivity under Robolectric: autologin refreshing the stored user, switching the three
 * bottom tabs, the Mine tab's rows, and the promotion popup. tab and loaded are public static
 * helpers that other tests reuse. tab polls for a fragment tagged with its class name. loaded digs
 * the bitmap Glide set out of an ImageView. The promotion test sets a system property for the
 * city, which tearDown clears again, and it depends on the app remembering a promotion it has
 * already shown.
 */
package com.altaren.student.control.main;

import android.app.*;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.altaren.engine.utils.PrefsHelper;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.control.card.InputSerialActivity;
import com.altaren.student.control.event.*;
import com.altaren.student.control.pay.SelectPackageActivity;
import com.altaren.student.control.record.PurchaseRecordActivity;
import com.altaren.student.control.setting.*;
import com.altaren.student.control.user.*;
import com.altaren.student.databinding.MineBinding;
import com.altaren.student.entity.EventInfo;
import com.altaren.test.Backend;
import com.altaren.test.Screens;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: autologin, the three tabs, the "Mine" tab, and promotions. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Its shadow records started activities and popup windows for all three tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears the city set by the promotion test, so the next test sees no location.
        System.clearProperty("location.city");
    }

    /**
     * Tab fragments are tagged with their class name and may be added after the click returns, so
     * the lookup is polled.
     */
    public static Fragment tab(MainActivity main, Class<?> type) {
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** The picture Glide has loaded (faded in over the default one, unless cached), or null. */
    public static Bitmap loaded(ImageView view) {
        Drawable drawable = view.getDrawable();
        // While Glide fades a picture in, the view holds a TransitionDrawable whose layer 1 is the
        // new picture and layer 0 the old one.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // getCurrent unwraps container drawables; a view with no drawable yields null here and so
        // null overall.
        drawable = drawable == null ? null : drawable.getCurrent();
        // Any other drawable, such as the placeholder, counts as nothing loaded yet.
        return drawable instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void autologinLoadsTheUserAndTheBottomMenuSwitchesTabs() {
        // A stored nickname that differs from the server's, so the assertions below prove
        // autologin replaced it.
        UserInfoActivityTest.seeded().setNick("旧昵称");
        MyApplication.getInstance().getUserInfo().commit(); // a stale stored copy
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(tab(main, SpecialsFragment.class).isVisible());
        // The server's nickname must now be both in memory and in the default preferences.
        assertEquals("小明", MyApplication.getInstance().getUserInfo().getNick());
        assertEquals("小明", PrefsHelper.getDefault().get("nick", ""));
        int[] buttons = {R.id.nav_record, R.id.nav_mine, R.id.nav_call_class};
        Class<?>[] tabs = {ClassRecordFragment.class, MineFragment.class, SpecialsFragment.class};
        // For each button, exactly the matching tab is visible; a tab never created counts as
        // hidden.
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            // A short idle lets the tab's fragment transaction run before the visibility checks.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            for (int j = 0; j < 3; j++) {
                Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs[j].getName());
                assertEquals(i == j, shown != null && shown.isVisible());
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mineShowsTheUserAndEachRowOpensItsScreen() {
        UserInfoActivityTest.seeded();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_mine).performClick();
        View mine = tab(main, MineFragment.class).getView();
        // The Mine view is data-bound, so its generated binding gives direct access to the avatar
        // and nickname views.
        MineBinding binding = DataBindingUtil.getBinding(mine);
        // The avatar comes through Glide asynchronously, so the test waits until a bitmap is
        // really set.
        Backend.await(() -> loaded(binding.avatarView) != null);
        assertEquals("小明", binding.nickText.getText().toString());
        // rows and screens are parallel arrays: clicking row i must start screen i.
        int[] rows = {R.id.iv_setting, R.id.ll_user_info, R.id.rl_course_code_exchange, R.id.rl_classes_purchase_record,
                R.id.rl_promotion_notify, R.id.rl_help_and_feedback, R.id.rl_class_buy, R.id.rl_share};
        Class<?>[] screens = {SettingActivity.class, UserInfoActivity.class, InputSerialActivity.class, PurchaseRecordActivity.class,
                EventActivity.class, HelpActivity.class, SelectPackageActivity.class, MineShareActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Building each started screen from its intent checks that the row passed what the
            // screen needs to open.
            Robolectric.buildActivity((Class<Activity>) screens[i], next).setup();
        }
    }

    @Test
    public void afterALocationFixANewPromotionPopsUpOnceAndTheMineTabListsThePromotions() {
        UserInfoActivityTest.seeded();
        // Stored under the preference file and key the app checks, so the first-run guide does not
        // come up and the awaited popup is the promotion.
        PrefsHelper.open("com.cyy.teacher_share_data").put("TAG_MonthSpecialFragment", "1.0.0"); // guide seen
        // Read by the app as the location fix; the city also ends up in the event page's URL
        // below.
        System.setProperty("location.city", "北京市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup appears only after the location and the promotion list have arrived, so it is
        // polled.
        Backend.await(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.iv_promotion).performClick();
        // Clicking the picture closes the popup before the event page starts.
        assertFalse(popup.isShowing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EventWVActivity.class.getName(), next.getComponent().getClassName());
        // The promotion travels as a parcelable under this key; id 2 is the one the server offers
        // as new.
        assertEquals("2", ((EventInfo) next.getParcelableExtra("PromotionWVActivity")).getId());

        main.findViewById(R.id.nav_mine).performClick();
        View mine = tab(main, MineFragment.class).getView();
        assertEquals("邀请好友，各得一节免费课", ((TextView) mine.findViewById(R.id.tv_promotion_title)).getText().toString());
        mine.findViewById(R.id.rl_promotion_notify).performClick();
        EventActivity events = Robolectric.buildActivity(EventActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = events.findViewById(R.id.recycler_view);
        // The second row is clicked only once it is laid out and its picture is loaded.
        Backend.await(() -> list.getChildCount() == 2 && loaded(list.getChildAt(1).findViewById(R.id.picture)) != null);
        list.getChildAt(1).performClick();
        EventWVActivity page = Robolectric.buildActivity(EventWVActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        // The URL is derived from the server's base URL, with the "/v2/" segment swapped for the
        // event path carrying id 2, and the city as a query parameter.
        assertTrue(url, url.startsWith(Backend.server().baseUrl().replace("/v2/", "/pages/event-2?")) && url.contains("yoki_city=北京市"));
        assertTrue(Screens.shows(page.getWindow().getDecorView(), "邀请好友，各得一节免费课"));

        // Finishing the first screen leaves the new one as the only main screen that could show a
        // popup.
        main.finish(); // the same promotion does not pop up again
        // Waiting for the tab and then settling gives the new screen time to fetch promotions and
        // decide on a popup.
        tab(Robolectric.buildActivity(MainActivity.class).setup().get(), SpecialsFragment.class);
        Backend.settle(1000);
        // No new popup window means the app remembered that this promotion was already shown.
        assertSame(popup, shadowOf(app).getLatestPopupWindow());
    }
}
