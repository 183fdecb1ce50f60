/*
 * Runs the video part of the device check. It starts the RTC engine with video, adds the local
 * video view to videoContainer, and joins the channel named in the stored user info. After a
 * successful join, a Handler message hangs up after a delay, and the engine's leave callback
 * finishes the activity. The next and bad buttons leave the channel and forward this activity's
 * own intent to CheckResultActivity with a video extra of 1 or 0, so the audio extra from the
 * previous step comes along.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;

import com.altaren.engine.utils.LogUtil;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.app.MyApplication;
import com.altaren.student.databinding.ActivityCheckVideoBinding;
import com.altaren.student.entity.UserInfo;

import io.agora.rtc.IRtcEngineEventHandler;

public class CheckVideoActivity extends BaseActivity {
    private ActivityCheckVideoBinding binding;
    private AgoraEventCallback eventHandler;
    private AgoraHelp agoraHelp;
    private SurfaceView localView;
    private UserInfo userInfo;
    private Handler handler;
    /**
     * what-code of the hang-up message that onJoinChannelSuccess posts and handleMessage acts on.
     */
    private static final int HANDLER_HANG_UP = 0x01;

    // This is to set SDK event callback
    public class AgoraEventCallback extends IRtcEngineEventHandler {
        public void onError(final int err) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.error("声网视频sdk异常:" + err);
                }
            });
        }

        /**
         * The delay is 180 * 1000 = 180000 ms. Because the message goes through handler,
         * leaveChannel runs on the thread where onCreate built the handler.
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Hang up the test call after three minutes
            handler.sendEmptyMessageDelayed(HANDLER_HANG_UP, 180 * 1000);
        }

        public void onLeaveChannel(RtcStats stats) {
            // runOnUiThread runs finish right away when already on the UI thread, and posts it
            // otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    private void initAgora() {
        eventHandler = new AgoraEventCallback();
        agoraHelp = AgoraHelp.getInstance();
        agoraHelp.initRtcEngine(this, eventHandler);
        agoraHelp.startVideo();
        localView = agoraHelp.createLocalView(this);
        binding.videoContainer.addView(localView);
        // userInfo must already be set here; onCreate assigns it before calling initAgora.
        agoraHelp.joinChannel(userInfo.getChannel_key(), userInfo.getChannel_name(), "", userInfo.getAgora_id());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_video);
        binding.setClickHandler(new ClickHandler());
        userInfo = MyApplication.getInstance().getUserInfo();
        // Created before initAgora, so the handler already exists when the join callback posts to
        // it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_HANG_UP:
                        agoraHelp.leaveChannel();
                        break;
                }
            }
        };
        initAgora();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agoraHelp.leaveChannel();
        // Removing all messages drops a pending hang-up, so it cannot reach a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    public class ClickHandler {
        public void onNextClick(View v) {
            agoraHelp.leaveChannel();
            // Reuses the intent that started this screen, so the audio extra set by
            // CheckAudioActivity reaches CheckResultActivity next to the new video extra. For
            // example, audio 1 with video 0 shows content_3.
            Intent intent = CheckVideoActivity.this.getIntent();
            intent.setClass(CheckVideoActivity.this, CheckResultActivity.class);
            intent.putExtra("video", 1);
            startActivity(intent);
            finish();
        }

        public void onVideoBad(View v) {
            agoraHelp.leaveChannel();
            Intent intent = CheckVideoActivity.this.getIntent();
            intent.setClass(CheckVideoActivity.this, CheckResultActivity.class);
            intent.putExtra("video", 0);
            startActivity(intent);
            finish();
        }
    }
}
