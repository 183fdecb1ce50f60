/*
 * Lets the user confirm a course package received through the intent, choose a daily lesson count
 * and a start date, and then continue to online payment. initData builds both pickers and the
 * count options. initListeners must follow it because it registers callbacks on those picker
 * objects. The picker callbacks write selectedCount and beginDate. SubmitClickHandler validates
 * those values before passing them, with the package, to PayOnlineActivity.
 */
package com.altaren.student.control.pay;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ConfirmPackageBinding;
import com.altaren.student.entity.CoursePackageInfo;
import com.altaren.student.widget.pickerview.OptionsPickerView;
import com.altaren.student.widget.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ConfirmPackageActivity extends BaseActivity implements View.OnClickListener {
    private CoursePackageInfo coursePackage;
    private ConfirmPackageBinding binding;
    private OptionsPickerView timesPicker;
    private TimePickerView datePicker;
    private ArrayList<String> countOptions = new ArrayList<>();
    private String selectedCount;
    /**
     * Upper bound of the count picker. With 5, the options are the strings "1" through "5".
     */
    private int maxCount = 5;
    private String timesFormat;
    private String priceFormat;
    /**
     * Holds the DateUtil.formatDate form of the chosen day. It stays null until the user confirms
     * a date, and submit refuses to continue while it is empty.
     */
    private String beginDate;


    private void initListeners() {
        binding.contentLayout.setOnClickListener(this);
        binding.startDateLayout.setOnClickListener(this);

        timesPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int firstIndex, int secondIndex, int thirdIndex) {
                // 返回的分别是三个级别的选中位置
                selectedCount = countOptions.get(firstIndex);
                String times = String.format(timesFormat, selectedCount);
                binding.courseTimesText.setText(times);
                // The shown price is the package price times the chosen count, e.g. a price of 20
                // with "3" selected gives 60, rendered by String.valueOf into priceFormat.
                binding.priceText.setText(String.format(priceFormat, String.valueOf(coursePackage.getPrice() * Integer.parseInt(selectedCount))));
            }
        });

        datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                beginDate = DateUtil.formatDate(date);
                String dateStr = DateUtil.formatChineseDate(date);
                String displayDate;
                // Days are compared through the formatted Chinese date. When the choice is today,
                // the "today" label fills the format's second slot. Otherwise an empty string is
                // used and trim removes whitespace left at the ends.
                if (dateStr.equals(DateUtil.formatChineseDate(new Date()))) {
                    displayDate = String.format(getResources().getString(R.string.start_date_today), dateStr, getResources().getString(R.string.today));

                } else {
                    displayDate = String.format(getResources().getString(R.string.start_date_today), dateStr, "").trim();
                }
                binding.startDateText.setText(displayDate);

            }
        });
    }

    private void initData() {

        timesFormat = getResources().getString(R.string.course_times_everyday);
        priceFormat = getResources().getString(R.string.package_price);

        coursePackage = getIntent().getParcelableExtra("coursePackageInfo");
        binding.setPackageInfo(coursePackage);

        timesPicker = new OptionsPickerView<String>(this);
        timesPicker.setTitle(getResources().getString(R.string.select_course_times));

        // Options are filled here, so initData must run once per activity or the list would
        // repeat.
        for (int i = 1; i <= maxCount; i++) {
            countOptions.add("" + i);
        }
        timesPicker.setPicker(countOptions);
        timesPicker.setCyclic(false);
        timesPicker.setCancelable(true);

        // An empty count means "not chosen yet", which blocks submit while the count row is
        // visible.
        selectedCount = "";

        //时间选择器
        datePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Limits selection to the current and the next calendar year.
        datePicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1, true);


        datePicker.setTitle(getResources().getString(R.string.select_start_date));


        // The picker opens on today, but this does not set beginDate; only a confirmed selection
        // does.
        datePicker.setTime(new Date());
        datePicker.setCyclic(false);
        datePicker.setCancelable(true);
    }

    public class SubmitClickHandler {
        public void onClick(View view) {
            // A missing package extra leaves coursePackage null, and submit then shows the
            // no-internet toast instead of continuing.
            if (coursePackage == null) {
                ToastUtils.show(R.string.no_internet);
                return;
            }

            // A count is required only when the count row is visible. When it is hidden, an empty
            // selectedCount is passed on unchanged.
            if (binding.contentLayout.getVisibility()==View.VISIBLE && StringUtils.isEmpty(selectedCount)) {
                HintDialog.create(ConfirmPackageActivity.this)
                        .setContent(getString(R.string.package_hint_more))
                        .setRightButton(getString(R.string.package_hint_ok), new HintDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(HintDialog dialog, View button) {
                                dialog.dismiss();
                            }
                        }).show();
                return;
            }

            if (StringUtils.isEmpty(beginDate)) {
                HintDialog.create(ConfirmPackageActivity.this)
                        .setContent(getString(R.string.package_hint_date))
                        .setRightButton(getString(R.string.package_hint_ok), new HintDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(HintDialog dialog, View button) {
                                dialog.dismiss();
                            }
                        }).show();
                return;
            }

            Intent intent = new Intent(ConfirmPackageActivity.this, PayOnlineActivity.class);
            intent.putExtra("coursePackageInfo", coursePackage);
            // Both the displayed start-date text and the formatted begin_date are forwarded, along
            // with the special id taken from the package.
            intent.putExtra("startClassDate", binding.startDateText.getText().toString());
            intent.putExtra("count", selectedCount);
            intent.putExtra("begin_date", beginDate);
            intent.putExtra("special_id", coursePackage.getSpecial_id());

            startActivity(intent);
        }
    }

    /**
     * 选择上课次数和开始日期的处理
     */
    @Override
    public void onClick(View v) {
        // Dispatch is by view id: ll_course_times opens the count picker, ll_start_date opens the
        // date picker, and any other id is ignored.
        switch (v.getId()) {
            case R.id.ll_course_times:
                timesPicker.show();
                break;
            case R.id.ll_start_date:
                datePicker.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_confirm_package);
        // The submit handler is bound before initData, so it exists before the package info is
        // bound to the same layout.
        binding.setHandler(new SubmitClickHandler());
        initData();
        initListeners();
    }
}
