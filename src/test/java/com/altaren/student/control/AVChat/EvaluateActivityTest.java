/*
 * Runs the after-class rating screen against the Backend server, for a call that setUp places and
 * then ends. open() starts EvaluateActivity the way the class screen does, waits until the tags
 * have loaded from the server and picks a star count. leave() presses Back and answers the dialog
 * that appears. record() reads the stored comment back from the server, so the test checks what
 * was sent rather than what the screen shows.
 */
package com.altaren.student.control.AVChat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.altaren.engine.utils.PromptDialog;
import com.altaren.student.R;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.test.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rating the teacher after a class. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {
    private ClassroomInfo classroom;

    /** A class that was called and then ended on the server. */
    @Before
    public void setUp() {
        Backend.server();
        Backend.logIn("13800000000", "123456");
        Backend.Result<ClassroomInfo> call = new Backend.Result<ClassroomInfo>() { };
        new StudentApi("test").callTopic("103", call);
        classroom = call.await().data;
        Backend.Result<Object> end = new Backend.Result<Object>() { };
        // The class is ended before the rating opens, so the comment is made on a finished call.
        new StudentApi("test").endClass(classroom.getCall_log_id(), end);
        end.await();
    }

    /** Opens the rating as the video class does when the class ends. */
    private EvaluateActivity open(int stars) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EvaluateActivity.start(host, classroom, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        EvaluateActivity screen = Robolectric.buildActivity(EvaluateActivity.class, next).setup().get();
        // The first checkbox's text is filled in from the server, so waiting for it ensures the
        // tags have arrived before any star or tag is set.
        Backend.await(() -> "迟到早退".equals(((TextView) screen.findViewById(R.id.checkbox1)).getText().toString()));
        star(screen, stars);
        return screen;
    }

    /**
     * The stars are the rating bar's children in order, so n counts from 1: star 3 is child 2.
     */
    private static void star(EvaluateActivity screen, int n) {
        ((ViewGroup) screen.findViewById(R.id.property_rating_bar)).getChildAt(n - 1).performClick();
    }

    /** Back, then a button of the "leave?" dialog. */
    private static void leave(EvaluateActivity screen, int button) {
        // ACTION_DOWN on its own is enough to open the leave dialog.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getWindow().getDecorView().findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    private JSONObject record() {
        Backend.Result<JSONObject> record = new Backend.Result<JSONObject>() { };
        new StudentApi("test").loadCommentDetail(classroom.getCall_log_id(), record);
        return record.await().data;
    }

    @Test
    public void leavingAsksAndStarsTagsAndCommentAreStored() {
        EvaluateActivity left = open(4);
        leave(left, R.id.bt_right);                         // 确定: leaves, nothing stored
        assertTrue(left.isFinishing());
        // Leaving from the dialog sends nothing, so the server still reports the class as not
        // commented.
        assertEquals(0, record().getIntValue("is_student_commented"));

        EvaluateActivity screen = open(5);
        assertEquals("Emma", ((TextView) screen.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("学校生活", ((TextView) screen.findViewById(R.id.tv_course_tilte)).getText().toString());
        View tags = screen.findViewById(R.id.ll_label);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_et_btn).getVisibility());
        // At 5 stars the tag list is hidden. Dropping to 3 stars shows it, and it stays shown at
        // 2.
        assertEquals(View.GONE, tags.getVisibility());
        star(screen, 3);
        assertEquals(View.VISIBLE, tags.getVisibility());
        star(screen, 2);
        ((CheckBox) screen.findViewById(R.id.checkbox1)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.checkbox3)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_content)).setText("网络有点卡");
        leave(screen, R.id.bt_left);                        // 取消: stays
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btn_comment_commit).performClick();
        // Committing shows a PromptDialog; the screen stays open while the prompt is up and
        // finishes only after it closes by itself, which happens within 1500 ms.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertFalse(screen.isFinishing());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        JSONObject record = record();
        assertEquals("2", record.getString("student_star"));
        assertEquals("网络有点卡", record.getString("student_comment"));
        // The tags are compared as a set, so only which boxes were sent matters and not their
        // order: checkbox1 and checkbox3 are stored as "1" and "3".
        assertEquals(new HashSet<>(Arrays.asList("1", "3")), new HashSet<>(JSONObject.parseArray(record.getString("student_tags"), String.class)));
    }
}
