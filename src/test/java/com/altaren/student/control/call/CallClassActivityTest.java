/*
 * Drives the pre-class screen for topic 103 against the Backend server: opening it, the call
 * notice, preview, changing topic, and calling a teacher whom the server can mark busy. Most waits
 * use the local await(), which moves the main looper 16 ms per check, so bindings, animations and
 * scheduled retries run while the condition is polled. callBusyTeacher() and calling() bring up
 * the calling overlay and wait until the busy answer has scheduled the next try. The tests then
 * move the clock past that retry to see whether it calls again. tearDown clears the busy flag,
 * cancels any open call and settles.
 */
package com.altaren.student.control.call;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.altaren.student.R;
import com.altaren.student.control.AVChat.AVChatActivity;
import com.altaren.student.control.specials.SelectTopicActivity;
import com.altaren.student.databinding.ActivityCallClassBinding;
import com.altaren.student.entity.*;
import com.altaren.student.utils.StudentApi;
import com.altaren.test.Backend;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The pre-class screen for a topic, and calling a teacher from it. */
@RunWith(RobolectricTestRunner.class)
public class CallClassActivityTest {
    /**
     * Popup windows and started activities are looked up on the application's shadow, because the
     * overlay and notice are tracked there.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the host shows the windows, so the overlay's chronometer ticks
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        Backend.server();
        Backend.logIn("13800000000", "123456");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        // The busy flag is kept on the server, so it is reset here to keep it out of the next
        // test.
        Backend.server().setTeacherBusy(false);
        new StudentApi("test").cancelCallNoLog();
        settle(300);
    }

    /** Waits with the clock moving a frame at a time, so bindings and frames run. */
    private static void await(Callable<Boolean> condition) {
        Backend.await(() -> {
            // Without moving 16 ms, about one frame, on each check, the looper clock would stand
            // still and no timed UI or retry would ever run during the wait.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    private static void settle(long millis) {
        // settle is measured in wall-clock time, so it waits a real 300 ms while the looper moves
        // 16 ms on every poll.
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    private Intent intent() {
        Backend.Result<TopicInfo> topic = new Backend.Result<TopicInfo>() { };
        // The topic is loaded from the server and passed under the "TopicInfo" extra that the
        // screen reads on opening.
        new StudentApi("test").loadTopic("1", "103", topic);
        return new Intent(app, CallClassActivity.class).putExtra("TopicInfo", topic.await().data);
    }

    private CallClassActivity open() {
        CallClassActivity screen = Robolectric.buildActivity(CallClassActivity.class, intent()).setup().get();
        // The topic layout becomes visible only once the screen has loaded, so open() returns a
        // ready screen.
        await(() -> binding(screen).topicLayout.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static ActivityCallClassBinding binding(CallClassActivity screen) {
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static View bottomButton(CallClassActivity screen, int index) {
        // The bottom bar's buttons are children of its first child; the tests use index 0 for
        // preview and 1 for changing the topic.
        return ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.ll_call_bottom)).getChildAt(0)).getChildAt(index);
    }

    private static void click(Dialog dialog, int button) {
        assertTrue(dialog.isShowing());
        dialog.getWindow().getDecorView().findViewById(button).performClick();
    }

    /** Waits for the calling overlay and the busy answer, which schedules the next call 20 s on. */
    private CallPopupWindow calling() {
        // The overlay must be a showing CallPopupWindow, and the last task on the looper must be
        // more than 15 s ahead. Only the busy answer's retry, 20 s on, is that far ahead, so the
        // wait ends once that answer has arrived.
        await(() -> shadowOf(app).getLatestPopupWindow() instanceof CallPopupWindow
                && shadowOf(app).getLatestPopupWindow().isShowing()
                && ShadowLooper.shadowMainLooper().getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 15000);
        return (CallPopupWindow) shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void theScreenShowsTheTopicAndStatusPreviewsAndReplacesIt() {
        CallClassActivity screen = open();
        ActivityCallClassBinding binding = binding(screen);
        // The title shows the lesson and the topic name on two lines.
        assertEquals("第3课\n学校生活", binding.titleText.getText().toString());
        assertEquals(3, binding.coursewarePager.getAdapter().getCount());
        assertEquals("老师在线，可以呼叫老师上课", binding.subtitleText.getText().toString());

        // the call notice shows by itself once, and not on the next visit
        PopupWindow notice = shadowOf(app).getLatestPopupWindow();
        assertTrue(notice instanceof CallNoticePopupWindow && notice.isShowing());
        notice.getContentView().findViewById(R.id.tvOK).performClick();
        assertFalse(notice.isShowing());
        // The second visit shows no new notice, so the latest popup is still the first one.
        open();
        assertSame(notice, shadowOf(app).getLatestPopupWindow());

        // preview opens at the same page; Back hands back the page it ends on
        binding.coursewarePager.setCurrentItem(1);
        // The pager is moved to page 1 first, so the test can check that preview opens at that
        // page.
        bottomButton(screen, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
        ViewPager pages = preview.findViewById(R.id.vp_courseware);
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(2);
        preview.findViewById(R.id.ll_return).performClick();
        assertTrue(preview.isFinishing());
        // Robolectric does not return results by itself, so preview's result code and intent are
        // handed back by hand.
        shadowOf(screen).receiveResult(next, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(2, binding.coursewarePager.getCurrentItem());

        // another topic replaces this one
        bottomButton(screen, 1).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        SelectTopicActivity select = Robolectric.buildActivity(SelectTopicActivity.class, next).setup().get();
        ListView list = select.findViewById(R.id.lv_topic);
        await(() -> list.getAdapter().getCount() > 0);
        // Picking the first topic in the list makes the selection screen finish with that topic as
        // its result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        await(select::isFinishing);
        shadowOf(screen).receiveResult(next, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The new topic reaches the title only once the pending bindings have run.
        binding.executePendingBindings();
        assertEquals("第1课\n问候与自我介绍", binding.titleText.getText().toString());
    }

    /** Opens the screen and calls a busy teacher, going on without Wi-Fi. */
    private CallClassActivity callBusyTeacher() {
        // The teacher is set busy before opening, so the first call gets the busy answer and its
        // retry.
        Backend.server().setTeacherBusy(true);
        CallClassActivity screen = open();
        // the overlay's eye animation never ends: from here frames come only as the clock moves
        ShadowChoreographer.setPaused(true);
        binding(screen).topicLayout.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.bt_right);   // no Wi-Fi: 继续上课
        return screen;
    }

    @Test
    public void callingWaitsHangsUpOnConfirmRetriesABusyTeacherAndOpensTheClass() {
        CallClassActivity screen = callBusyTeacher();
        CallPopupWindow popup = calling();
        // The hang-up control is the second child of the overlay's content view.
        View hangUp = ((ViewGroup) popup.getContentView()).getChildAt(1);
        hangUp.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm, R.id.bt_right);                      // 继续等待
        assertTrue(popup.isShowing());
        hangUp.performClick();
        click(confirm, R.id.bt_left);                       // 挂断
        assertFalse(popup.isShowing());
        // 30 s takes the clock past the 20 s retry. The overlay staying hidden shows that hanging
        // up cancelled the retry.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        settle(300);
        assertFalse(popup.isShowing());                     // no retry after hanging up

        binding(screen).topicLayout.performClick();             // asked only once
        popup = calling();
        // 19 s after the busy answer the overlay is still calling, its chronometer reads 00:19 and
        // no class has opened. Freeing the teacher and moving the 20th second lets the retry reach
        // the server and open AVChatActivity.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertTrue(popup.isShowing());
        assertEquals("00:19", ((TextView) popup.getContentView().findViewById(R.id.chronometer)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        Backend.server().setTeacherBusy(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CallPopupWindow waiting = popup;
        await(() -> !waiting.isShowing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), next.getComponent().getClassName());
        ClassroomInfo classroom = next.getParcelableExtra(ClassroomInfo.TAG);
        // The channel name is built as "class_" followed by the call log id.
        assertEquals("class_" + classroom.getCall_log_id(), classroom.getChannel_name());

        // back from the class, leaving asks first and then ends that call
        shadowOf(screen).receiveResult(next, 406, null);
        ((ViewGroup) screen.findViewById(R.id.ll_call_top)).getChildAt(0).performClick();  // back
        // The class screen's result is handed back by hand. The back button is the first child of
        // the top bar, and its dialog asks before the screen ends the call and finishes.
        click(ShadowDialog.getLatestDialog(), R.id.bt_right);  // 离开
        await(screen::isFinishing);
    }

    @Test
    public void hangingUpCancelsTheBusyRetryAndCallingAgainWaitsItsOwn() {
        CallClassActivity screen = callBusyTeacher();
        ((ViewGroup) calling().getContentView()).getChildAt(1).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.bt_left);    // 挂断
        // calling again 10 s later: only this call's own retry, 20 s on, calls once more
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        binding(screen).topicLayout.performClick();
        CallPopupWindow popup = calling();
        Backend.server().setTeacherBusy(false);
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);      // past the hung-up call's retry
        settle(300);
        // Had the hung-up call's retry still run at its 20 s mark, the teacher, now free, would
        // have opened the class. The overlay still calling with nothing started shows that only
        // the new call's own retry, 20 s after that call, is left.
        assertTrue(popup.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theRejoinPromptEntersTheCallOfTheLatestStatus() {
        Backend.Result<ClassroomInfo> first = new Backend.Result<ClassroomInfo>() { };
        new StudentApi("test").callTopic("103", first);
        first.await();
        // A call is already open on the server when the screen opens, so the screen shows its
        // rejoin prompt.
        ActivityController<CallClassActivity> controller = Robolectric.buildActivity(CallClassActivity.class, intent()).setup();
        CallClassActivity screen = controller.get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // that call ends elsewhere and another starts; coming back shows the prompt for the new one
        Backend.Result<Object> end = new Backend.Result<Object>() { };
        new StudentApi("test").endClass(first.data.getCall_log_id(), end);
        end.await();
        Backend.Result<ClassroomInfo> second = new Backend.Result<ClassroomInfo>() { };
        new StudentApi("test").callTopic("103", second);
        second.await();
        boolean[] dismissed = new boolean[1];
        prompt.setOnDismissListener(d -> dismissed[0] = true);
        // Coming back runs pause, stop, restart and resume. The screen must dismiss the old prompt
        // and show it again for the second call, which the dismiss flag and isShowing check
        // together.
        controller.pause().stop().restart().resume();
        await(() -> dismissed[0] && prompt.isShowing());
        click(prompt, R.id.bt_right);                            // 进入课堂
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ClassroomInfo entered = shadowOf(screen).getNextStartedActivity().getParcelableExtra(ClassroomInfo.TAG);
        // Entering the class uses the second call, not the one the prompt first showed.
        assertEquals(second.data.getCall_log_id(), entered.getCall_log_id());
    }
}
