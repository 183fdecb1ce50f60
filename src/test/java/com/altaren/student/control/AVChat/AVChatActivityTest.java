/*
 * Runs the video class screen against the Backend server and io.agora's RtcEngine, whose static
 * handler() and channel() return the event handler and channel the screen joined with. setUp logs
 * in and calls for topic 103, so every test starts with a ClassroomInfo. start() opens
 * AVChatActivity the way a caller would; the tests then fire teacher events on the handler, move
 * the main looper's clock and press exit. callStatus() reads the call log back from the server to
 * check what the screen reported, and tearDown cancels whatever call is left.
 */
package com.altaren.student.control.AVChat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.view.*;

import com.altaren.student.R;
import com.altaren.student.databinding.AvchatBinding;
import com.altaren.student.entity.*;
import com.altaren.student.utils.StudentApi;
import com.altaren.test.Backend;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The video class; the teacher's side comes through the RTC stand-in's kept handler. */
@RunWith(RobolectricTestRunner.class)
public class AVChatActivityTest {
    private static final int TEACHER = 30001;
    private ClassroomInfo classroom;

    @Before
    public void setUp() {
        // the host shows the class's window, so its chronometer ticks
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        Backend.server();
        Backend.logIn("13800000000", "123456");
        call();
    }

    @After
    public void tearDown() {
        // The property is system-wide, so it is cleared to keep it from reaching other test
        // classes in the same JVM.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        // Any call still open on the server is cancelled, and the settle lets that request finish
        // before the next test logs in.
        new StudentApi("test").cancelCallNoLog();
        Backend.settle(300);
    }

    private void call() {
        Backend.Result<ClassroomInfo> call = new Backend.Result<ClassroomInfo>() { };
        new StudentApi("test").callTopic("103", call);
        classroom = call.await().data;
    }

    /** Opens the class for the call as the pre-class screen does, from the screen on top. */
    private ActivityController<AVChatActivity> start() {
        // The host is a plain started activity, so startForResult has something to start from and
        // the shadow can capture the intent it sends.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AVChatActivity.startForResult(host, classroom, 406);
        Intent next = shadowOf(host).getNextStartedActivity();
        ActivityController<AVChatActivity> screen = Robolectric.buildActivity(AVChatActivity.class, next).setup();
        assertFalse(screen.get().isFinishing());
        return screen;
    }

