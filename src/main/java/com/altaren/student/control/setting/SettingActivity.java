/*
 * Settings screen with three actions routed through one click handler bound into the layout:
 * opening ModifyPwdActivity, opening AboutSuperTeacherActivity, or logging out after confirmation.
 * Logout runs only from the confirm button of a HintDialog, and the cancel button only dismisses
 * the dialog. The logout request goes through the inherited loadingHelper, and its response is not
 * used.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivitySettingBinding;
import com.altaren.student.control.user.ModifyPwdActivity;
import com.altaren.student.control.welcome.RegisterLoginActivity;
import com.altaren.student.utils.ClickCallback;

/**
 * Description: 设置界面
 */

public class SettingActivity extends BaseActivity {

    private ActivitySettingBinding binding;

    /**
     * Logout sequence, run only after the user confirms. It finishes every activity, logs out of
     * AgoraHelp, sends the logout request, wipes the default preferences and then opens
     * RegisterLoginActivity.
     */
    private void logout() {

        ActivityStack.getInstance().finishAll();
        AgoraHelp.getInstance().logout();
        // The request is sent before the default preferences are cleared, so it still runs while
        // the stored values exist; swapping these two lines would send it after they are wiped.
        sendLogoutRequest();
        PrefsHelper.getDefault().clear();
        Intent intent = new Intent(this,RegisterLoginActivity.class);
        startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TCAgent.onEvent(this, "135");

        setContentView(R.layout.activity_setting);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);

        // SettingClickHandler is the layout's single click target, and it tells the clicked views
        // apart by id.
        binding.setHandler(new SettingClickHandler());
    }

    public class SettingClickHandler implements ClickCallback {
        @Override
        public void onClick(View v) {
            // Dispatch is by view id, and any id not listed falls to default and does nothing.
            switch (v.getId()) {
                case R.id.rl_modify_pwd:
                    TCAgent.onEvent(SettingActivity.this, "136");
                    startActivity(new Intent(SettingActivity.this, ModifyPwdActivity.class));
                    break;
                case R.id.rl_about_super_teacher:
                    TCAgent.onEvent(SettingActivity.this, "137");
                    startActivity(new Intent(SettingActivity.this, AboutSuperTeacherActivity.class));
                    break;


                case R.id.tv_logout:
                    // The dialog gets the cancel label first and the confirm label second, and the
                    // listeners follow in the same order, so the second listener is the confirm
                    // path.
                    new HintDialog(SettingActivity.this)
                            .setContent(getResources().getString(R.string.are_you_sure_exit))
                            .setButtons(getResources().getString(R.string.cancel),
                                    getResources().getString(R.string.ok),
                                    new HintDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(HintDialog dialog, View v) {
                                            dialog.dismiss();
                                        }
                                    }, new HintDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(HintDialog dialog, View v) {
                                            dialog.dismiss();
                                            // The dialog is dismissed before logout() finishes the
                                            // activities, so it is not left attached to a finished
                                            // window.
                                            logout();
                                        }
                                    })
                            .show();
                    break;
                default:
                    break;
            }
        }
    }

    private void sendLogoutRequest() {
        // Every callback body is empty, so neither success nor failure changes anything, and the
        // local logout goes ahead whatever the server answers.
        loadingHelper.logout(new JsonCallback() {
            @Override
            protected void onFailure(int what, String message, int errorType) {

            }

            @Override
            protected void onSuccess(int code, Object result, String message) {

            }

            @Override
            public void onStart(int requestCode) {

            }
        });
    }

}
