/*
 * Shows the combined result of the audio and video checks passed in as the audio and video extras.
 * A value of 1 means the user confirmed that part works, and any other value, including a missing
 * extra (read as 0), counts as bad. The layout receives both values and the click handler, whose
 * getResultText picks the message.
 */
package com.altaren.student.control.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivityCheckResultBinding;

public class CheckResultActivity extends BaseActivity {
    private ActivityCheckResultBinding binding;
    private int audioResult;
    private int videoResult;

    private void initResult() {
        audioResult = getIntent().getIntExtra("audio", 0);
        videoResult = getIntent().getIntExtra("video", 0);
        binding.setAudio(audioResult);
        binding.setVideo(videoResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_result);
        binding.setClickHandler(new ClickHandler());
        initResult();
    }

    public class ClickHandler {

        /**
         * Cases: audio 1 with video 0 gives content_3, audio 0 with video 1 gives content_2, and
         * neither at 1 gives content_4. When both are 1, no branch assigns, so the initial value
         * is returned.
         */
        public String getResultText(int audioCheck, int videoCheck) {
            String content = "";
            if (audioCheck == 1 || videoCheck == 1) {

            } else {
                content = getString(R.string.check_result_content_4);
            }
            if (audioCheck == 1 && videoCheck != 1) {
                content = getString(R.string.check_result_content_3);
            }
            if (audioCheck != 1 && videoCheck == 1) {
                content = getString(R.string.check_result_content_2);
            }
            return content;
        }

        public void onCloseClick(View v) {
            finish();
        }
    }
}
