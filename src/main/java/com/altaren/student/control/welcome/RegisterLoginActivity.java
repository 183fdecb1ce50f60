/*
 * Entry screen with a swipeable three-image guide and buttons that open login or phone
 * registration. onCreate first looks up the views. It may then forward straight to LoginActivity
 * with an outType given through start. After that it builds the guide pager and binds the clicks.
 * The lookups must come first because the later steps use those fields.
 */
package com.altaren.student.control.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.control.register.RegisterPhoneActivity;

import java.util.ArrayList;
import java.util.List;

public class RegisterLoginActivity extends BaseActivity {

    /**
     * Puts outType under the same "outType" key that forwardToLoginAndInitGuide reads; passing -1
     * cannot be told from no extra, so it opens this screen without forwarding.
     */
    public static void start(Context context, int outType) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterLoginActivity.class);
        intent.putExtra("outType", outType);
        context.startActivity(intent);
    }

    private Button loginButton;

    private Button registerButton;

    private ViewPager guidePager;

    private NavHelpAdapter guideAdapter;
    private List<Integer> guideImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_login);
        findViews();
        forwardToLoginAndInitGuide(savedInstanceState);
        bindListeners();
    }

    private void forwardToLoginAndInitGuide(Bundle savedInstanceState) {
        // -1 is the default for a missing extra. A plain start without it, as WelcomeActivity
        // does, stays on this screen, and so does a rebuilt one (saved state), which has already
        // sent the user on.
        int outType = getIntent().getIntExtra("outType", -1);
        // This screen is not finished when forwarding, so LoginActivity opens on top of it and
        // this one stays beneath it in the task with the guide already built.
        if (outType != -1 && savedInstanceState == null){
            LoginActivity.start(this, outType);
        }
        // The order here sets the page order, so bg_nav_help_1 is page 0; the adapter copies this
        // list, so changing it later has no effect without another replaceItems.
        guideImages = new ArrayList<>();
        guideImages.add(R.drawable.bg_nav_help_1);
        guideImages.add(R.drawable.bg_nav_help_2);
        guideImages.add(R.drawable.bg_nav_help_3);
        guideAdapter = new NavHelpAdapter(this);
        guideAdapter.replaceItems(guideImages);
        guidePager.setAdapter(guideAdapter);
    }

    private void findViews() {
        loginButton = findViewById(R.id.btn_welcome_login);
        registerButton = findViewById(R.id.btn_welcome_register);
        guidePager = findViewById(R.id.vp_nav_help);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain intent with no outType, unlike the forwarding path above.
                Intent intent = new Intent(RegisterLoginActivity.this,
                        LoginActivity.class);
                startActivity(intent);
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterLoginActivity.this,
                        RegisterPhoneActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
