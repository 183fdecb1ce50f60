/*
 * Covers logging out, changing the password, and leaving the main screen with back. setUp
 * registers a fresh account for this run's phone with "old123", and the screens then act as that
 * user. Dialogs are confirmed through their right button. autoLoginCode checks through raw HTTP
 * what the server still accepts, and StudentApi login checks which password the server now holds.
 */
package com.altaren.student.control.setting;

import android.app.Application;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.student.R;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.main.SpecialsFragment;
import com.altaren.student.control.user.ModifyPwdActivity;
import com.altaren.student.control.welcome.RegisterLoginActivity;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.test.Backend;
import com.altaren.test.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static com.altaren.test.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs of the settings (log out, change the password) and exiting the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The application, used for its started-activity shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final Screens screens = new Screens();
    /**
     * The same scheme as in the registration test with prefix "136": eight zero-padded digits from
     * microseconds modulo 10^8 give a fresh 11-digit number each run.
     */
    private final String phone = "136" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    /**
     * The account registered in setUp; its token and user_id are compared after logout or a failed
     * change.
     */
    private UserInfo user;

    @Before
    public void setUp() {
        Backend.server();
        user = Backend.register(phone, "old123");
    }

    /**
     * Requires the latest dialog to be showing, then taps its bt_right button from the engine's
     * resources to confirm.
     */
    private static void confirm() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(com.altaren.engine.R.id.bt_right));
    }

    /** What the server answers user/autologin for the token. */
    private static int autoLoginCode(String token) throws Exception {
        // setDoOutput(true) makes the request send a body, so this is a POST of a small JSON
        // object to user/autologin on the backend's base URL.
        HttpURLConnection http = (HttpURLConnection) new URL(Backend.server().baseUrl() + "user/autologin").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"token\":\"" + token + "\"}").getBytes("UTF-8"));
        }
        // The \A delimiter makes Scanner return the whole body as one token, which is parsed as
        // JSON for its int "code".
        return JSON.parseObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getIntValue("code");
    }

    @Test
    public void logOutClearsTheUserAndEndsTheSessionOnTheGuide() throws Exception {
        SettingActivity setting = screens.open(SettingActivity.class, null);
        // Logout asks for confirmation, so confirm must follow the tap.
        tap(setting.findViewById(R.id.tv_logout));
        confirm();
        screens.open(RegisterLoginActivity.class, screens.started(RegisterLoginActivity.class));
        assertTrue(setting.isFinishing());
        // user_id and token are both cleared to empty in the default prefs.
        assertEquals("", PrefsHelper.getDefault().get("user_id", ""));
        assertEquals("", PrefsHelper.getDefault().get("token", ""));
        // Logout must also reach the server: the old token's autologin answer has to become 90004,
        // polled because the call may finish later.
        Backend.await(() -> autoLoginCode(user.getToken()) == 90004);
    }

    @Test
    public void backOnTheMainScreenExitsAfterConfirming() {
        MainActivity main = screens.open(MainActivity.class, null);
        // Waits for the main screen to load fully, so back is tested on a settled screen.
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag(SpecialsFragment.class.getName()) != null);
        // Drops any screens started while loading, so the final check sees only what back did.
        shadowOf(app).clearNextStartedActivities();
        // The first back press only shows a confirm dialog; the screen stays open until confirmed.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        confirm();
        assertTrue(main.isFinishing());
        // Confirming closes the main screen without starting any other.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Opens password change from settings, fills both fields and submits; the caller checks what
     * follows.
     */
    private ModifyPwdActivity changePassword(String oldPwd, String newPwd) {
        tap(screens.open(SettingActivity.class, null).findViewById(R.id.rl_modify_pwd));
        ModifyPwdActivity modify = screens.open(ModifyPwdActivity.class, screens.started(ModifyPwdActivity.class));
        ((TextView) modify.findViewById(R.id.et_modify_pwd_old_pwd)).setText(oldPwd);
        ((TextView) modify.findViewById(R.id.et_modify_pwd_new_pwd)).setText(newPwd);
        tap(modify.findViewById(R.id.btn_modify_pwd_confirm));
        return modify;
    }

    @Test
    public void aChangedPasswordLogsOutToTheLoginScreen() {
        ModifyPwdActivity modify = changePassword("old123", "new456");
        // A successful change logs the user out and opens the login screen.
        screens.open(LoginActivity.class, screens.started(LoginActivity.class));
        assertTrue(modify.isFinishing());
        assertEquals("", PrefsHelper.getDefault().get("user_id", ""));
        Backend.Result<UserInfo> login = new Backend.Result<UserInfo>() {
        };
        // Logs in through StudentApi with the new password, to show that the change reached the
        // server.
        new StudentApi("test").login(1, phone, "new456", login);
        assertEquals(phone, login.await().data.getPhone());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() {
        ModifyPwdActivity modify = changePassword("wrong1", "new456");
        // The toast must show the server's own message for a wrong old password.
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Lets any delayed work settle for 300 ms, so a late navigation or logout would show up in
        // the checks below.
        Backend.settle(300);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(modify.isFinishing());
        // The user is still logged in: the stored user_id is unchanged.
        assertEquals(user.getUser_id(), PrefsHelper.getDefault().get("user_id", ""));
    }
}
