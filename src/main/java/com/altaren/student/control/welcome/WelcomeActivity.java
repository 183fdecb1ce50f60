package com.altaren.student.control.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.altaren.engine.utils.PrefsHelper;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.main.MainActivity;

public class WelcomeActivity extends BaseActivity {

    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // After a 3-second splash, a stored non-empty "user_id" goes to MainActivity; otherwise
        // the register/login screen opens. Either way this screen finishes, so Back does not
        // return to it. Leaving the splash before then drops the hand-on in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty((String) PrefsHelper.getDefault().get(
                        "user_id", ""))) {
                    WelcomeActivity.this.startActivity(new Intent(
                            WelcomeActivity.this, MainActivity.class));
                }else {
                    openRegisterLogin();
                }
                WelcomeActivity.this.finish();
            }
        }, 3000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Only opens RegisterLoginActivity, without an "outType" extra.
     */
    private void openRegisterLogin() {
        startActivity(new Intent(this, RegisterLoginActivity.class));
    }

}
