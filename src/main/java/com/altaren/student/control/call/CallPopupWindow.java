/*
 * Full-screen waiting popup shown while a call to a teacher is pending. Showing it starts a
 * chronometer, an eye animation and a randomly chosen progress sound. Each tick may swap in a
 * random wait text, and once the wait reaches its limit the owner receives action 1. A stop dialog
 * sends action 2 when confirmed. dismiss() stops the timer, closes that dialog and releases the
 * sound player.
 */
package com.altaren.student.control.call;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.PopupWindow;

import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.DisplayUtil;
import com.altaren.engine.utils.HintDialog;
import com.altaren.student.R;
import com.altaren.student.databinding.PopupCallBinding;
import com.altaren.student.utils.SoundPlayer;
import com.altaren.student.widget.EyeLayout;

import java.util.Random;

public class CallPopupWindow extends PopupWindow {
	public interface OnActionListener {
		void onAction(int action);
	}

	/**
	 * Constants
	 */
	private long maxWaitMillis = 20 * 60 * 1000;

	/**
	 * Variables
	 */
	private Context context;
	private PopupCallBinding binding;
	private View contentView;
	/**
	 * True from setTimerRunning(true) until setTimerRunning(false). It prevents restarting the
	 * timer and sound, and the timeout check depends on it.
	 */
	private boolean running;
	private HintDialog offDialog;
	private long startTime;
	private Chronometer timer;
	private EyeLayout eyeLayout;
	private String[] waitTexts;
	private Random random;
	private SoundPlayer soundPlayer;
	private int[] progressSounds;

	private OnActionListener listener;

	/**
	 * Constructors
	 */
	public CallPopupWindow(OnActionListener listener) {
		this.listener = listener;
		this.context = ActivityStack.getInstance().getTopActivity();
		this.soundPlayer = SoundPlayer.getInstance();
		initView();
	}

	/**
	 * Private Methods
	 */

	private void initView() {
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_call, null, false);
		binding.setPopup(this);
		contentView = binding.getRoot();
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(DisplayUtil.getScreenHeight() - DisplayUtil.getStatusBarHeight());
		setOutsideTouchable(true);
		update();

		initTimerAndDialogs();

		random = new Random();
		progressSounds = new int[]{R.raw.call_progress_1, R.raw.call_progress_2, R.raw.call_progress_3, R.raw.call_progress_4};
		waitTexts = context.getResources().getStringArray(R.array.popup_call_wait);
	}

	private void initTimerAndDialogs() {
		eyeLayout = binding.eyeLayout;
		timer = binding.chronometer;
		timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

			@Override
			public void onChronometerTick(Chronometer chronometer) {
				long elapsed = DateUtil.elapsedSince(startTime);
				if (running) {
					// Action 1 is sent on each tick past the limit for as long as the timer is
					// still marked running.
					if (elapsed >= maxWaitMillis) {
						listener.onAction(1);
					}
				}
				// The wait text changes when the whole seconds are a multiple of ten. For example,
				// 30400 ms gives 30, so a new text appears; 31000 ms gives 31, so it does not.
				if ((elapsed/1000) % 10 == 0) {
					binding.setWaitText(waitTexts[random.nextInt(waitTexts.length)]);
				}
			}
		});

		offDialog = new HintDialog(context)
				.setContent(context.getString(R.string.call_failed_off_dialog_content))
				.setButtons(context.getString(R.string.call_failed_off_dialog_btn2),
						context.getString(R.string.call_failed_off_dialog_btn1),
						new HintDialog.OnButtonClickListener() {
							@Override
							public void onClick(HintDialog dialog, View v) {
								listener.onAction(2);
							}
						}, new HintDialog.OnButtonClickListener() {
							@Override
							public void onClick(HintDialog dialog, View v) {
								dialog.dismiss();
							}
						});
	}

	/**
	 * Public Methods
	 */
	public void showAtBottom(View parent) {
		if (!isShowing()) {
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			setTimerRunning(true);
		}
	}

	public void setTimerRunning(boolean running) {
		if (running) {
			// Only a stopped timer restarts, so showing again does not reset the base or start a
			// second sound.
			if (!this.running) {
				startTime = SystemClock.elapsedRealtime();
				timer.setBase(startTime);
				timer.start();
				this.running = running;
				eyeLayout.start();

				soundPlayer.play(context, progressSounds[random.nextInt(progressSounds.length)], true);
			}
		} else {
			timer.stop();
			this.running = running;
			eyeLayout.stop();
		}
	}

	public void showOffDialog(View v) {
		offDialog.show();
	}

	@Override
	public void dismiss() {
		// The sound player is released in finally, so it is released even if stopping the timer or
		// the dialog throws.
		try {
			setTimerRunning(false);
			if (offDialog != null && offDialog.isShowing()) {
				offDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			soundPlayer.release();
		}

		super.dismiss();
	}
}
