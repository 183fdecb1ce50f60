/*
 * First step of the password reset: formats a typed phone number into space-separated groups,
 * checks that it has 11 digits, and calls sendResetCode. On success it opens CheckCaptchaActivity
 * with the number; on failure it shows the server message. phoneFormatWatcher and a
 * RequiredFieldsWatcher both listen to the same field. onClick removes the inserted spaces before
 * checking and sending.
 */
package com.altaren.student.control.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.utils.RequiredFieldsWatcher;
import com.altaren.student.widget.AppTitleBar;

/**
 * 发送验证码
 */
public class SendCaptchaActivity extends BaseActivity implements View.OnClickListener {

	private AppTitleBar titleBar;
	private EditText phoneInput;
	private Button sendButton;
	private String phoneNumber;
	private SpannableString titleSpan;

	// inserts spaces so the number reads in groups of 3-4-4
	private final TextWatcher phoneFormatWatcher = new TextWatcher() {

		// Captured in beforeTextChanged and compared in onTextChanged to tell typing from
		// deleting.
		private int beforeLength;
		private int afterLength;

		@Override
		public void afterTextChanged(Editable s) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			beforeLength = s.length();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			afterLength = s.length();
			if (beforeLength < afterLength) {
				// When the text grows to 4 or 9 characters, a space goes before the last
				// character: "1381" becomes "138 1", and "138 12345" becomes "138 1234 5". The
				// insert re-enters this watcher with lengths 4 to 5 (or 9 to 10), which matches
				// neither case, so it stops there.
				if (afterLength == 4 || afterLength == 9) {
					phoneInput.getText().insert(afterLength - 1, " ");
				}
			} else {
				// When the text shrinks, a trailing space is removed too, so deleting from "138 1"
				// leaves "138" rather than "138 ". The nested delete finds a digit at the end and
				// does nothing further.
				if (afterLength >= 1 && s.charAt(afterLength - 1) == ' ') {
					phoneInput.getText().delete(afterLength - 1, afterLength);
				}
			}
		}

	};

	private void requestCaptcha(final String phone) {
		loadingHelper.sendResetCode(phone, new JsonCallback() {

			@Override
			protected void onSuccess(int requestId, Object result, String message) {
				hideLoading();
				Intent intent = new Intent(SendCaptchaActivity.this, CheckCaptchaActivity.class);
				intent.putExtra("phoneNumber", phone);
				// CheckCaptchaActivity reads this number under the same "phoneNumber" key.
				startActivity(intent);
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

	private void initTitle() {
		String str = getString(R.string.one);
		try {
			titleSpan = SpannableString.valueOf(str);
			// The first character is coloured and the rest shrunk to 80%. With an empty string the
			// 0..1 span throws, and the empty catch leaves the title bar without it.
			titleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_5)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleSpan.setSpan(new RelativeSizeSpan(0.8f), 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleBar.setTitleRightContent(titleSpan);
		} catch (Exception e) {
		}
	}

	private void setListeners() {
		RequiredFieldsWatcher detailWatcher = new RequiredFieldsWatcher(sendButton, phoneInput);
		phoneInput.addTextChangedListener(detailWatcher);
		phoneInput.addTextChangedListener(phoneFormatWatcher);
		sendButton.setOnClickListener(this);
	}

	private void initViews() {
		this.titleBar = findViewById(R.id.app_title_bar);
		this.phoneInput = findViewById(R.id.et_send_captcha_phone_number);
		this.sendButton = findViewById(R.id.btn_send_captcha);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_captcha:
			String number = phoneInput.getText().toString().trim();
			if (!StringUtils.isEmpty(number)) {
				// Spaces added by the watcher are stripped before counting: "138 1234 5678" yields
				// 11 digits and is sent, while any other count gets a toast.
				phoneNumber = number.replaceAll(" ", "");
				if (phoneNumber.length() == 11) {
					requestCaptcha(phoneNumber);
				} else {
					ToastUtils.show(getString(R.string.please_input_correct_phone_number));
				}
			} else {
				ToastUtils.show(getString(R.string.please_input_phone_number));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_captcha);
		// Logs an analytics event through TCAgent before the views are set up.
		TCAgent.onEvent(this, "102");
		initViews();
		initTitle();
		setListeners();
	}
}
