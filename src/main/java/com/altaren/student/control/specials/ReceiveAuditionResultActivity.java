/*
 * Shows whether claiming an audition succeeded, using the result, special_id and textbook_id
 * extras, and sets the matching icon and binding state. The layout's buttons call
 * ResultClickHandler: close finishes the screen, and retry requests a topic for the textbook. When
 * that request succeeds, it opens CallClassActivity and closes this screen.
 */
package com.altaren.student.control.specials;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivityReceiveAuditionResultBinding;
import com.altaren.student.control.call.CallClassActivity;
import com.altaren.student.entity.TopicInfo;

/**
 * description: 领取试听状态界面
 */

public class ReceiveAuditionResultActivity extends BaseActivity {

    private boolean success;
    private ActivityReceiveAuditionResultBinding binding;
    private String specialId;
    private String textbookId;

    private void requestAudition(String textbookId) {
        // onStart shows a loading overlay, and both success and failure hide it before they
        // continue.
        loadingHelper.loadTopic(textbookId, "", new JsonCallback<TopicInfo>() {
            @Override
            protected void onSuccess(int code, TopicInfo data, String message) {
                hideLoading();
                Intent intent = new Intent(ReceiveAuditionResultActivity.this, CallClassActivity.class);
                // The returned topic is tagged with this screen's special id, and special_type 2
                // is added to the call screen's extras.
                data.setSpecial_id(specialId);
                intent.putExtra(TopicInfo.class.getSimpleName(), data);
                intent.putExtra("special_type", 2);
                startActivity(intent);
                // Finishing after the launch takes the result screen off the back stack, so
                // pressing back from the call does not return here.
                finish();
            }

            @Override
            protected void onFailure(int requestCode, String message, int errorType) {
                hideLoading();
                // On failure the screen stays open, so the user can retry or close.
                ToastUtils.show(message);
            }

            @Override
            public void onStart(int requestCode) {
                showLoading("");
            }
        });
    }

    private void bindListeners() {
        binding.setPresenter(new ResultClickHandler());
    }

    private void showResult() {
        binding.setReceiveSuccess(success);
        if (success) {
            binding.statusIcon.setImageResource(R.drawable.icon_success);
        } else {
            binding.statusIcon.setImageResource(R.drawable.icon_failed);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive_audition_result);
        // A missing result extra counts as failure, and the id extras may be null and are passed
        // on as they are.
        success = getIntent().getBooleanExtra("result", false);
        specialId = getIntent().getStringExtra("special_id");
        textbookId = getIntent().getStringExtra("textbook_id");
        showResult();
        bindListeners();
    }

    public class ResultClickHandler {

        public void onCloseClick(View v) {
            finish();
        }

        public void onRetryClick(View v) {
            requestAudition(textbookId);
        }
    }
}