    private static AvchatBinding binding(AVChatActivity screen) {
        // The inflated layout is the only child of the content view, so its binding is found there
        // rather than kept by the screen.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * The exit control is the first child of the chronometer's parent. It opens a confirm dialog,
     * and button picks which of that dialog's two buttons is pressed.
     */
    private static void exit(AVChatActivity screen, int button) {
        ((ViewGroup) screen.findViewById(R.id.chronometer).getParent()).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getWindow().getDecorView().findViewById(button).performClick();
    }

    private int callStatus() {
        Backend.Result<CallLogInfo> log = new Backend.Result<CallLogInfo>() { };
        new StudentApi("test").loadCallLog(classroom.getCall_log_id(), log);
        // The status is read from the server's call log, so it shows what the screen told the
        // server: 10 after a class with the teacher, 5 after leaving without one.
        return log.await().data.getStatus();
    }

    @Test
    public void theTeacherJoinsTheClassRunsAndExitEndsItAndOpensTheRating() {
        AVChatActivity screen = start().get();
        AvchatBinding binding = binding(screen);
        IRtcEngineEventHandler teacherSide = RtcEngine.handler();
        assertTrue(teacherSide instanceof AVChatActivity.RtcEventHandler);
        assertEquals(classroom.getChannel_name(), RtcEngine.channel());
        assertTrue(binding.flLocalVideo.getChildAt(0) instanceof SurfaceView);
        teacherSide.onUserJoined(12345, 0);                 // not the teacher
        assertEquals(View.VISIBLE, binding.viewWaitingTeacher.getVisibility());
        teacherSide.onUserJoined(TEACHER, 0);
        assertEquals(View.GONE, binding.viewWaitingTeacher.getVisibility());
        assertEquals(TEACHER, binding.flRemoteVideo.getChildAt(0).getTag());
        // 5.5 s of looper time gives five whole seconds on the chronometer, shown as 00:05. It
        // only ticks because setUp marks windows as visible.
        ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
        assertEquals("00:05", binding.chronometer.getText().toString());

        ViewPager pages = screen.findViewById(R.id.vp_courseware);
        View left = screen.findViewById(R.id.iv_courseware_left);
        View right = screen.findViewById(R.id.iv_courseware_right);
        // On page 0 the left arrow is hidden. Two taps right reach page 2, where the right arrow
        // hides, and one tap left brings both arrows back.
        assertEquals(View.INVISIBLE, left.getVisibility());
        right.performClick();
        right.performClick();
        assertEquals(2, pages.getCurrentItem());
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        exit(screen, R.id.bt_right);                        // 继续上课
        assertFalse(screen.isFinishing());
        exit(screen, R.id.bt_left);                         // 确定退出
        // Finishing waits on a server request, so the test polls for it instead of checking at
        // once.
        Backend.await(screen::isFinishing);
        Intent rating = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals(classroom.getCall_log_id(), ((ClassroomInfo) rating.getParcelableExtra(ClassroomInfo.TAG)).getCall_log_id());
        assertEquals(10, callStatus());
    }

    @Test
    public void withoutTheTeacherExitCancelsTheCallAndAMinuteOfWaitingLeaves() {
        ActivityController<AVChatActivity> first = start();
        exit(first.get(), R.id.bt_left);
        Backend.await(first.get()::isFinishing);
        // No teacher ever joined, so no rating screen is started and the server records status 5
        // instead of 10.
        assertNull(shadowOf(first.get()).getNextStartedActivity());
        assertEquals(5, callStatus());
        // The first screen is destroyed before the next call, so only the second screen runs while
        // the clock moves a minute.
        first.pause().stop().destroy();

        call();
        AVChatActivity waiting = start().get();
        // 59 s of waiting leaves the screen open and the 60th second closes it with the
        // connect-error toast, so the waiting limit lies between the two.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertFalse(waiting.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(waiting.getString(R.string.avchat_error_connect), ShadowToast.getTextOfLatestToast());
        Backend.await(waiting::isFinishing);
    }

    @Test
    public void aClassPastItsLengthEndsOnOpeningAndAPageNotStartedForAClassCloses() {
        // class_time is set 60 beyond special_time * 60, which the screen treats as a class
        // already past its length: it toasts avchat_class_is_over, finishes, and the call ends
        // with status 10.
        classroom.setClass_time(classroom.getSpecial_time() * 60 + 60);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AVChatActivity.startForResult(host, classroom, 406);
        AVChatActivity over = Robolectric.buildActivity(AVChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(over.getString(R.string.avchat_class_is_over), ShadowToast.getTextOfLatestToast());
        Backend.await(over::isFinishing);
        assertEquals(10, callStatus());

        // Opened with no extras at all, the screen finishes at once and toasts
        // avchat_classInfo_error.
        ActivityController<AVChatActivity> bare = Robolectric.buildActivity(AVChatActivity.class).setup();
        assertTrue(bare.get().isFinishing());
        assertEquals(over.getString(R.string.avchat_classInfo_error), ShadowToast.getTextOfLatestToast());
        bare.pause().stop().destroy();
        call();
        // This intent carries the new call's classroom but is built directly instead of through
        // startForResult; the screen still finishes and never joins that call's channel.
        Intent again = new Intent(over, AVChatActivity.class).putExtra(ClassroomInfo.TAG, classroom);
        assertTrue(Robolectric.buildActivity(AVChatActivity.class, again).setup().get().isFinishing());
        assertNotEquals(classroom.getChannel_name(), RtcEngine.channel());
    }
}
