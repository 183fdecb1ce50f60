/*
 * An EditText that shows a clear icon in its right drawable slot only while it has focus and holds
 * text; a tap near the icon empties the field. It registers itself as its own focus and text
 * listener, so calling setOnFocusChangeListener from outside replaces that focus handling.
 */
package com.altaren.student.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.altaren.student.R;

public class labelChecked extends EditText implements TextWatcher, View.OnFocusChangeListener {


    /**
     * Mirrors the current focus state so text changes only show the icon while focused.
     */
    private boolean focused;
    private Drawable clearIcon;


    public labelChecked(Context context) {
        this(context, null);
    }

    public labelChecked(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public labelChecked(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }


    private void initClearIcon() {

        // Index 2 is the right drawable; an icon set in XML takes priority over the default
        // icon_delete.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.icon_delete);
        }
        // setCompoundDrawables uses the drawable's existing bounds, so they must be set to its
        // intrinsic size here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());


        // The icon starts hidden and is cached in clearIcon, because the right slot is emptied.
        setClearIconVisible(false);


        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        setClearIconVisible(hasFocus ? getText().length() > 0 : false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                int x = (int) event.getX();
                int y = (int) event.getY();

                // The icon is taken as vertically centred; e.g. height 100 and icon 40 give start
                // 30, so taps with y from 10 to 90 count.
                int size = getCompoundDrawables()[2].getBounds().height();
                int start = (getHeight() - size) / 2;

                // The tap must fall within the right padding area, widened by 20px on each side.
                boolean isInnerWidth = x > (getWidth() - getTotalPaddingRight() - 20) && x < (getWidth() - getPaddingRight() + 20);
                boolean isInnerHeight = y > start - 20 && y < size + start + 20;
                if (isInnerWidth && isInnerHeight) {
                    // Clearing fires onTextChanged, which hides the icon while the field is
                    // focused.
                    setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        // The other three drawables are kept as they are.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

}
