/*
 * Full-screen notice popup about calling. It is shown over the bottom of a given view and closed
 * by its OK button or by a touch outside.
 */
package com.altaren.student.control.call;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.utils.DisplayUtil;
import com.altaren.student.R;
import com.altaren.student.databinding.PopupCallNoticeBinding;

public class CallNoticePopupWindow extends PopupWindow {

	/**
	 * Variables
	 */
	private Context context;
	private PopupCallNoticeBinding binding;
	private View contentView;

	public CallNoticePopupWindow() {
		// Inflates against whichever activity is on top of ActivityStack when the popup is built.
		this.context = ActivityStack.getInstance().getTopActivity();
		initView();
	}


	private void initView() {
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_call_notice, null, false);
		contentView = binding.getRoot();
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Covers the screen height minus the status bar.
		setHeight(DisplayUtil.getScreenHeight() - DisplayUtil.getStatusBarHeight());
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// Focusable, touchable outside and given a background, so a touch outside closes it.
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.app_bg_t1)));
		setAnimationStyle(R.style.AnimPopupTopRight);
		binding.okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void showAtBottom(View parent) {
		// Logs an analytics event each time it is shown.
		TCAgent.onEvent(context, "114");
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
