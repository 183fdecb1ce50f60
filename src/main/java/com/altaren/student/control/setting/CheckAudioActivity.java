/*
 * Runs an audio check through the shared AgoraHelp engine and records the user's verdict. onCreate
 * sets up the engine with an event handler, and a tap on start begins the check once. The ok and
 * bad buttons stop the check, open CheckVideoActivity with an audio extra of 1 or 0, and then
 * finish. onDestroy also stops the check.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.databinding.ActivityCheckAudioBinding;

import io.agora.rtc.IRtcEngineEventHandler;

public class CheckAudioActivity extends BaseActivity {
    private ActivityCheckAudioBinding binding;
    /**
     * Set to true once startAudioCheck succeeds and never reset, so later taps on start do nothing
     * while this activity lives.
     */
    private boolean audioChecking;
    private AgoraEventCallback eventHandler;
    private AgoraHelp agoraHelp;

    // This is to set SDK event callback
    public class AgoraEventCallback extends IRtcEngineEventHandler {

        public void onLeaveChannel(RtcStats stats) {
        }
    }

    private void initAgora() {
        eventHandler = new AgoraEventCallback();
        agoraHelp = AgoraHelp.getInstance();
        agoraHelp.initRtcEngine(this, eventHandler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_audio);
        binding.setClickHandler(new ClickHandler());
        initAgora();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agoraHelp.stopAudioCheck();
    }

    public class ClickHandler {
        public void onStartCheck(View view) {
            if (!audioChecking) {
                // A return of 0 counts as success. Any other value leaves audioChecking false, so
                // the user can tap start again.
                if (agoraHelp.startAudioCheck() == 0) {
                    audioChecking = true;
                    binding.setChecking(audioChecking);
                }
            }
        }

        public void onAudioOk(View view) {
            agoraHelp.stopAudioCheck();
            Intent intent = new Intent(CheckAudioActivity.this, CheckVideoActivity.class);
            // The audio verdict travels forward in this extra. CheckVideoActivity reuses its own
            // starting intent, so the value reaches CheckResultActivity.
            intent.putExtra("audio", 1);
            startActivity(intent);
            finish();
        }

        public void onAudioBad(View v) {
            agoraHelp.stopAudioCheck();
            Intent intent = new Intent(CheckAudioActivity.this, CheckVideoActivity.class);
            intent.putExtra("audio", 0);
            startActivity(intent);
            finish();
        }
    }
}
