/*
 * Year, month and day wheels whose month and day ranges follow the selected year and month.
 * Changing the year or month calls updateMonthsAndDays. That method limits months and days by
 * minDate when fromToday was set, and fits the day count to the month. setRange and setTime both
 * finish by recomputing these ranges, so the wheels stay consistent after either call.
 */
package com.altaren.student.widget.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器：年、月、日三个滚轮
 */
public class TimePickerView extends BasePickerView implements NumberPicker.OnValueChangeListener {
    private OnTimeSelectListener timeSelectListener;
    /**
     * 可选的最早日期，为 null 时不限
     */
    private Calendar minDate;

    public enum Type {
        YEAR_MONTH_DAY
    }

    public TimePickerView(Context context, Type type) {
        super(context);
        // The month wheel runs 1 to 12 while Calendar uses 0 to 11, hence the plus and minus one
        // elsewhere.
        secondPicker.setMinValue(1);
        secondPicker.setMaxValue(12);
        thirdPicker.setMinValue(1);
        thirdPicker.setMaxValue(31);
        firstPicker.setOnValueChangedListener(this);
        // The day wheel needs no listener, because changing the day never changes another wheel's
        // range.
        secondPicker.setOnValueChangedListener(this);
    }

    /**
     * 设置年份范围
     *
     * @param fromToday 为 true 时只能选今天及以后的日期
     */
    public void setRange(int startYear, int endYear, boolean fromToday) {
        // The minimum is the current moment, taken once when setRange is called.
        minDate = fromToday ? Calendar.getInstance() : null;
        firstPicker.setMaxValue(endYear);
        firstPicker.setMinValue(startYear);
        updateMonthsAndDays();
    }

    /**
     * 设置选中的日期
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        firstPicker.setValue(calendar.get(Calendar.YEAR));
        // Each update runs before the next wheel is set, so the month range fits the new year and
        // the day count fits the new month.
        updateMonthsAndDays();
        secondPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        updateMonthsAndDays();
        thirdPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateMonthsAndDays();
    }

    /**
     * 按选中的年、月更新月份和天数的范围
     */
    private void updateMonthsAndDays() {
        int year = firstPicker.getValue();
        // Months are cut off only in minDate's own year. For example, if minDate is day 15 of
        // month 3, months start at 3 that year, and days start at 15 when month 3 is selected.
        boolean firstYear = minDate != null && year == minDate.get(Calendar.YEAR);
        secondPicker.setMinValue(firstYear ? minDate.get(Calendar.MONTH) + 1 : 1);
        int month = secondPicker.getValue();
        boolean firstMonth = firstYear && month == minDate.get(Calendar.MONTH) + 1;
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the month and day 1 count.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        thirdPicker.setMinValue(1);
        // The day minimum goes back to 1 before the new maximum is set, and is raised afterwards
        // only in minDate's month. A leap-year February gives a maximum of 29.
        thirdPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        thirdPicker.setMinValue(firstMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1);
    }

    @Override
    protected void onSubmit() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The resulting date is at midnight, because clear() removed the time of day.
        calendar.set(firstPicker.getValue(), secondPicker.getValue() - 1, thirdPicker.getValue());
        timeSelectListener.onTimeSelect(calendar.getTime());
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
