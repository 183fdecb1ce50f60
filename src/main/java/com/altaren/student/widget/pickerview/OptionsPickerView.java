/*
 * One-column picker. setPicker shows the options on the first wheel as text, and onSubmit reports
 * the selected position to the listener. The second and third wheels stay hidden.
 */
package com.altaren.student.widget.pickerview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * 单列选项选择器
 */
public class OptionsPickerView<T> extends BasePickerView {
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        secondPicker.setVisibility(View.GONE);
        thirdPicker.setVisibility(View.GONE);
    }

    /**
     * 设置选项，选中第一项
     */
    public void setPicker(ArrayList<T> options) {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            // Labels come from String.valueOf, so each item shows its toString text and a null
            // item shows as "null".
            names[i] = String.valueOf(options.get(i));
        }
        // 先清掉旧的显示值，否则新的最大值与旧数组长度不符时会抛异常
        firstPicker.setDisplayedValues(null);
        // With a minimum of 0 the wheel value equals the list index, so three options give values
        // 0 to 2.
        firstPicker.setMinValue(0);
        firstPicker.setMaxValue(names.length - 1);
        firstPicker.setDisplayedValues(names);
        firstPicker.setValue(0);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    @Override
    protected void onSubmit() {
        // The listener must be set before submit. The wheel value is the option's index, and the
        // other two levels are always 0 here.
        optionsSelectListener.onOptionsSelect(firstPicker.getValue(), 0, 0);
    }

    public interface OnOptionsSelectListener {
        /**
         * 返回的分别是三个级别的选中位置，单列时后两个为0
         */
        void onOptionsSelect(int firstIndex, int secondIndex, int thirdIndex);
    }
}
