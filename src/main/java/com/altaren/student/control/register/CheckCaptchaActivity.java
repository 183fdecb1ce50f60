/*
 * Second step of the password reset: takes the phone number passed in the Intent, runs a 60-second
 * resend countdown, and lets the user enter the code sent to that number. A Handler-driven
 * Runnable lowers the shared countdownSeconds field once a second and rewrites the resend text.
 * After a successful resend, resetCountdown starts the countdown again. Submitting a non-empty
 * code calls verifyResetCode, and on success both the phone and the code go to
 * FindPasswordActivity. onCreate must bind the views before initData and setListeners, because
 * both use the view fields.
 */
package com.altaren.student.control.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.widget.AppTitleBar;
import com.altaren.student.widget.VerifyCodeView;

/**
 * 校验验证码
 */
public class CheckCaptchaActivity extends BaseActivity implements View.OnClickListener {

	private AppTitleBar titleBar;
	private VerifyCodeView codeInput;
	private Button nextButton;
	private TextView resendText;
	private SpannableString titleSpan;

	private String phoneNumber;
	/**
	 * Seconds left before another code may be requested; the countdown task and resetCountdown
	 * both share this value.
	 */
	private int countdownSeconds = 60;
	private Handler handler = new Handler();
	Runnable countdownTask = new Runnable() {

		@Override
		public void run() {
			// Each run lowers the counter by one and reschedules itself one second later; at 0 it
			// stops rescheduling and enables the resend text. Starting from 60, the text shows 59
			// down to 0 over sixty ticks, then switches to the plain form on the next run.
			if (countdownSeconds > 0) {
				countdownSeconds--;
				updateResendText(true);
				handler.postDelayed(this, 1000);
			} else {
				resendText.setEnabled(true);
				updateResendText(false);
			}
		}
	};

	private void verifyCaptcha(final String phone, final String captcha) {
		loadingHelper.verifyResetCode(phone, captcha, new JsonCallback() {

			@Override
			protected void onSuccess(int requestId, Object result, String message) {
				// Loading must be hidden before leaving, because onStart showed it for this
				// request.
				hideLoading();
				Intent intent = new Intent(CheckCaptchaActivity.this, FindPasswordActivity.class);
				// These keys must match what FindPasswordActivity reads: "captcha" and
				// "phoneNumber".
				intent.putExtra("captcha", captcha);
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

	private void updateResendText(boolean countingDown) {
		String str = getResources().getString(R.string.no_receive_resend);
		if (countingDown) {
			// The resource takes three arguments. With 42 seconds left they are "（", 42 and "s）",
			// giving "（42s）" where the placeholders sit. Passing three empty strings drops the
			// counter from the text.
			str = String.format(str, "（", countdownSeconds, "s）");
		} else {
			str = String.format(str, "", "", "");
		}
		resendText.setText(str);
	}

	private void resendCaptcha(final String phone) {
		loadingHelper.sendResetCode(phone, new JsonCallback() {

			@Override
			protected void onSuccess(int requestId, Object result, String message) {
				// Only a successful send restarts the timer; a failure leaves the countdown as it
				// is and shows the server message.
				resetCountdown();
			}

			@Override
			protected void onFailure(int requestId, String msg, int statusCode) {
				ToastUtils.show(msg);
			}

			@Override
			public void onStart(int requestId) {}
		});
	}

	private void initData() {
		phoneNumber = getIntent().getStringExtra("phoneNumber");

		String str = getString(R.string.two);
		try {
			titleSpan = SpannableString.valueOf(str);
			// The first character is coloured and the rest shrunk to 80%. An empty string makes
			// setSpan throw on range 0..1, which the empty catch swallows, leaving the title bar
			// without right content.
			titleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_5)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleSpan.setSpan(new RelativeSizeSpan(0.8f), 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleBar.setTitleRightContent(titleSpan);
		} catch (Exception e) {
		}

		// Starts the first countdown: the text shows 60 now, and the first tick runs after one
		// second.
		updateResendText(true);
		handler.postDelayed(countdownTask, 1000);
	}

	private void setListeners() {
		nextButton.setOnClickListener(this);
		resendText.setOnClickListener(this);
		codeInput.setOnInputCompleteListener(new VerifyCodeView.InputCompleteListener() {

			@Override
			public void onInputIncomplete() {
				// The next button follows VerifyCodeView's callbacks, enabled only between a
				// complete report and the next incomplete one.
				nextButton.setEnabled(false);

			}

			@Override
			public void onInputComplete() {
				nextButton.setEnabled(true);
			}
		});
	}

	private void initViews() {
		this.titleBar = findViewById(R.id.app_title_bar);
		this.nextButton = findViewById(R.id.btn_check_captcha_next);
		this.resendText = findViewById(R.id.tv_check_captcha_resend);
		this.codeInput = findViewById(R.id.verifyCodeView);
	}

	private void resetCountdown() {
		codeInput.setVerifyCode("");
		resendText.setEnabled(false);
		countdownSeconds = 60;
		// post only queues the tick, and the update below runs first, so 60 appears briefly before
		// the tick shows 59.
		handler.post(countdownTask);
		updateResendText(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check_captcha_next:
			String captcha = codeInput.getVerifyCodeStr();
			// An empty code stops here with a toast instead of a request.
			if (!StringUtils.isEmpty(captcha)) {
				verifyCaptcha(phoneNumber, captcha);
			} else {
				ToastUtils.show(getString(R.string.please_input_phone_number));
			}
			break;
		case R.id.tv_check_captcha_resend:
			resendCaptcha(phoneNumber);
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
		setContentView(R.layout.activity_check_captcha);
		initViews();
		initData();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending tick so it cannot run against this activity's views after destruction.
		handler.removeCallbacks(countdownTask);
	}

}
