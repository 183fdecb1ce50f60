/*
 * Runs the course-card screens against the Backend server: typing a serial on InputSerialActivity,
 * the card detail it opens, picking a start date and activating. query() types and sends a serial.
 * prompt() waits for the engine's PromptDialog by its message view, moves the clock until the
 * dialog closes itself and returns its text, so each step is checked against the server's answer.
 */
package com.altaren.student.control.card;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altaren.engine.base.ActivityStack;
import com.altaren.student.R;
import com.altaren.student.databinding.CourseCodeDetailBinding;
import com.altaren.test.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Redeeming a course card: serial, the card, start date, activation.
 */
@RunWith(RobolectricTestRunner.class)
public class InputSerialActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private InputSerialActivity input;

    @Before
    public void setUp() {
        Backend.server();
        Backend.logIn("13800000000", "123456");
        // The activity stack is shared by every test in the JVM, so screens left by earlier tests
        // would still be in it.
        ActivityStack.getInstance().finishAll(); // screens of earlier tests
        input = Robolectric.buildActivity(InputSerialActivity.class).setup().get();
    }

    private void query(String serial) {
        ((EditText) input.findViewById(R.id.et_input_serial)).setText(serial);
        input.findViewById(R.id.btn_input_serial_ok).performClick();
    }

    /** Waits for the prompt dialog that the screen shows, lets it close by itself and returns its message. */
    private static String prompt() {
        // Looking for the prompt's message view tells the PromptDialog apart from other dialogs,
        // such as the hint.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.altaren.engine.R.id.prompt_dialog_msg) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // 1500 ms of looper time is past the prompt's self-close, so it must be gone by now.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(prompt.isShowing());
        return ((TextView) prompt.findViewById(com.altaren.engine.R.id.prompt_dialog_msg)).getText().toString();
    }

    @Test
    public void aCardIsShownGivenADateAndActivatedOnce() {
        // The serial goes in with outer spaces and in lower case. The detail shows "YK2024 0002",
        // so the screen trims the serial and upper-cases it but keeps the inner space.
        query(" yk2024 0002 ");
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseCodeDetailActivity.class.getName(), next.getComponent().getClassName());
        CourseCodeDetailActivity detail = Robolectric.buildActivity(CourseCodeDetailActivity.class, next).setup().get();
        CourseCodeDetailBinding card = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("单次外教体验课", card.codeText.getText().toString());
        assertEquals("1节，15分钟", card.detailText.getText().toString());
        assertEquals("YK2024 0002", card.courseCodeText.getText().toString());

        // no date yet: a hint
        card.actionButton.performClick();
        // Activating before a date is picked shows a hint, and pressing its right button closes
        // it.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("请选择开课日期", ((TextView) hint.findViewById(com.altaren.engine.R.id.tv_content)).getText().toString());
        hint.findViewById(com.altaren.engine.R.id.bt_right).performClick();

        // The card layout opens a date picker. Submitting it unchanged picks today, which is shown
        // with （今天）.
        card.cardLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_submit).performClick();
        assertTrue(card.startDateText.getText().toString().endsWith("（今天）"));
        card.actionButton.performClick();
        assertEquals("激活成功", prompt());
        // Activation finishes both the detail screen and the input screen.
        assertTrue(detail.isFinishing() && input.isFinishing());

        // the card is used now: activating it again shows the server's message
        CourseCodeDetailActivity again = Robolectric.buildActivity(CourseCodeDetailActivity.class, next).setup().get();
        // A second detail screen opens from the same intent. The server now answers with the
        // used-card message and the screen stays open.
        CourseCodeDetailBinding used = DataBindingUtil.getBinding(((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0));
        used.cardLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_submit).performClick();
        used.actionButton.performClick();
        assertEquals("该课程卡已被使用", prompt());
        assertFalse(again.isFinishing());
    }

    @Test
    public void unknownAndUsedSerialsShowTheServersMessageAndAnEmptyOneCannotBeSent() {
        query("YK00000000");
        assertEquals("课程卡不存在，请检查序列号", prompt());
        query("YK20230099");
        assertEquals("该课程卡已被使用", prompt());
        // Neither failed query opened the detail screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        query("");
        // An empty serial disables the button, so the click above does nothing.
        assertFalse(input.findViewById(R.id.btn_input_serial_ok).isEnabled());
    }
}
