/*
 * Screen where a student looks over a topic's courseware and calls a teacher into a live class.
 * Each onStart asks the server for the student's status. The answer either updates the bound
 * status and tip, or, when an earlier call is still open, offers to rejoin or end it. callTeacher
 * shows CallPopupWindow while it waits, retries through the Handler after a busy reply, and on
 * success passes the ClassroomInfo to AVChatActivity. The fields inCall, finishing and classroom
 * are shared by these paths, and finish() asks for confirmation while a call is marked as open.
 */
package com.altaren.student.control.call;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.DisplayUtil;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.NetworkUtils;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.engine.utils.PromptDialog;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.AVChat.AVChatActivity;
import com.altaren.student.control.AVChat.CoursewarePagerAdapter;
import com.altaren.student.control.pay.SelectPackageActivity;
import com.altaren.student.control.specials.SelectTopicActivity;
import com.altaren.student.databinding.ActivityCallClassBinding;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.StudentInfo;
import com.altaren.student.entity.TopicInfo;

public class CallClassActivity extends BaseActivity {
	/**
	 * Static reference to the live screen. It is set in onCreate after the topic check and cleared
	 * in onDestroy, so it stays null when no topic extra was given.
	 */
	public static CallClassActivity instance = null;

	/**
	 * Variables
	 */
	private int busyRetryDelay = 20000;
	private TopicInfo topicInfo;
	private ClassroomInfo classroom;
	private CoursewarePagerAdapter coursewareAdapter;
	private CallNoticePopupWindow noticePopup;
	private CallPopupWindow callPopup;
	private HintDialog callDialog, finishDialog;
	/**
	 * inCall is set by a 406 result and makes finish() ask before leaving. finishing is true while
	 * that question is open, and it stops showCallDialog from putting a rejoin prompt over it.
	 */
	private boolean inCall, finishing;
	private int specialType;
	private String specialId;
	private StudentInfo studentInfo;
	private HintDialog wifiDialog;
	private ActivityCallClassBinding binding;
	/**
	 * Message shown when the wait popup reports a timeout. callTeacher clears it when a call
	 * starts and sets it to the teacher-busy string on success or on a busy reply.
	 */
	private String busyText;
	/**
	 * Callbacks
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 201: call the teacher again after a busy reply
				case 201:
					if (callPopup.isShowing()) {
						callTeacher();
					}
					break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// While a teacher is being called, Back asks whether to stop calling instead of leaving.
		// Confirming that dialog arrives at the popup listener as action 2.
		if (callPopup.isShowing()) {
			callPopup.showOffDialog(null);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_call_class);
		topicInfo = getIntent().getParcelableExtra(TopicInfo.class.getSimpleName());
		// Closes before anything reads the topic, because initViews and the listeners all depend
		// on it.
		if (topicInfo == null) {
			finish();
			return;
		}
		// Defaults to 1 when the caller passes no special_type. The value only sets the layout's
		// sort type.
		specialType = getIntent().getIntExtra("special_type", 1);
		setKeepScreenOn(true);

		instance = this;
		initViews();
		setupListeners();
	}

	@Override
	protected void onDestroy() {
		instance = null;
		if (callDialog != null) {
			callDialog.dismiss();
		}
		if (finishDialog != null) {
			finishDialog.dismiss();
		}
		setKeepScreenOn(false);

		// Drops a pending busy retry (message 201) so that callTeacher does not run after the
		// screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branches on the result code, not the request code, because SelectTopicActivity and
		// PreviewActivity are both started with request 403. A 404 result carries a newly chosen
		// TopicInfo, which keeps the current special id and reloads the bound topic and the
		// courseware pages. A 405 result from PreviewActivity brings back the last page viewed.
		switch (resultCode) {
			case 404:
				if (data != null) {
					topicInfo = data.getParcelableExtra(TopicInfo.class.getSimpleName());
					topicInfo.setSpecial_id(specialId);
					binding.setTopic(topicInfo);
					coursewareAdapter.setUrls(topicInfo.getLinks());
				}
				break;

			case 405:
				if (data != null) {
					int position = data.getIntExtra("position", 0);
					binding.coursewarePager.setCurrentItem(position);
				}
				break;

			case 406:
				// Marks the call as open, so finish() asks before leaving and can report the end
				// using classroom's call log id.
				inCall = true;
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Status is reloaded on every start, including the return from the call screen, so the
		// bound status follows the server after each class.
		loadStudentStatus();
	}


	/**
	 * Private Methods
	 */

