/*
 * Help screen that binds itself into its data-binding layout, whose click handlers call onOpenQQ
 * or onProblem; the first launches an external chat intent and the second opens ProblemActivity.
 * Opening the screen and starting the chat each record an analytics event through TCAgent.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.HelpBinding;

/**
 * Description: 帮助界面
 */

public class HelpActivity extends BaseActivity {

    private HelpBinding binding;

    private void setListeners() {
        // Exposes this activity to the layout as its activity variable, which is how the layout
        // reaches the public handler methods.
        binding.setActivity(this);
    }

    private void initViews() {
    }

    public void onOpenQQ(View view) {      //QQ
        openQq();
    }

    public void onProblem(View view) {
        startActivity(new Intent(this,ProblemActivity.class));
    }

    // 打开QQ
    private void openQq() {
        TCAgent.onEvent(this, "132");
        // startActivity throws when no installed app handles the URI scheme, and the catch shows a
        // toast instead of letting the screen crash.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(R.string.open_qq_error);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onEvent(this, "131");
        // binding is assigned here, before setListeners() dereferences it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help);
        initViews();
        setListeners();
    }
}
