/*
 * Drives registration and the forgotten-password reset end to end, through Robolectric screens
 * that talk to the test backend. Each step taps views and fetches the Intent the last screen
 * started through the Screens rule. It then opens the next activity with that Intent. codeSent is
 * the shared prefix: it reaches the point where the server has issued a code for this run's phone.
 * Waits on server or UI state go through Backend.await, and timed changes such as the countdown
 * are forced by advancing the main looper.
 */
package com.altaren.student.control.register;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.altaren.engine.utils.PrefsHelper;
import com.altaren.engine.utils.PromptDialog;
import com.altaren.student.R;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.main.SpecialsFragment;
import com.altaren.student.control.welcome.RegisterLoginActivity;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.student.widget.VerifyCodeView;
import com.altaren.test.Backend;
import com.altaren.test.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.altaren.test.Screens.tap;
import static com.altaren.test.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering (phone → code → password → logged in) and resetting a forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The application, used to resolve string resources and to reach its shadow for started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests get open and started from this rule; started hands back the Intent that launched
     * the named screen, so a step fails if the previous screen went elsewhere.
     */
    @Rule
    public final Screens screens = new Screens();
    /**
     * "139" plus eight digits taken from microseconds modulo 10^8, so each run registers a fresh
     * 11-digit number; e.g. nanoTime 123456789012345 gives 123456789012, then 56789012, so the
     * phone is "13956789012"; %08d zero-pads so the length is always 11.
     */
    private final String phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);

    @Before
    public void setUp() {
        // Touches the shared backend before any screen opens; later steps read issued codes
        // through the same call.
        Backend.server();
    }

    /** The guide's register button → the phone step; the phone typed and a code sent. */
    private RegisterPhoneActivity codeSent() {
        // Enters the flow from the guide's register button, so the phone screen is opened from the
        // Intent the guide really started.
        tap(screens.open(RegisterLoginActivity.class, null).findViewById(R.id.btn_welcome_register));
        RegisterPhoneActivity step = screens.open(RegisterPhoneActivity.class, screens.started(RegisterPhoneActivity.class));
        Button send = step.findViewById(R.id.btn_get_captcha);
        // Ten digits are one short of a full number, and the send button must stay disabled until
        // the eleventh digit.
        type(step, R.id.piet_input_phone, phone.substring(0, 10));
        assertFalse(send.isEnabled());
        type(step, R.id.piet_input_phone, phone);
        tap(send);
        // Returns only after the server has recorded a code for this phone and the button has gone
        // into its disabled countdown, so callers can read lastCode at once.
        Backend.await(() -> Backend.server().lastCode(phone) != null && !send.isEnabled());
        return step;
    }

    @Test
    public void registeringLogsTheNewUserInAndOpensTheMainScreen() {
        RegisterPhoneActivity step = codeSent();
        Button send = step.findViewById(R.id.btn_get_captcha);
        // Right after sending, the button label is the countdown string formatted with 59.
        assertEquals(String.format(app.getString(R.string.count_down_60s), 59), send.getText().toString());
        // Advancing the clock a full 60 s lets the countdown end, after which the label changes to
        // the resend text and the button is enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.send_captcha_again), send.getText().toString());
        assertTrue(send.isEnabled());

        // Uses the code the server actually issued, so this path is the correct-code case.
        type(step, R.id.cet_input_captcha, Backend.server().lastCode(phone));
        tap(step.findViewById(R.id.btn_next));
        // The password step must receive the phone through the "phoneNumber" extra; without it the
        // next screen could not register the number.
        Intent next = screens.started(SetPasswordActivity.class);
        assertEquals(phone, next.getStringExtra("phoneNumber"));
        SetPasswordActivity password = screens.open(SetPasswordActivity.class, next);
        type(password, R.id.cet_password, "abc123");
        tap(password.findViewById(R.id.btn_complete_register));
        // Registration succeeds once the PromptDialog appears.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);  // the success prompt closes, then the login

        MainActivity main = screens.open(MainActivity.class, screens.started(MainActivity.class));
        // Login stored the new phone under "phone" in the default prefs.
        assertEquals(phone, PrefsHelper.getDefault().get("phone", ""));
        // The main screen counts as loaded when SpecialsFragment is attached under its class name
        // as tag.
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag(SpecialsFragment.class.getName()) != null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void theFirstDigitsOfThePhoneCanBeSelectedAndDeletedOrTypedOver() {
        // Opened directly, with no Intent, because only the input's formatting is checked.
        RegisterPhoneActivity step = screens.open(RegisterPhoneActivity.class, null);
        EditText input = step.findViewById(R.id.piet_input_phone);
        type(step, R.id.piet_input_phone, "13812345678");
        // Deleting "13" from the formatted "138 1234 5678" leaves digits 812345678, which are
        // regrouped from the start as "812 3456 78" with the cursor kept at 0.
        input.getText().delete(0, 2);
        assertEquals("812 3456 78", input.getText().toString());
        assertEquals(0, input.getSelectionStart());
        // Replacing the first five characters "812 3" with "9" leaves digits 945678, regrouped as
        // "945 678".
        input.getText().replace(0, 5, "9");
        assertEquals("945 678", input.getText().toString());
    }

    @Test
    public void retypingThePhoneDuringTheCountdownKeepsSendDisabled() {
        RegisterPhoneActivity step = codeSent();
        Button send = step.findViewById(R.id.btn_get_captcha);
        // Shortening and then completing the number would normally re-enable send, but during the
        // countdown it must stay disabled.
        type(step, R.id.piet_input_phone, phone.substring(0, 10));
        type(step, R.id.piet_input_phone, phone);
        assertFalse(send.isEnabled());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        RegisterPhoneActivity step = codeSent();
        // Picks a six-digit code that is sure to differ from the one issued, so the server rejects
        // it.
        type(step, R.id.cet_input_captcha, Backend.server().lastCode(phone).equals("111111") ? "222222" : "111111");
        tap(step.findViewById(R.id.btn_next));
        // The toast must carry the server's own message text, not a local one.
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must not move on to the password step.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aResetPasswordLogsIn() {
        Backend.Result<UserInfo> register = new Backend.Result<UserInfo>() {
        };
        // Registers the account straight through StudentApi with the old password and waits, so
        // the reset flow starts from an existing user.
        new StudentApi("test").register(1, phone, "old123", register);
        register.await();

        // Starts from the login screen's forgotten-password link, as a user would.
        tap(screens.open(LoginActivity.class, null).findViewById(R.id.tv_login_forget_password));
        SendCaptchaActivity send = screens.open(SendCaptchaActivity.class, screens.started(SendCaptchaActivity.class));
        type(send, R.id.et_send_captcha_phone_number, phone);
        tap(send.findViewById(R.id.btn_send_captcha));
        CheckCaptchaActivity check = screens.open(CheckCaptchaActivity.class, screens.started(CheckCaptchaActivity.class));
        VerifyCodeView code = check.findViewById(R.id.verifyCodeView);
        // Each digit of the issued code becomes its key code; e.g. '7' gives KEYCODE_0 + 7, which
        // is KEYCODE_7, and is fed to VerifyCodeView as a key press.
        for (char digit : Backend.server().lastCode(phone).toCharArray()) {
            code.onKeyDown(KeyEvent.KEYCODE_0 + digit - '0', new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        tap(check.findViewById(R.id.btn_check_captcha_next));
        FindPasswordActivity find = screens.open(FindPasswordActivity.class, screens.started(FindPasswordActivity.class));
        type(find, R.id.et_find_password, "new456");
        tap(find.findViewById(R.id.btn_find_password_complete_and_login));

        LoginActivity login = screens.open(LoginActivity.class, screens.started(LoginActivity.class));
        // Completing the reset must close the password screen and open login.
        assertTrue(find.isFinishing());
        type(login, R.id.et_login_account, phone);
        type(login, R.id.et_login_password, "new456");
        tap(login.findViewById(R.id.btn_login));
        // Logging in with the new password must reach the main screen, flagged with isFromLogin
        // true.
        assertTrue(screens.started(MainActivity.class).getBooleanExtra("isFromLogin", false));
    }
}