	private void initViews() {
		binding.setSortType(specialType);
		specialId = topicInfo.getSpecial_id();
		String title = topicInfo.getSort() + "\n" + topicInfo.getTitle();
		binding.titleText.setText(title);
		coursewareAdapter = new CoursewarePagerAdapter(this);
		coursewareAdapter.setUrls(topicInfo.getLinks());
		// Keeps three pages on each side of the current one alive in the pager.
		binding.coursewarePager.setOffscreenPageLimit(3);
		binding.coursewarePager.setAdapter(coursewareAdapter);

		// 更新UI
		binding.setTopic(topicInfo);

		callPopup = new CallPopupWindow(new CallPopupWindow.OnActionListener() {
			@Override
			public void onAction(int action) {
				// Action 1 comes from the popup's wait timeout. Action 2 comes from confirming the
				// stop-calling dialog.
				switch (action) {
					case 1:
						showFailureToast(busyText);
						callPopup.dismiss();
						break;
					case 2:
						TCAgent.onEvent(CallClassActivity.this, "118", specialId);
						// Without a classroom there is no call log id yet, so only the pending
						// call request is cancelled. Otherwise the server is told to cancel that
						// call, and the popup closes once the server answers.
						if (classroom == null) {
							loadingHelper.cancelCallNoLog();
							callPopup.dismiss();
						} else {
							cancelCall();
						}
						break;
				}
			}
		});
		callPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				handler.removeMessages(201);
				loadingHelper.cancelPendingRequests();
			}
		});

		String noticeVersion = (String) PrefsHelper.open("com.cyy.teacher_share_data").get("TAG_CallNoticePopupWindow", "");
		// The first-use notice shows while the stored tag differs from 1.0.0. The tag is written
		// right after the notice appears, so later visits skip it. Showing is posted to the root
		// view so that it runs after the view is attached.
		if (!noticeVersion.equals("1.0.0")) {
			binding.getRoot().post(new Runnable() {
				@Override
				public void run() {
					if (noticePopup == null) {
						noticePopup = new CallNoticePopupWindow();
					}
					noticePopup.showAtBottom(binding.getRoot());
					PrefsHelper.open("com.cyy.teacher_share_data").put("TAG_CallNoticePopupWindow", "1.0.0");
				}
			});
		}


	}

	private void loadStudentStatus() {
		// The request's onStart resets the screen before the answer arrives: status becomes 0, any
		// open rejoin or leave dialog is closed, and finishing is cleared.
		loadingHelper.checkStatus(topicInfo.getSpecial_id(),topicInfo.getTopic_id(), new JsonCallback<StudentInfo>() {

			@Override
			protected void onSuccess(int what, StudentInfo t, String message) {
				// Kept for onCallClick and for the rejoin dialog's buttons, which read its topic
				// status, message and call log id.
				studentInfo = t;
				handleStudentStatus(t);
			}

			@Override
			protected void onFailure(int what, String message, int errorType) {
				handleStudentStatus(null);
				// A toast is shown only for this errorType. Other failures only set status -1.
				if (errorType == -1000) {
					ToastUtils.show(message);
				}
			}

			@Override
			public void onStart(int what) {
				binding.setStatus(0);

				if (callDialog != null) {
					callDialog.dismiss();
				}
				if (finishDialog != null) {
					finishDialog.dismiss();
				}
				finishing = false;
			}

		});
	}

	/**
	 * Student status 0 and 1 both show the topic status and tip. Status 2 with a call log id means
	 * a call is still open, so the user is offered a rejoin. A null status, from a failed request,
	 * shows status -1. Any other status changes nothing.
	 */
	private void handleStudentStatus(StudentInfo status) {
		if (status != null) {
			if (status.getStudent_status() == 0) {
				binding.setStatus(status.getStudent_topic_status());
				binding.setTip(status.getMessage());
			} else if (status.getStudent_status() == 1) {
				binding.setStatus(status.getStudent_topic_status());
				binding.setTip(status.getMessage());
			} else if (status.getStudent_status() == 2 && !StringUtils.isEmpty(status.getCall_log_id())) {
				showCallDialog(status);
			}
		} else {
			binding.setStatus(-1);
		}
	}

	private void showCallDialog(final StudentInfo status) {
		// Skipped while the leave confirmation is open, so a status reload does not cover it.
		if (!finishing) {
			// The dialog is built only once; its buttons read the call log id of the latest status.
			if (callDialog == null) {
				callDialog = HintDialog.create(this);
				callDialog.setDismissable(false).setTouchEnabled(false);
				callDialog.setContent(getString(R.string.call_class_dialog_content_text));
				callDialog.setButtons(getString(R.string.call_class_dialog_no_text), getString(R.string.call_class_dialog_yes_text), new HintDialog.OnButtonClickListener() {
							@Override
							public void onClick(HintDialog dialog, View v) {
								TCAgent.onEvent(CallClassActivity.this, "120");
								inCall = false;
								// Declining ends the open call on the server. reportCallEnd then
								// closes the screen whether or not that request succeeds. inCall
								// is cleared first so that finish() closes without asking.
								reportCallEnd(studentInfo.getCall_log_id());
							}
						},
						new HintDialog.OnButtonClickListener() {
							@Override
							public void onClick(HintDialog dialog, View v) {
								TCAgent.onEvent(CallClassActivity.this, "121");
								enterClassroom(studentInfo.getCall_log_id());
							}
						}).setButtonTextColors(R.color.app_text_6, R.color.app_text_5);
			}
			callDialog.show();
		}
	}

	/**
	 * 进入教室
	 */
	private void enterClassroom(String id) {
		// Loads the classroom of the open call by its log id and, on success, opens the call
		// screen with it. On failure the rejoin dialog stays up and the server message is shown.
		loadingHelper.loadCallTopic(id, new JsonCallback<ClassroomInfo>() {

			@Override
			protected void onSuccess(int what, ClassroomInfo t, String message) {
				hideLoading();
				classroom = t;
				callDialog.dismiss();
				AVChatActivity.startForResult(CallClassActivity.this, classroom, 406);
			}

			@Override
			protected void onFailure(int what, String message, int errorType) {
				hideLoading();
				ToastUtils.show(message);
			}

			@Override
			public void onStart(int what) {
				showLoading("");
			}

		});
	}

	/**
	 * 显示通话结束、失败的提示弹窗
	 */
	private void showFailureToast(String msg) {
		final PromptDialog prompt = PromptDialog.create(this)
				.setIcon(R.drawable.icon_toast_prompt)
				.setMessage(msg);
		// The dialog has a fixed size of 260 by 180 dp. Its 140 by 40 dp button only closes it.
		prompt.setSize(DisplayUtil.dpToPx(260.0F), DisplayUtil.dpToPx(180.0F));

		Button btn = prompt.getOkButton();
		btn.setVisibility(View.VISIBLE);
		btn.setText(getResources().getString(R.string.call_failed_dialog_btn));
		btn.setBackgroundResource(R.drawable.selector_shape_corners_green);
		btn.getLayoutParams().width = DisplayUtil.dpToPx(140.0F);
		btn.getLayoutParams().height = DisplayUtil.dpToPx(40.0F);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prompt.dismiss();
			}
		});
		prompt.show();
	}

	private void showMessageDialog(String msg) {
		HintDialog dialog = HintDialog.create(this);
		dialog.setContent(msg);
		dialog.setRightButton(getString(R.string.month_details_know_text), new HintDialog.OnButtonClickListener() {
			@Override
			public void onClick(HintDialog dialog, View v) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * 挂断通话
	 */
	private void reportCallEnd(String id) {
		// Both outcomes close the screen. Every caller clears inCall first, so finish() reaches
		// super.finish() instead of asking again.
		loadingHelper.endClass(id, new JsonCallback<Object>() {

			@Override
			protected void onSuccess(int what, Object t, String message) {
				hideLoading();
				finish();
			}

			@Override
			protected void onFailure(int what, String message, int errorType) {
				hideLoading();
				finish();
			}

			@Override
			public void onStart(int what) {
				showLoading("");
			}
		});
	}

	private void setupListeners() {
		binding.setHandler(new ClickHandler());
		// PopupWindow keeps only one dismiss listener, so this one replaces the one set in
		// initViews. Every dismissal drops a pending busy retry, reloads the status and clears
		// classroom.
		callPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				handler.removeMessages(201);
				loadStudentStatus();

				classroom = null;
			}
		});
	}


	/**
	 * 监听事件绑定
	 */
	public class ClickHandler {
		/**
		 * The layout calls these through the bound handler. This one reloads the status on demand.
		 */
		public void refreshStatus(View view) {
			loadStudentStatus();
		}

		public void onNoticeClick(View v) {
			if (noticePopup == null) {
				noticePopup = new CallNoticePopupWindow();
			}
			if (!noticePopup.isShowing()) {
				noticePopup.showAtBottom(v);
			}
		}

		public void onCallClick(View v) {
			TCAgent.onEvent(CallClassActivity.this, "117", specialId);
			// Topic status 3 blocks calling and shows the server message instead, with each &&&
			// marker turned into a line break.
			if (studentInfo.getStudent_topic_status() == 3) {
				String msg = studentInfo.getMessage().replace("&&&", "\n");
				showMessageDialog(msg);
			} else {
				//没连接wifi
				if (!NetworkUtils.isWifiConnected(CallClassActivity.this) && !MyApplication.getInstance().debugMode) {
					wifiDialog = HintDialog.create(CallClassActivity.this)
							.setContent(getString(R.string.main_no_wifi_text))
							.setButtons(
									getString(R.string.main_no_wifi_cancel),
									getString(R.string.main_no_wifi_ok),
									new HintDialog.OnButtonClickListener() {
										@Override
										public void onClick(HintDialog dialog, View v) {
											dialog.dismiss();
											MyApplication.getInstance().debugMode = false;
										}
									}, new HintDialog.OnButtonClickListener() {
										@Override
										public void onClick(HintDialog dialog, View v) {
											MyApplication.getInstance().debugMode = true;
											dialog.dismiss();

											callTeacher();
										}
									});
					wifiDialog.show();
				} else {
					callTeacher();
				}
			}
		}

		public void onChooseTopic(View v) {
			TCAgent.onEvent(CallClassActivity.this, "116", specialId);
			Intent intent = new Intent(CallClassActivity.this, SelectTopicActivity.class);
			intent.putExtra("textbook_id", topicInfo.getTextbook_id());
			// Both pickers use request 403. onActivityResult tells their replies apart by result
			// code.
			startActivityForResult(intent, 403);
		}

		public void onPreview(View v) {
			TCAgent.onEvent(CallClassActivity.this, "115", specialId);

			Intent intent = new Intent(CallClassActivity.this, PreviewActivity.class);
			intent.putExtra(TopicInfo.class.getSimpleName(), topicInfo);
			// Passes the current page so the preview opens where the student is. The preview
			// returns the page it ended on.
			intent.putExtra("position", binding.coursewarePager.getCurrentItem());
			startActivityForResult(intent, 403);
		}

		public void onBackClick(View v) {
			finish();
		}
	}

	@Override
	public void finish() {
		// While a call is open, leaving needs confirmation. Confirming clears inCall and reports
		// the end, and reportCallEnd then calls finish() again, which now reaches super.finish().
		if (inCall) {
			finishing = true;
			finishDialog = HintDialog.create(this);
			finishDialog.setContent(getString(R.string.call_class_finish_title));
			finishDialog.setButtons(getString(R.string.call_class_finish_no), getString(R.string.call_class_finish_yes),
					new HintDialog.OnButtonClickListener() {
						@Override
						public void onClick(HintDialog dialog, View v) {
							dialog.dismiss();
							finishing = false;
						}
					}, new HintDialog.OnButtonClickListener() {
						@Override
						public void onClick(HintDialog dialog, View v) {
							inCall = false;
							reportCallEnd(classroom.getCall_log_id());
						}
					})
					.show();
		} else {
			super.finish();
		}
	}

	public void setKeepScreenOn(boolean on) {
		if (on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Acts only while the wait popup is up, so a success that arrives after the student cancelled
	 * opens no call screen.
	 */
	public synchronized void launchAvChat(ClassroomInfo classroomInfo) {
		if (callPopup.isShowing()) {
			callPopup.dismiss();
			// The dismiss listener clears classroom; finish() ends this call after result 406.
			classroom = classroomInfo;
			AVChatActivity.startForResult(this, classroomInfo, 406);
		}
	}

	public void cancelCall() {

		// Needs classroom to be set. The popup listener calls this only when it is.
		loadingHelper.cancelCall(classroom.getCall_log_id(), new JsonCallback<Object>() {
			@Override
			protected void onSuccess(int what, Object t, String message) {
				hideLoading();
				callPopup.dismiss();
			}

			@Override
			protected void onFailure(int what, String message, int errorType) {
				hideLoading();
				callPopup.dismiss();
			}

			@Override
			public void onStart(int what) {
				showLoading("");
			}
		});
	}

	public void callTeacher() {
		// onStart clears busyText and classroom and shows the popup. showAtBottom does nothing
		// when the popup is already showing, so a busy retry keeps the same timer and sound
		// running.
		loadingHelper.callTopic(topicInfo.getTopic_id(), new JsonCallback<ClassroomInfo>() {
			@Override
			protected void onSuccess(int what, ClassroomInfo t, String message) {
				busyText = getResources().getString(R.string.main_teacher_busy);
				classroom = t;
				launchAvChat(classroom);
			}

			@Override
			protected void onFailure(int what, String message, int errorType) {
				switch (errorType) {
					// A busy teacher keeps the popup open, and message 201 runs callTeacher again
					// after busyRetryDelay if the popup is still showing then. Every other error
					// closes the popup, and its dismiss listener reloads the status.
					case 15004:
						busyText = getResources().getString(R.string.main_teacher_busy);
						handler.sendEmptyMessageDelayed(201, busyRetryDelay);
						break;

					case 15008:
						callPopup.dismiss();
						String msg = message.replace("&&&", "\n");
						showMessageDialog(msg);
						break;

					// Renewal case: cancelling only closes the dialog, and the other button opens
					// package selection for this special.
					case 15003:
						callPopup.dismiss();
						HintDialog dialog = HintDialog.create(CallClassActivity.this);
						dialog.setContent(getString(R.string.month_class_renew_title));
						dialog.setButtons(getString(R.string.month_class_cancel_text),
								getString(R.string.month_class_renew_text),
								new HintDialog.OnButtonClickListener() {
									@Override
									public void onClick(HintDialog dialog, View v) {
										dialog.dismiss();
									}
								}, new HintDialog.OnButtonClickListener() {
									@Override
									public void onClick(HintDialog dialog, View v) {
										dialog.dismiss();

										Intent intent = new Intent(CallClassActivity.this, SelectPackageActivity.class);
										intent.putExtra("special_id", specialId);
										startActivity(intent);
									}
								});
						dialog.show();
						break;

					default:
						callPopup.dismiss();
						ToastUtils.show(message);
						break;
				}
			}

			@Override
			public void onStart(int what) {
				busyText = "";
				classroom = null;
				callPopup.showAtBottom(binding.getRoot());
			}
		});
	}
}
