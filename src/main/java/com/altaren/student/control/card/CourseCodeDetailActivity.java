/*
 * Shows a course card's details and lets the student pick a start date and then activate the card.
 * The serial and card info arrive as intent extras set by start. initData binds them and builds a
 * date picker limited to the current and next year, and setListeners wires the picker and the
 * click handler. A picked date is stored in selectedDate, which activateCourse reads when the
 * activate button is tapped; with no date it only shows a hint dialog. On success, dismissing the
 * prompt closes this screen together with the payment-mode and serial-entry screens.
 */
package com.altaren.student.control.card;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.PromptDialog;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.pay.SelectionPayModeActivity;
import com.altaren.student.databinding.CourseCodeDetailBinding;
import com.altaren.student.entity.CardInfo;
import com.altaren.student.utils.ClickCallback;
import com.altaren.student.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 激活课程卡
 */
public class CourseCodeDetailActivity extends BaseActivity {
    /**
     * Set in onCreate; initData and setListeners both reach views through it, so it must exist
     * before they run.
     */
    private CourseCodeDetailBinding binding;

    private CardInfo cardInfo;
    /**
     * Holds the serial as received, spaces included; activateCourse strips spaces before sending
     * it.
     */
    private String serial;

    private TimePickerView timePicker; // 选择开课时间
    /**
     * Null until the picker reports a date, and activateCourse treats an empty value as no date
     * chosen. It holds the DateUtil.formatDate form sent with the request, while the label shows
     * the Chinese-format text.
     */
    private String selectedDate; // 选定的上课日期

    /**
     * @param serial  课程卡号
     */
    public static void start(Context context, String serial, CardInfo cardInfo) {
        // The extra keys "serial" and "cardInfo" must match the ones initData reads back.
        Intent intent = new Intent(context, CourseCodeDetailActivity.class);
        intent.putExtra("serial", serial);
        intent.putExtra("cardInfo", cardInfo);
        context.startActivity(intent);
    }

    private void setListeners() {
        binding.setListener(new CourseCodeClickListener());

        // timePicker is created in initData, so this registration depends on initData having run
        // first.
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                selectedDate = DateUtil.formatDate(date);
                String tmp = DateUtil.formatChineseDate(date);
                String today = DateUtil.formatChineseDate(new Date());

                String result = "";
                // Both sides are Chinese-format date strings, so any time on the current calendar
                // day counts as today and gets the today label.
                if (tmp.equals(today)) {
                    result = String.format(getResources().getString(R.string.start_date_today), tmp, getResources().getString(R.string.today));
                } else {
                    // The same template is filled with an empty label, and trim removes any
                    // whitespace left at the ends.
                    result = String.format(getResources().getString(R.string.start_date_today), tmp, "").trim();
                }

                binding.startDateText.setText(result);
            }
        });
    }

    private void activateCourse(String serial, String date) {
        // Only the date is checked here; the dialog's button just dismisses it, and the return
        // skips the request.
        if (StringUtils.isEmpty(date)) {
            HintDialog.create(CourseCodeDetailActivity.this)
                    .setContent(getString(R.string.package_hint_date))
                    .setRightButton(getString(R.string.package_hint_ok), new HintDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(HintDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    }).show();

            return;
        }
        // Removes every space, e.g. "AB12 CD34" becomes "AB12CD34".
        serial = serial.replace(" ", "");
        // onStart shows the loading indicator, and both onSuccess and onFailure hide it before
        // showing their dialog.
        loadingHelper.payCard(serial, date, new JsonCallback() {
            @Override
            protected void onSuccess(int id, Object object, String message) {
                hideLoading();

                PromptDialog.create(CourseCodeDetailActivity.this)
                        .setDismissCallback(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Runs only when the success prompt is dismissed, so the earlier
                                // payment-mode and serial-entry screens are removed from the stack
                                // and Back does not return to them.
                                ActivityStack.getInstance().finishByClass(SelectionPayModeActivity.class); // 删除之,不再返回
                                ActivityStack.getInstance().finishByClass(InputSerialActivity.class); // 删除之,不再返回
                                finish();
                            }
                        }).showSuccess(getResources().getString(R.string.purchase_success));
            }

            @Override
            protected void onFailure(int id, String message, int flag) {
                hideLoading();

                // On failure the activity stays open, keeping the chosen date so the user can tap
                // activate again.
                PromptDialog.create(CourseCodeDetailActivity.this).showFailure(message);
            }

            @Override
            public void onStart(int id) {
                showLoading("");
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        serial = intent.getStringExtra("serial");
        cardInfo = intent.getParcelableExtra("cardInfo");

        binding.setCardInfo(cardInfo);
        binding.courseCodeText.setText(serial);

        // 时间选择器
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Limits selectable years to the current year and the next, e.g. Y through Y+1.
        timePicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1, true);    // 时间年限
        timePicker.setTitle(getResources().getString(R.string.select_start_date));
        timePicker.setTime(new Date()); // 当前时间
        timePicker.setCyclic(false); // 是否循环
        timePicker.setCancelable(true); // 点击空白是否可取消
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_course_code_detail);
        // From here on, views are reached through binding, which is wired to this layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_code_detail);

        // initData comes before setListeners because the listener wiring uses the timePicker that
        // initData creates.
        initData();
        setListeners();
    }

    /**
     * Dispatches clicks by view id: the start-date row opens the picker, and the activate button
     * submits the serial with the current selectedDate. Any other id is ignored.
     */
    public class CourseCodeClickListener implements com.altaren.student.utils.ClickCallback {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_start_date:
                    timePicker.show();
                    break;

                case R.id.activate_course_code: // 激活按钮点击
                    activateCourse(serial, selectedDate);
                    break;
            }
        }
    }
}
