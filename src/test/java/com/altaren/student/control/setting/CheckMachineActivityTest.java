/*
 * Walks the device check from start screen to audio check, video check and result. Each step is
 * built from the Intent the previous one started, checked by class name in next. The audio outcome
 * travels as the int extra "audio", and the result screen gets both "audio" and "video"; in these
 * assertions 1 shows as normal and 0 as abnormal. Clicks are followed by a 100 ms looper advance
 * so posted UI work runs before asserting. Every test starts with a logged-in user.
 */
package com.altaren.student.control.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.entity.UserInfo;
import com.altaren.test.Backend;

import io.agora.rtc.RtcEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.altaren.test.Screens.byText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device check: start, audio echo test, local camera view in the user's own channel, result of each step.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckMachineActivityTest {
    /**
     * The application, used for string lookups and for the shadow that records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.server();
        // The video step joins a channel tied to the user, so a user must be logged in first.
        Backend.logIn("13800000000", "123456");
    }

    /**
     * Finds the view whose text is the given string resource, clicks it, then advances the looper
     * 100 ms so delayed updates from the click are applied.
     */
    private void click(Activity screen, int text) {
        byText(screen.getWindow().getDecorView(), app.getString(text)).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Checks that the Intent targets the expected class before building it, so a wrong screen
     * fails here rather than later in a cast.
     */
    private <T extends Activity> T next(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds the result screen straight from the two outcomes, skipping the earlier steps, so each
     * combination can be checked alone.
     */
    private CheckResultActivity result(int audio, int video) {
        Intent intent = new Intent(app, CheckResultActivity.class).putExtra("audio", audio).putExtra("video", video);
        CheckResultActivity result = next(CheckResultActivity.class, intent);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return result;
    }

    @Test
    public void theCheckRunsAudioThenVideoAndShowsEachOutcome() {
        MyApplication.getInstance().saveUserInfo(UserInfo.newInstance()); // the user as kept, after a restart
        CheckMachineActivity machine = Robolectric.buildActivity(CheckMachineActivity.class).setup().get();
        click(machine, R.string.check_machine_start);
        // The start screen closes itself once the check begins.
        assertTrue(machine.isFinishing());

        CheckAudioActivity audio = next(CheckAudioActivity.class, shadowOf(app).getNextStartedActivity());
        click(audio, R.string.check_audio_start);
        // While the echo test runs, the start button's text changes to the checking string and it
        // is disabled, so it cannot be started twice.
        TextView start = byText(audio.getWindow().getDecorView(), app.getString(R.string.check_audio_checking));
        assertFalse(start.isEnabled());
        assertNotNull(byText(audio.getWindow().getDecorView(), app.getString(R.string.check_audio_question)));
        click(audio, R.string.check_audio_ok);
        assertTrue(audio.isFinishing());

        Intent toVideo = shadowOf(app).getNextStartedActivity();
        // Answering OK passes audio 1 on to the video step.
        assertEquals(1, toVideo.getIntExtra("audio", -1));
        CheckVideoActivity video = next(CheckVideoActivity.class, toVideo);
        ViewGroup container = video.findViewById(R.id.fl_video_container);
        // The container holds exactly one SurfaceView, the local camera view.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof SurfaceView);
        // The engine must have joined the check channel for this logged-in user.
        assertEquals("check_10001", RtcEngine.channel());
        // Answering bad for video, with audio good, should lead to the content_3 text on the
        // result screen.
        click(video, R.string.check_video_bad);
        assertTrue(video.isFinishing());

        CheckResultActivity result = next(CheckResultActivity.class, shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View root = result.getWindow().getDecorView();
        assertNotNull(byText(root, "音频：正常"));
        assertNotNull(byText(root, "视频：异常"));
        assertNotNull(byText(root, app.getString(R.string.check_result_content_3)));
        click(result, R.string.check_result_close);
        assertTrue(result.isFinishing());
    }

    @Test
    public void theResultNamesWhatFailed() {
        // Audio 0 with video 1 reports abnormal audio and content_2; audio 0 with video 0 gives
        // content_4.
        View root = result(0, 1).getWindow().getDecorView();
        assertNotNull(byText(root, "音频：异常"));
        assertNotNull(byText(root, app.getString(R.string.check_result_content_2)));
        assertNotNull(byText(result(0, 0).getWindow().getDecorView(), app.getString(R.string.check_result_content_4)));
        // With both at 1, the content_4 text must be absent.
        root = result(1, 1).getWindow().getDecorView();
        assertNotNull(byText(root, "视频：正常"));
        assertNull(byText(root, app.getString(R.string.check_result_content_4)));
    }

    @Test
    public void theVideoCheckHangsUpAndClosesAfterThreeMinutes() {
        Intent intent = new Intent(app, CheckVideoActivity.class).putExtra("audio", 0);
        CheckVideoActivity video = next(CheckVideoActivity.class, intent);
        // At 179 s the video check is still open; one more second, 180 s in all, closes it.
        ShadowLooper.idleMainLooper(179, TimeUnit.SECONDS);
        assertFalse(video.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(video.isFinishing());
        // A timed-out check closes without starting the result screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
