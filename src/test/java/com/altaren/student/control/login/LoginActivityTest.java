/*
 * Runs login and forced logouts against the Backend server through the Screens rule, which opens
 * screens and reports the ones started. logIn() types both fields and taps login.
 * assertEndsOnLoginWith() follows a forced logout from the removed stored user, through the guide
 * screen, to the login screen and the dialog that gives the reason. The signalling tests replace
 * the callback of io.agora's AgoraAPIOnlySignal so the test decides its answers.
 */
package com.altaren.student.control.login;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altaren.engine.utils.PrefsHelper;
import com.altaren.student.R;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.main.SpecialsFragment;
import com.altaren.student.control.welcome.RegisterLoginActivity;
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


import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;

import static com.altaren.test.Screens.tap;
import static com.altaren.test.Screens.type;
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
    /**
     * As a JUnit rule, Screens is set up and torn down around each test.
     */
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        Backend.server();
    }

    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = screens.open(LoginActivity.class, null);
        type(login, R.id.et_login_account, phone);
        type(login, R.id.et_login_password, password);
        tap(login.findViewById(R.id.btn_login));
        return login;
    }

    private static void loggedIn() {
        Backend.logIn("13800000000", "123456");
    }

    /** Where a forced logout ends: the stored user gone, the guide, then login with the reason. */
    private void assertEndsOnLoginWith(int reason) {
        Intent guide = screens.started(RegisterLoginActivity.class);
        // user_id read back with an empty default shows the stored user was removed.
        assertEquals("", PrefsHelper.getDefault().get("user_id", ""));
        screens.open(RegisterLoginActivity.class, guide);
        screens.open(LoginActivity.class, screens.started(LoginActivity.class));
        // The reason appears as the content text of the dialog the login screen shows.
        TextView content = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(com.altaren.engine.R.id.tv_content);
        assertEquals(app.getString(reason), content.getText().toString());
    }

    @Test
    public void logInSavesTheUserAndOpensTheMainScreen() {
        logIn("13800000000", "123456");
        Intent next = screens.started(MainActivity.class);
        assertTrue(next.getBooleanExtra("isFromLogin", false));
        assertEquals("10001", PrefsHelper.getDefault().get("user_id", ""));
        // Login stores a non-empty token next to the user id.
        assertFalse(((String) PrefsHelper.getDefault().get("token", "")).isEmpty());
        MainActivity main = screens.open(MainActivity.class, next);
        // The main screen opens with SpecialsFragment added.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(SpecialsFragment.class.getName()).isAdded());
    }

    @Test
    public void fieldsAreCheckedAndAWrongPasswordShowsTheServersMessage() {
        LoginActivity login = screens.open(LoginActivity.class, null);
        View button = login.findViewById(R.id.btn_login);
        // The button stays disabled until both fields have text. A five-character password enables
        // it, but the tap only toasts password_length_restrict. An account of spaces toasts
        // please_input_username, so the account is checked after trimming.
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
        // The settle leaves time for any late start of another screen. Nothing starts, the login
        // screen stays and no user is stored.
        Backend.await(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        Backend.settle(300);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(wrong.isFinishing());
        assertEquals("", PrefsHelper.getDefault().get("user_id", ""));
    }

    @Test
    public void aRejectedCharacterLeavesThePasswordAsItWas() {
        EditText password = screens.open(LoginActivity.class, null).findViewById(R.id.et_login_password);
        password.getText().append("abzhong");
        password.getText().replace(2, 7, "中"); // the input method's word put over its pinyin
        password.getText().append("中"); // the same character pasted after it
        // Only one 中 is left and the cursor sits at 3, the end of the text, so the refused edit
        // changed neither text nor cursor.
        assertEquals("ab中", password.getText().toString());
        assertEquals(3, password.getSelectionStart());
    }

    @Test
    public void aFailedSignallingLoginHidesTheLoadingSoTheUserCanRetry() {
        // The real callback is kept so the finally block can put it back. The wrapper answers
        // every login success with a login failure.
        NativeAgoraAPI.CallBack agora = AgoraAPIOnlySignal.callback();
        AgoraAPIOnlySignal.getInstance(app, "").callbackSet(new NativeAgoraAPI.CallBack() {
            @Override
            public void onLoginSuccess(int uid, int fd) {
                agora.onLoginFailed(0);  // the signalling service refuses the account
            }
        });
        try {
            logIn("13800000000", "123456");
            Backend.await(() -> app.getString(R.string.toast_login_fail).equals(ShadowToast.getTextOfLatestToast()));
            // After the failure the loading dialog is hidden, so the login button can be pressed
            // again.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AgoraAPIOnlySignal.getInstance(app, "").callbackSet(agora);
        }
    }

    @Test
    public void anExpiredTokenEndsOnTheLoginScreenWithTheReason() {
        loggedIn();
        // the session ended elsewhere: the server no longer knows the token the app holds
        Backend.Result<Object> logout = new Backend.Result<Object>() {
        };
        new StudentApi("test").logout(logout);
        logout.await();
        screens.open(MainActivity.class, null);  // its user/autologin is answered 90004
        assertEndsOnLoginWith(R.string.token_is_invalid);
    }

    @Test
    public void aSignallingKickOutEndsOnTheLoginScreenWithTheReason() {
        // Both codes must end the same way, so each round logs in and opens the main screen anew.
        // Clearing started activities first means only what the kick-out starts is checked.
        for (int code : new int[]{103, 207}) {
            loggedIn();
            MainActivity main = screens.open(MainActivity.class, null);
            Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag(SpecialsFragment.class.getName()) != null);
            shadowOf(app).clearNextStartedActivities();
            AgoraAPIOnlySignal.callback().onLogout(code);
            assertEndsOnLoginWith(R.string.kick_out_content);
            // This round's screens are closed before the next code is tried.
            screens.close(false);
        }
    }
}
