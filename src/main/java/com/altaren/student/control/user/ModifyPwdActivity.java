/*
 * Changes the user's password. Both fields must be non-blank after trimming before
 * loadingHelper.changePassword is called. On success the server's message is shown, the whole
 * session is torn down and the login screen opens. A second button toggles whether the new
 * password shows as plain text, and the old password field is never touched by it.
 */
package com.altaren.student.control.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.utils.RequiredFieldsWatcher;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private Button confirmButton;
    private Button showButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // Views are looked up before setListeners, which attaches listeners to them; initData does
        // nothing.
        initViews();
        initData();
        setListeners();
    }

    private void initData() {

    }

    private void setListeners() {
        // A single RequiredFieldsWatcher gets the confirm button and both inputs, and it is
        // attached to the text changes of both fields.
        RequiredFieldsWatcher watcher = new RequiredFieldsWatcher(confirmButton, oldPwdInput, newPwdInput);
        oldPwdInput.addTextChangedListener(watcher);
        newPwdInput.addTextChangedListener(watcher);
        confirmButton.setOnClickListener(this);
        showButton.setOnClickListener(this);
    }

    private void initViews() {
        oldPwdInput = findViewById(R.id.et_modify_pwd_old_pwd);
        newPwdInput = findViewById(R.id.et_modify_pwd_new_pwd);
        confirmButton = findViewById(R.id.btn_modify_pwd_confirm);
        showButton = findViewById(R.id.btn_modify_pwd_show);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify_pwd_confirm:
                // Both passwords are trimmed, so leading and trailing spaces are never sent.
                String oldPwd = oldPwdInput.getText().toString().trim();
                String newPwd = newPwdInput.getText().toString().trim();
                if (validateInputs(oldPwd, newPwd)) {
                    loadingHelper.changePassword(oldPwd, newPwd, new JsonCallback() {
                        @Override
                        public void onStart(int what) {
                            showLoading("");
                        }

                        @Override
                        protected void onSuccess(int what, Object data, String message) {
                            hideLoading();
                            ToastUtils.show(message);
                            // logout runs only after success; on failure the user stays here with
                            // the message shown.
                            logout();
                        }

                        @Override
                        protected void onFailure(int what, String message, int errorCode) {
                            hideLoading();
                            ToastUtils.show(message);
                        }
                    });
                }
                break;
            case R.id.btn_modify_pwd_show:
                // Compares by identity with the shared PasswordTransformationMethod instance. When
                // the field uses any other method, a click masks it and sets the label to show.
                if (newPwdInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    // HideReturnsTransformationMethod shows the characters, and the button label
                    // flips to hide.
                    newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showButton.setText(R.string.hide);
                } else {
                    newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showButton.setText(R.string.show);
                }
                break;
        }
    }


    private boolean validateInputs(String oldPwd, String newPwd) {
        boolean valid = false;
        // The old password is checked first, so with both fields empty only the old-password
        // prompt appears.
        if (StringUtils.isEmpty(oldPwd)) {
            ToastUtils.show(getString(R.string.please_input_old_pwd));
        } else if (StringUtils.isEmpty(newPwd)) {
            ToastUtils.show(getString(R.string.please_input_new_pwd));
        } else {
            valid = true;
        }
        return valid;
    }

    private void logout() {
        // Every activity in ActivityStack is finished, AgoraHelp is logged out and the default
        // preferences are cleared, all before LoginActivity starts from this activity's context.
        ActivityStack.getInstance().finishAll();
        AgoraHelp.getInstance().logout();
        PrefsHelper.getDefault().clear();
        Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
        startActivity(intent);
    }
}
