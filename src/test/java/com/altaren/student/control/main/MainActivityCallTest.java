/*
 * Checks that MainActivity, opened while the logged-in user has a call still running, shows a
 * HintDialog offering to go back to it. callAndOpen starts a call through StudentApi, builds the
 * main screen, waits for the dialog, presses the given button and returns the call log id. The
 * test uses it twice: the left button must end the call on the server and start nothing, the right
 * one must open AVChatActivity for that call. tearDown cancels any call left open, so later tests
 * start without one.
 */
package com.altaren.student.control.main;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.altaren.engine.utils.HintDialog;
import com.altaren.student.R;
import com.altaren.student.control.AVChat.AVChatActivity;
import com.altaren.student.entity.*;
import com.altaren.student.utils.StudentApi;
import com.altaren.test.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen offers to go back to a call that is still in progress. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCallTest {
    /**
     * Set by each callAndOpen; the test reads the intents this activity starts.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, and waits for the request to finish.
        new StudentApi("test").cancelCallNoLog();
        Backend.settle(300);
    }

    /** A logged-in user who left a call running opens the main screen; the dialog asks. */
    private String callAndOpen(int button) {
        Backend.server();
        Backend.logIn("13800000000", "123456");
        Backend.Result<ClassroomInfo> call = new Backend.Result<ClassroomInfo>() { };
        // Opening the main screen while this call is running is what makes the dialog appear.
        new StudentApi("test").callTopic("103", call);
        String callLogId = call.await().data.getCall_log_id();

        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Both conditions are polled, because the latest dialog may still be an earlier one, or
        // not yet shown.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof HintDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.call_class_dialog_content_text),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(button).performClick();
        Backend.await(() -> !dialog.isShowing());
        return callLogId;
    }

    @Test
    public void noCancelsTheCallAndYesOpensTheVideoClassOfThatCall() {
        String callLogId = callAndOpen(R.id.bt_left);                     // 结束课程
        Backend.Result<CallLogInfo> log = new Backend.Result<CallLogInfo>() { };
        new StudentApi("test").loadCallLog(callLogId, log);
        // The call's status is read back from the server log, so the check covers the server side,
        // not just the dialog.
        assertEquals(5, log.await().data.getStatus());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The first call was ended, so a second call is needed for the dialog to appear again.
        callLogId = callAndOpen(R.id.bt_right);                            // 进入课堂
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), next.getComponent().getClassName());
        // The started screen must carry the ClassroomInfo of this second call, not the first.
        assertEquals(callLogId, ((ClassroomInfo) next.getParcelableExtra(ClassroomInfo.TAG)).getCall_log_id());
        // Building the video screen from that intent checks it accepts the extras and does not
        // finish at once.
        assertFalse(Robolectric.buildActivity(AVChatActivity.class, next).setup().get().isFinishing());
    }
}
