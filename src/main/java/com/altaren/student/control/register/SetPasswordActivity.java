/*
 * Last step of registration: takes the phone number from the Intent and a password, registers,
 * then logs in automatically. One JsonCallback serves both requests and branches on requestId: 1
 * is the register call made from onClick, and 2 is the login started when the success dialog is
 * dismissed. A successful login with a user id commits the UserInfo and opens MainActivity. A
 * failed login, or one returning an empty id, sends the user to LoginActivity instead.
 * validatePassword must succeed before registering, because it fills the password field that both
 * requests read.
 */
package com.altaren.student.control.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;

import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.PromptDialog;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.InputFilterWatcher;
import com.altaren.student.utils.RequiredFieldsWatcher;
import com.altaren.student.widget.ClearEditText;

/**
 * 设置密码，完成注册
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText passwordInput;
	private Button completeButton;
	private Button showButton;

	private String phoneNumber;
	private String password;
	private UserInfo user;
	/**
	 * Built in setListeners during onCreate, so it is set before any click can reach onClick or
	 * the dismiss listener.
	 */
	private JsonCallback<UserInfo> loginCallback;

	private void initData() {
		phoneNumber = getIntent().getStringExtra("phoneNumber");
	}

	private void setListeners() {

		RequiredFieldsWatcher detailWatcher = new RequiredFieldsWatcher(completeButton, passwordInput);
		passwordInput.addTextChangedListener(detailWatcher);
		passwordInput.addTextChangedListener(new InputFilterWatcher(passwordInput));

		completeButton.setOnClickListener(this);
		showButton.setOnClickListener(this);

		loginCallback = new JsonCallback<UserInfo>() {

			@Override
			public void onSuccess(int requestId, UserInfo user, String message) {
				switch (requestId) {
				case 1: // register request

					hideLoading();
					// Login starts only after the dialog closes, reusing this callback with id 2
					// and the same phone and password.
					PromptDialog.create(SetPasswordActivity.this).setDismissCallback(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							loadingHelper.login(2, phoneNumber, password, loginCallback);
						}
					}).showSuccess(getString(R.string.register_success));
					// Runs right after the dialog is shown, before the user dismisses it.
					ActivityStack.getInstance().finishByClass(RegisterPhoneActivity.class);
					break;
				case 2: // login request
					// A login reply without a user id goes through onFailure with a generic
					// message and status -3100. It therefore takes the same path to LoginActivity
					// as a real failure.
					if (StringUtils.isEmpty(user.getUser_id())) {
						onFailure(requestId, getString(R.string.generic_server_down), -3100);
					} else {
						// Kept in the field and committed before MainActivity starts.
						SetPasswordActivity.this.user = user;
						SetPasswordActivity.this.user.commit();
						startActivity(new Intent(SetPasswordActivity.this, MainActivity.class));
						finish();
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onFailure(int requestId, String msg, int statusCode) {
				// Only a failed login leaves the screen; a failed register stays here so the user
				// can try again. In both cases loading is hidden and the message is shown.
				switch (requestId) {
				case 2:
					// 跳转到登录页面
					goToLogin();
					break;
				default:
					break;
				}
				hideLoading();
				ToastUtils.show(msg);
			}

			@Override
			public void onStart(int requestId) {
				// Register shows a loading indicator with an empty message; login shows the
				// R.string.logining text.
				switch (requestId) {
				case 1:
					showLoading("");
					break;
				case 2:
					showLoading(getResources().getString(R.string.logining));
					break;
				default:
					break;
				}
			}
		};
	}

	private void initViews() {
		this.passwordInput = findViewById(R.id.cet_password);
		this.completeButton = findViewById(R.id.btn_complete_register);
		this.showButton = findViewById(R.id.btn_show);
	}

	private boolean validatePassword() {
		// The trimmed text must be 6 to 15 characters inclusive. Only then is it saved in
		// password, so a rejected attempt leaves the previous value.
		String str = passwordInput.getText().toString().trim();
		if (StringUtils.isEmpty(str)) {
			ToastUtils.show(getString(R.string.please_set_password));
			return false;
		} else if (str.length() < 6 || str.length() > 15) {
			ToastUtils.show(getString(R.string.password_length_restrict));
			return false;
		}
		password = str;
		return true;
	}

	private void goToLogin() {
		// Closes this screen and opens LoginActivity in its place.
		finish();
		startActivity(new Intent(this, LoginActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_show:
			// Compares by identity with the shared PasswordTransformationMethod instance. Any
			// other method, including none, counts as shown, so a tap in that state masks the
			// text.
			if (passwordInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
				// 设置为显示密码
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				showButton.setText(R.string.hide);
			} else {
				// 隐藏密码
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				showButton.setText(R.string.show);
			}
			break;
		case R.id.btn_complete_register:
			if (validatePassword()) {
				loadingHelper.register(1, phoneNumber, password, loginCallback);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);
		initViews();
		initData();
		setListeners();
	}

}
