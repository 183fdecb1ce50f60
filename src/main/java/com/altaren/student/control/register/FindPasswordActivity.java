/*
 * Final step of the password reset: reads the phone number and verified code from the Intent,
 * takes a new password, and sends all three to resetPassword. validatePassword trims the input,
 * checks its length and stores the result in the password field the request reads, so it must run
 * before the request. A show/hide button swaps the field's transformation method. A successful
 * reset calls finishAll on ActivityStack and then opens LoginActivity.
 */
package com.altaren.student.control.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.utils.InputFilterWatcher;
import com.altaren.student.utils.RequiredFieldsWatcher;
import com.altaren.student.widget.AppTitleBar;

/**
 * 填写新密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

	private AppTitleBar titleBar;
	private EditText passwordInput;
	private Button completeButton;
	private Button showButton;
	private SpannableString titleSpan;

	/**
	 * Set only by validatePassword; holds the trimmed text that resetPassword sends.
	 */
	private String password;
	private String captcha;
	private String phoneNumber;

	private void initData() {
		String str = getString(R.string.three);
		// Same title styling as the other steps; with an empty string, the 0..1 span throws and
		// the styling is silently skipped.
		try {
			titleSpan = SpannableString.valueOf(str);
			titleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_5)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleSpan.setSpan(new RelativeSizeSpan(0.8f), 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleBar.setTitleRightContent(titleSpan);
		} catch (Exception e) {
		}
		// Extras put by CheckCaptchaActivity; either is null if the Intent lacks it.
		this.phoneNumber = getIntent().getStringExtra("phoneNumber");
		this.captcha = getIntent().getStringExtra("captcha");
	}

	private void setListeners() {
		// The same password field feeds two watchers, registered in this order: the
		// RequiredFieldsWatcher bound to completeButton, then InputFilterWatcher.
		RequiredFieldsWatcher passwordWatcher = new RequiredFieldsWatcher(completeButton, passwordInput);
		passwordInput.addTextChangedListener(passwordWatcher);
		passwordInput.addTextChangedListener(new InputFilterWatcher(passwordInput));

		completeButton.setOnClickListener(this);
		showButton.setOnClickListener(this);
	}

	private void initViews() {
		this.titleBar = findViewById(R.id.app_title_bar);
		this.passwordInput = findViewById(R.id.et_find_password);
		this.completeButton = findViewById(R.id.btn_find_password_complete_and_login);
		this.showButton = findViewById(R.id.btn_find_password_show);
	}

	private boolean validatePassword() {
		boolean valid = false;
		// Leading and trailing spaces are trimmed before checking, so "  abc  " counts as 3
		// characters and is rejected.
		password = passwordInput.getText().toString().trim();
		if (StringUtils.isEmpty(password)) {
			ToastUtils.show(getString(R.string.please_input_password));
		} else if (password.length() < 6 || password.length() > 15) {
			ToastUtils.show(getString(R.string.password_length_restrict));
		} else {
			valid = true;
		}

		return valid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_find_password_show:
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
		case R.id.btn_find_password_complete_and_login:
			// Runs before validation, so the keyboard closes whether or not the request goes out.
			hideKeyboard();
			if (validatePassword()) {
				loadingHelper.resetPassword(phoneNumber, password, captcha, new JsonCallback() {

					@Override
					protected void onSuccess(int requestId, Object result, String message) {
						hideLoading();
						// finishAll runs first and LoginActivity is started after it, so the login
						// screen is opened only once that call has returned.
						ActivityStack.getInstance().finishAll();
						startActivity(new Intent(FindPasswordActivity.this, LoginActivity.class));
					}

					@Override
					protected void onFailure(int requestId, String msg, int statusCode) {
						hideLoading();
						ToastUtils.show(msg);
					}

					@Override
					public void onStart(int requestId) {
						showLoading("");
					}
				});
			}
			break;
		case R.id.tv_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		initViews();
		initData();
		setListeners();
	}
}
