package com.altaren.student.control.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altaren.engine.utils.PrefsHelper;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.main.SpecialsFragment;
import com.altaren.student.control.welcome.RegisterLoginActivity;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.test.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.agora.AgoraAPIOnlySignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in, and the forced logouts that end on the login screen with their reason.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.server();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        Backend.await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void tap(View view) {
        assertTrue(view.isEnabled());
        view.performClick();
    }

    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_login_account, phone);
        type(login, R.id.et_login_password, password);
        tap(login.findViewById(R.id.btn_login));
        return login;
    }

    private static void loggedIn() {
        Backend.Result<UserInfo> login = new Backend.Result<UserInfo>() {
        };
        new StudentApi("test").login(1, "13800000000", "123456", login);
        MyApplication.getInstance2().saveUserInfo(login.await().data);
    }

    /** Where a forced logout ends: the stored user gone, the guide, then login with the reason. */
    private void assertEndsOnLoginWith(int reason) {
        Intent guide = started(RegisterLoginActivity.class);
        assertEquals("", PrefsHelper.getDefault().get("user_id", ""));
        open(RegisterLoginActivity.class, guide);
        open(LoginActivity.class, started(LoginActivity.class));
        TextView content = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(com.altaren.engine.R.id.tv_content);
        assertEquals(app.getString(reason), content.getText().toString());
    }

    @Test
    public void logInSavesTheUserAndOpensTheMainScreen() {
        logIn("13800000000", "123456");
        Intent next = started(MainActivity.class);
        assertTrue(next.getBooleanExtra("isFromLogin", false));
        assertEquals("10001", PrefsHelper.getDefault().get("user_id", ""));
        assertFalse(((String) PrefsHelper.getDefault().get("token", "")).isEmpty());
        MainActivity main = open(MainActivity.class, next);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(SpecialsFragment.class.getName()).isAdded());
    }

    @Test
    public void fieldsAreCheckedAndAWrongPasswordShowsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class, null);
        View button = login.findViewById(R.id.btn_login);
        assertFalse(button.isEnabled());
        type(login, R.id.et_login_account, "13800000000");
        assertFalse(button.isEnabled());
        type(login, R.id.et_login_password, "12345");
        tap(button);
        assertEquals(app.getString(R.string.password_length_restrict), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_account, "   ");
        tap(button);
        assertEquals(app.getString(R.string.please_input_username), ShadowToast.getTextOfLatestToast());

        LoginActivity wrong = logIn("13800000000", "654321");
        Backend.await(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        Backend.settle(300);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(wrong.isFinishing());
        assertEquals("", PrefsHelper.getDefault().get("user_id", ""));
    }

    @Test
    public void anExpiredTokenEndsOnTheLoginScreenWithTheReason() {
        loggedIn();
        // the session ended elsewhere: the server no longer knows the token the app holds
        Backend.Result<Object> logout = new Backend.Result<Object>() {
        };
        new StudentApi("test").logout(logout);
        logout.await();
        open(MainActivity.class, null);  // its user/autologin is answered 90004
        assertEndsOnLoginWith(R.string.token_is_invalid);
    }

    @Test
    public void aSignallingKickOutEndsOnTheLoginScreenWithTheReason() {
        for (int code : new int[]{103, 207}) {
            loggedIn();
            MainActivity main = open(MainActivity.class, null);
            Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag(SpecialsFragment.class.getName()) != null);
            shadowOf(app).clearNextStartedActivities();
            AgoraAPIOnlySignal.callback().onLogout(code);
            assertEndsOnLoginWith(R.string.kick_out_content);
            tearDown();
        }
    }
}
