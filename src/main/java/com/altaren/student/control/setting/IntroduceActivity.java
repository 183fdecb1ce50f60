/*
 * Menu of four introduction topics, each opening IntroduceWebActivity with a page address and a
 * title. The addresses come from the introduce_url string array at fixed indices 0 to 3, so the
 * array needs at least four entries.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivityIntroduceBinding;

public class IntroduceActivity extends BaseActivity {
    private ActivityIntroduceBinding binding;
    private String[] urls;
    /**
     * One intent reused by every button. Each click overwrites url and title before starting it,
     * and join is never set, so the web screen reads its default of 0.
     */
    private Intent webIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_introduce);
        binding.setClickHandler(new ClickHandler());
        urls = getResources().getStringArray(R.array.introduce_url);
        webIntent = new Intent(this, IntroduceWebActivity.class);
    }

    public class ClickHandler {

        public void onClassClick(View v) {
            webIntent.putExtra("url", urls[0]);
            webIntent.putExtra("title", getString(R.string.introduce_class));
            startActivity(webIntent);
        }

        public void onTeacherClick(View v) {
            webIntent.putExtra("url", urls[1]);
            webIntent.putExtra("title", getString(R.string.introduce_teacher));
            startActivity(webIntent);
        }

        public void onStudentClick(View v) {
            webIntent.putExtra("url", urls[2]);
            webIntent.putExtra("title", getString(R.string.introduce_student));
            startActivity(webIntent);
        }

        public void onNoticeClick(View v) {
            webIntent.putExtra("url", urls[3]);
            webIntent.putExtra("title", getString(R.string.introduce_notice));
            startActivity(webIntent);
        }
    }
}
