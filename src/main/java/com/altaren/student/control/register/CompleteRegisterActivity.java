/*
 * Final registration screen that offers to continue to a recommendation screen or skip straight to
 * the main screen. Tapping next opens RecommendActivity for a result. A result code of 410 from a
 * launched activity forwards to MainActivity with the returned intent's extras. The title's skip
 * action opens MainActivity directly, and going back reopens the register/login screen. Each path
 * to MainActivity also finishes this activity.
 */
package com.altaren.student.control.register;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivityCompleteRegisterBinding;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.recommend.RecommendActivity;
import com.altaren.student.control.welcome.RegisterLoginActivity;

public class CompleteRegisterActivity extends BaseActivity {

    private ActivityCompleteRegisterBinding binding;

    private void initTitleBar() {
        binding.titleBar.new AppTitleInfo() {
            @Override
            protected void onCreate() {
                super.onCreate();
                leftVisibility = false;
                titleRightContent = getString(R.string.register_skip);
            }

            @Override
            public void onTitleRight(View v) {
                TCAgent.onEvent(CompleteRegisterActivity.this, "208");
                Intent intent = new Intent(CompleteRegisterActivity.this, MainActivity.class);
                // Skipping tells MainActivity so through tag_is_recommend set to 1.
                intent.putExtra("tag_is_recommend", 1);
                startActivity(intent);
                finish();
            }
        }.intoTitle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so 410 from any activity started
        // for a result here triggers the jump. Other codes do nothing.
        switch (resultCode) {
            case 410:
                // When the returning activity sent no data, an empty intent is made so setClass
                // can still be applied. Otherwise the returned extras are carried into
                // MainActivity.
                if (data == null) {
                    data = new Intent();
                }
                data.setClass(this, MainActivity.class);
                startActivity(data);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the register/login screen before the default back handling closes this one.
        startActivity(new Intent(this, RegisterLoginActivity.class));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_complete_register);
        binding.setClickHandler(new ClickHandler());
        initTitleBar();
    }

    public class ClickHandler {

        public void onNextClick(View v) {
            TCAgent.onEvent(CompleteRegisterActivity.this, "207");
            Intent intent = new Intent(CompleteRegisterActivity.this, RecommendActivity.class);
            // 411 is the request code. onActivityResult never reads it.
            startActivityForResult(intent, 411);
        }
    }
}
