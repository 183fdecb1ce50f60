/*
 * First step of registration: the user types a phone number (spaces allowed in the field) and
 * requests a code with sendRegisterCode. Number and code then go to verifyRegisterCode, and
 * success moves on to SetPasswordActivity. After each successful send, a Handler runnable counts
 * 60 seconds down on the captcha button. updateCaptchaButton keeps the counting flag in step with
 * what the button shows, and phoneTextWatcher reads that flag so typing during a countdown cannot
 * re-enable the button. getPhone strips spaces and caches the result in phoneNumber for both
 * requests.
 */
package com.altaren.student.control.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.utils.RequiredFieldsWatcher;
import com.altaren.student.widget.ClearEditText;
import com.altaren.student.widget.ContentWithSpaceEditText;

/**
 * 注册
 */
public class RegisterPhoneActivity extends BaseActivity implements View.OnClickListener {
	private ContentWithSpaceEditText phoneInput;
	private ClearEditText captchaInput;
	private Button captchaButton;
	private Button nextButton;

	private String phoneNumber;
	private int countdownSeconds = 60;
	/**
	 * True while the captcha button shows the countdown; only updateCaptchaButton writes it.
	 */
	private boolean counting;
	/**
	 * Loaded in initData before any countdown can start; updateCaptchaButton formats the remaining
	 * seconds into it.
	 */
	private String countdownFormat;
	private Handler handler = new Handler();
	Runnable countdownTask = new Runnable() {

		@Override
		public void run() {
			// One tick per second from 60; the run that finds 0 stops rescheduling and restores
			// the "send again" state.
			if (countdownSeconds > 0) {
				countdownSeconds--;
				updateCaptchaButton(true);
				handler.postDelayed(this, 1000);
			} else {
				updateCaptchaButton(false);
			}
		}
	};

	private void register(final String phone, final String captcha) {
		loadingHelper.verifyRegisterCode(phone, captcha, new JsonCallback() {

			@Override
			protected void onSuccess(int requestId, Object result, String message) {
				hideLoading();
				Intent intent = new Intent(RegisterPhoneActivity.this, SetPasswordActivity.class);
				// Only the phone is passed on; the verified code stays here.
				intent.putExtra("phoneNumber", phone);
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

	private void updateCaptchaButton(boolean countingDown) {
		// The flag is written first and in both branches, so phoneTextWatcher sees the new state
		// on its next call.
		counting = countingDown;
		if (countingDown) {
			String str = String.format(countdownFormat, countdownSeconds);
			captchaButton.setEnabled(false);
			captchaButton.setText(str);
			// The countdown look is disabled, with a grey outline and the disabled text colour;
			// the else branch restores the green outline and normal colour.
			captchaButton.setBackgroundResource(R.drawable.shape_corners_transparent_grayline);
			captchaButton.setTextColor(getResources().getColor(R.color.text_disabled));
		} else {
			captchaButton.setEnabled(true);
			captchaButton.setText(R.string.send_captcha_again);
			captchaButton.setBackgroundResource(R.drawable.shape_corners_transparent_greenline);
			captchaButton.setTextColor(getResources().getColor(R.color.text_color_6));
		}
	}

	private void requestCaptcha(final String phone) {
		loadingHelper.sendRegisterCode(phone, new JsonCallback() {

			@Override
			protected void onSuccess(int requestId, Object result, String message) {
				hideLoading();
				// Only a successful send clears the code field and starts a countdown; a failure
				// shows the server message.
				resetCaptchaInput();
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

	private void initData() {
		countdownFormat = getResources().getString(R.string.count_down_60s);
	}

	// enables the captcha button only for a complete 11-digit number (13 chars with spaces), and
	// not while a countdown runs
	private final TextWatcher phoneTextWatcher = new TextWatcher() {
		private int length;

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			length = s.length();
			// Both checks must pass: 13 characters in total and 11 once spaces are removed, as in
			// "138 1234 5678". Thirteen characters holding three spaces leave 10 digits and fail
			// the second check.
			if (length != 13 || phoneInput.getText().toString().replaceAll(" ", "").length() != 11) {
				captchaButton.setEnabled(false);
				captchaButton.setTextColor(getResources().getColor(R.color.background_color_green1));
			} else if (!counting) {
				captchaButton.setEnabled(true);
				captchaButton.setTextColor(getResources().getColor(R.color.text_color_6));
			}
		}

		public void afterTextChanged(Editable s) {}
	};

	private void setListeners() {
		RequiredFieldsWatcher registerWatcher = new RequiredFieldsWatcher(nextButton, phoneInput, captchaInput);
		phoneInput.addTextChangedListener(phoneTextWatcher);
		// phoneTextWatcher is added before the RequiredFieldsWatcher, so it runs first on each
		// phone edit.
		phoneInput.addTextChangedListener(registerWatcher);
		captchaInput.addTextChangedListener(registerWatcher);
		captchaButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	private void initViews() {
		this.phoneInput = findViewById(R.id.piet_input_phone);
		this.captchaInput = findViewById(R.id.cet_input_captcha);
		this.captchaButton = findViewById(R.id.btn_get_captcha);
		this.nextButton = findViewById(R.id.btn_next);
	}

	private String getPhone() {
		// Trims and removes every space, so "138 1234 5678" becomes "13812345678"; the result is
		// also stored in phoneNumber.
		phoneNumber = phoneInput.getText().toString().trim().replaceAll(" ", "");
		return phoneNumber;
	}

	private void resetCaptchaInput() {
		// Focus is requested only if the field lacks it, so the user can type the new code
		// straight away.
		if (!captchaInput.hasFocus()) {
			captchaInput.setFocusable(true);
			captchaInput.setFocusableInTouchMode(true);
			captchaInput.requestFocus();
			captchaInput.requestFocusFromTouch();
		}
		captchaInput.setText("");
		countdownSeconds = 60;
		// The update below runs before the queued tick, so 60 shows first and the tick then shows
		// 59.
		handler.post(countdownTask);
		updateCaptchaButton(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_captcha:
			requestCaptcha(getPhone());
			break;
		case R.id.btn_next:
			// The code is trimmed; getPhone supplies the number without spaces.
			String captcha = captchaInput.getText().toString().trim();
			register(getPhone(), captcha);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_phone);
		// Logs an analytics event through TCAgent before the views are set up.
		TCAgent.onEvent(this, "100");
		initViews();
		initData();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending tick so it cannot touch this activity's views after destruction.
		handler.removeCallbacks(countdownTask);
	}
}
