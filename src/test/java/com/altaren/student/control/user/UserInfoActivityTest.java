/*
 * Exercises the profile screens against the server: names typed into ModifyInfoActivity, birthday,
 * gender and grade from wheel pickers, region and school through pickers started for a result, an
 * avatar uploaded from a picked image, and the completion screen opened from the records tab. Each
 * test logs in the seeded user or registers a fresh one through use, which also clears
 * SpecialsFragment.popupShowing. The helpers follow a started picker and hand back its result,
 * click a list row by its exact text, read a profile row, and set picker wheels. Tests end by
 * reading the user from the server through autoLogin, so the check is on what was saved, not only
 * on what is shown.
 */
package com.altaren.student.control.user;

import android.app.*;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.altaren.engine.utils.*;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.control.main.*;
import com.altaren.student.control.record.ClassRankingActivity;
import com.altaren.student.databinding.*;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.student.widget.pickerview.BasePickerView;
import com.altaren.test.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.net.URL;
import java.util.*;

import java.util.concurrent.TimeUnit;

import static com.altaren.test.Screens.shows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The profile, each row saved on the server and shown; completing it before the ranking. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static UserInfo use(String phone, boolean register) {
        Backend.server();
        // Registering makes a new account; otherwise the existing one is logged in, both with the
        // same password.
        if (register) Backend.register(phone, "123456");
        else Backend.logIn(phone, "123456");
        // Cleared so a guide flag left by an earlier test does not carry into this one.
        SpecialsFragment.popupShowing = false;
        // Returns the user the application holds after the login.
        return MyApplication.getInstance().getUserInfo();
    }

    /** Logs in the seeded user, who stays unchanged. */
    public static UserInfo seeded() {
        return use("13800000000", false);
    }

    /** A new user of the test's own, with no city or school yet. */
    private static void fresh() {
        // The random part runs from 10000000 to 99999998, giving 11-digit numbers from 13910000000
        // to 13999999998, so each test gets its own account with little chance of a repeat.
        use("139" + (10000000 + new Random().nextInt(89999999)), true);
    }

    private static UserInfo serverUser() {
        Backend.Result<UserInfo> auto = new Backend.Result<UserInfo>() {
        };
        // autoLogin returns the user as the server now stores it.
        new StudentApi("test").autoLogin(auto);
        return auto.await().data;
    }

    /** Clicks the row of a list that shows exactly the text: the text's own listener, or the list's. */
    static void clickText(ListView list, String text) {
        // Rows are created first so they can be searched; only rows made this way are looked at.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches on case-insensitive containment, so the exact equals check
            // below keeps 北京 from hitting 北京四中.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (((TextView) view).getText().toString().equals(text)) {
                    // performClick returns false when the text view has no click listener; then
                    // the row is clicked through the list, at the first visible position plus the
                    // child index.
                    if (!view.performClick()) {
                        list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                    }
                    return;
                }
            }
        }
        // Nothing in the populated rows matched.
        throw new AssertionError("no row " + text);
    }

    /** Follows the picker the screen started, taps the row with the text, hands back the result. */
    private static void pickIn(Activity screen, Class<? extends Activity> picker, int listId, String text) {
        Intent intent;
        do { // passes over starts of other screens
            // Starts for a result queue up on the screen; each one not for the picker is taken and
            // skipped until the picker's intent comes.
            Backend.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
            intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!intent.getComponent().getClassName().equals(picker.getName()));
        Activity opened = Robolectric.buildActivity(picker, intent).setup().get();
        clickText(opened.findViewById(listId), text);
        // The picker's result code and intent are handed to the calling screen by hand, as
        // onActivityResult would receive them.
        shadowOf(screen).receiveResult(intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    private static String row(Activity screen, int rowId) {
        // Each profile row is an included layout whose value sits in tv_content.
        return ((TextView) screen.findViewById(rowId).findViewById(R.id.tv_content)).getText().toString();
    }

    /** Turns the wheels of the picker that shows to the values and confirms. */
    private static void pick(int... values) {
        // The dialog may appear only after the tap and a load, so the latest dialog must be a
        // BasePickerView and showing.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof BasePickerView && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.np_picker_first, R.id.np_picker_second, R.id.np_picker_third};
        // Only as many wheels as values are set: the birthday uses three, gender and grade one
        // each.
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) picker.findViewById(wheels[i])).setValue(values[i]);
        }
        picker.findViewById(R.id.btn_picker_submit).performClick();
    }

    @Test
    public void nickAndRealNameAreSavedAndShownOnReturnAndOnTheMineTab() {
        fresh();
        UserInfo stored = MyApplication.getInstance().getUserInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> MyApplication.getInstance().getUserInfo() != stored); // autologin replaces the user
        main.findViewById(R.id.nav_mine).performClick();
        // The mine tab's fragment view; its user info row starts the profile screen.
        View mine = MainActivityTest.tab(main, MineFragment.class).getView();
        mine.findViewById(R.id.ll_user_info).performClick();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        int[] rows = {R.id.item_english_name, R.id.item_real_name};
        // What is typed and what is saved differ: the run of spaces in "Tom  Lee" becomes one, and
        // "李 ' 雷" loses its apostrophe to become "李 雷".
        String[] typed = {"Tom  Lee", "李 ' 雷"}, saved = {"Tom Lee", "李 雷"};
        for (int i = 0; i < rows.length; i++) {
            profile.findViewById(rows[i]).performClick();
            // Each row starts ModifyInfoActivity for a result, which the test builds from that
            // intent.
            Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
            ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class, edit).setup().get();
            ((EditText) modify.findViewById(R.id.et_info)).setText(typed[i]);
            modify.findViewById(R.id.btn_save).performClick();
            Backend.await(modify::isFinishing);
            // Lets the profile's posted updates run before its row is read.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            assertEquals(saved[i], row(profile, rows[i]));
        }
        UserInfo server = serverUser();
        assertEquals("Tom Lee", server.getNick());
        assertEquals("李 雷", server.getReal_name());
        // The mine tab's nick text shows the new nick without the tab being reopened.
        assertEquals("Tom Lee", ((MineBinding) DataBindingUtil.getBinding(mine)).nickText.getText().toString());
    }

    @Test
    public void birthdayGenderAndGradeThroughThePickers() {
        fresh();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        int[] rows = {R.id.item_birthday, R.id.item_gender, R.id.item_grade};
        // Wheel values map to the shown text: 2010, 3, 9 to 2010-03-09; gender wheel 0 to 男,
        // stored as gender 1; grade wheel 7 to 初二.
        int[][] wheels = {{2010, 3, 9}, {0}, {7}};
        String[] shown = {"2010-03-09", "男", "初二"};
        for (int i = 0; i < rows.length; i++) {
            profile.findViewById(rows[i]).performClick();
            pick(wheels[i]);
            // Copied to an effectively final local so the lambda can use it.
            int k = i;
            Backend.await(() -> row(profile, rows[k]).equals(shown[k]));
        }
        UserInfo server = serverUser();
        assertEquals("2010-03-09", server.getBirthday());
        assertEquals(1, server.getGender());
        assertEquals("初二", server.getGrade_name());
    }

    @Test
    public void aSchoolBeforeARegionShowsTheHintThenRegionAndSchoolArePicked() {
        fresh();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(R.id.item_school).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        // Tapping school with no region set shows the hint dialog and starts no picker.
        assertTrue(hint instanceof HintDialog && hint.isShowing());
        assertTrue(shows(hint.getWindow().getDecorView(), profile.getString(R.string.area_id_is_null)));
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
        profile.findViewById(R.id.item_region).performClick();
        // The city picked as 上海 shows in the row as 上海市.
        pickIn(profile, SelectCityActivity.class, R.id.listview_all_city, "上海");
        Backend.await(() -> row(profile, R.id.item_region).equals("上海市"));
        // a school of another type than the one before resets the grade to that type's first
        for (String name : new String[]{"上海市实验学校", "复旦大学附属中学"}) {
            // With a region set, the school row now starts SelectSchoolActivity; each pick is
            // awaited before the next.
            profile.findViewById(R.id.item_school).performClick();
            pickIn(profile, SelectSchoolActivity.class, R.id.listview_all_school, name);
            Backend.await(() -> row(profile, R.id.item_school).equals(name));
        }
        // After the second school, the grade becomes the first of that school's type, 高一.
        Backend.await(() -> row(profile, R.id.item_grade).equals("高一"));
        UserInfo server = serverUser();
        // The region is saved as area id 310100 and the school as 202.
        assertEquals(310100, server.getArea_id());
        assertEquals(202, server.getSchool_id());
        assertEquals("高一", server.getGrade_name());
    }

    @Test
    public void aPickedImageIsUploadedAndTheNewAvatarSavedAndShown() throws Exception {
        fresh();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(R.id.ll_item_portrait).performClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_popup_dialog);
        shadowOf(items).populateItems();
        // The dialog's list gives the album at index 1, and choosing it starts an ACTION_PICK
        // intent for a result.
        items.performItemClick(items.getChildAt(1), 1, 1); // the album
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A small PNG is written to the cache directory and returned as the album's pick through a
        // file Uri.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGP8z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg==");
        File picked = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(png);
        }
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload finishes later, and the held user's avatar becomes non-empty once it is
        // saved.
        Backend.await(() -> !MyApplication.getInstance().getUserInfo().getAvatar().isEmpty());
        String avatar = MyApplication.getInstance().getUserInfo().getAvatar();
        assertEquals(avatar, serverUser().getAvatar());
        // The same URL is kept on the server and in the default preferences under "avatar".
        assertEquals(avatar, PrefsHelper.getDefault().get("avatar", ""));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // Reading the URL byte by byte must give back exactly the bytes written, so the file was
        // uploaded unchanged.
        try (InputStream in = new URL(avatar).openStream()) {
            for (int b; (b = in.read()) != -1; ) {
                served.write(b);
            }
        }
        assertArrayEquals(png, served.toByteArray());
        UserInfoActivityBinding binding = DataBindingUtil.getBinding(((ViewGroup) profile.findViewById(android.R.id.content)).getChildAt(0));
        // The avatar view ends up showing a loaded bitmap.
        Backend.await(() -> MainActivityTest.loaded(binding.avatarImage) != null);
    }

    @Test
    public void completingTheProfileFromTheRecordsTabSavesCityAndSchoolAndOpensTheRanking() {
        fresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_record).performClick();
        // The records tab's title_right starts the completion screen.
        MainActivityTest.tab(main, ClassRecordFragment.class).getView().findViewById(R.id.title_right).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        PerfectUserInfoActivity screen = Robolectric.buildActivity(PerfectUserInfoActivity.class, next).setup().get();
        // The bound root's children are the rows, by index: 2 is the city and 3 the school.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        PerfectUserInfoBinding binding = DataBindingUtil.getBinding(rows);
        rows.getChildAt(2).performClick(); // the city
        pickIn(screen, SelectCityActivity.class, R.id.listview_all_city, "北京");
        rows.getChildAt(3).performClick(); // the school
        pickIn(screen, SelectSchoolActivity.class, R.id.listview_all_school, "北京四中");
        // Lets the posted row updates run before the texts are checked.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertTrue(shows(rows, "北京市") && shows(rows, "北京四中"));
        // Save is enabled once both city and school are set.
        assertTrue(binding.saveButton.isEnabled());
        binding.saveButton.performClick();
        Backend.await(screen::isFinishing);
        // After saving, the screen finishes and the ranking is started.
        assertEquals(ClassRankingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The school name is also kept in the default preferences under "school_name".
        assertEquals("北京四中", PrefsHelper.getDefault().get("school_name", ""));
        UserInfo server = serverUser();
        assertEquals(104, server.getSchool_id());
        assertEquals(110100, server.getArea_id());
    }
}
