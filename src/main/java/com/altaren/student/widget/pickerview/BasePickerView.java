/*
 * Shared bottom-sheet dialog for pickers. The constructor builds the layout and wires cancel and
 * submit to onClick. Subclasses fill the three NumberPicker wheels, hide the ones they don't use
 * and read them back in onSubmit. Either button dismisses the dialog; only submit then calls
 * onSubmit.
 */
package com.altaren.student.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.altaren.student.R;

/**
 * 选择器弹窗：底部弹出，标题、取消、确定，以及至多三个滚轮
 */
public abstract class BasePickerView extends Dialog implements View.OnClickListener {
    protected NumberPicker firstPicker;
    protected NumberPicker secondPicker;
    protected NumberPicker thirdPicker;
    private TextView titleText;

    public BasePickerView(Context context) {
        super(context);
        // The title bar has to be dropped before setContentView, because Android rejects window
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_picker_view);
        getWindow().setGravity(Gravity.BOTTOM);
        // The dialog is full width, as tall as its content and docked at the bottom of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleText = findViewById(R.id.tv_picker_title);
        firstPicker = findViewById(R.id.np_picker_first);
        secondPicker = findViewById(R.id.np_picker_second);
        thirdPicker = findViewById(R.id.np_picker_third);
        findViewById(R.id.btn_picker_cancel).setOnClickListener(this);
        findViewById(R.id.btn_picker_submit).setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is turned off, so the title goes to the layout's own text view.
        titleText.setText(title);
    }

    /**
     * 点击空白处和返回键是否可取消
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 滚轮是否循环
     */
    public void setCyclic(boolean cyclic) {
        // All three wheels are changed, including any a subclass has hidden.
        firstPicker.setWrapSelectorWheel(cyclic);
        secondPicker.setWrapSelectorWheel(cyclic);
        thirdPicker.setWrapSelectorWheel(cyclic);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog first; cancel does nothing else.
        dismiss();
        if (v.getId() == R.id.btn_picker_submit) {
            onSubmit();
        }
    }

    /**
     * 点击确定后把选中的值交给监听器
     */
    protected abstract void onSubmit();
}
