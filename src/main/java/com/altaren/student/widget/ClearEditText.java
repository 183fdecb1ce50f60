/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties itself when a tap lands on that icon. It listens to its own focus and text
 * changes. Focus changes record hasFocus and toggle the icon, text changes toggle it only while
 * focused, and onTouchEvent tests whether a release falls on the icon.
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

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    private Drawable clearIcon;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, so an icon given in XML is used and the delete drawable
        // is the fallback. Bounds are set because setCompoundDrawables draws with the bounds it is
        // given.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.icon_delete);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view registers itself here, and replacing this focus listener from outside would
        // stop hasFocus from updating.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right drawable is non-null only while the icon is shown, so taps do nothing
            // while it is hidden.
            if (getCompoundDrawables()[2] != null) {
                boolean touchable = (int) event.getX() > (getWidth() - getTotalPaddingRight() - 20)
                        && ((int) event.getX() < ((getWidth() - getPaddingRight()) + 20));
                if (touchable) {
                    int drawableY = (int) event.getY();
                    int drawableHeight = getCompoundDrawables()[2].getBounds().height();
                    // The hit area pads the icon by 20 px each way. For example, height 100 and
                    // icon height 40 give firstOffset 30, so y from 11 to 89 clears the text,
                    // which fires onTextChanged and hides the icon.
                    int firstOffset = (getHeight() - drawableHeight) / 2;
                    boolean doubleTouchable =
                            drawableY > (firstOffset - 20) && drawableY < (firstOffset + drawableHeight + 20);
                    if (doubleTouchable) {
                        setText("");
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }
}
