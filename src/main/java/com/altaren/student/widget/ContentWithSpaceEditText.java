/*
 * Reformats the text after every change: the watcher strips spaces, trims mode-0 input, regroups
 * the digits with spaces, writes the result back and places the cursor. Because it extends
 * ClearEditText, the clear-icon listeners are added first and this watcher after them. The watcher
 * removes itself around setText so that its own write does not re-enter it.
 */
package com.altaren.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.altaren.student.R;

/**
 * Single-line input that reformats digits with spaces. Mode 1 groups by four and mode 0 groups as
 * 3-4-4; the mode comes from the input_type attribute and defaults to 0.
 */
public class ContentWithSpaceEditText extends ClearEditText {

    private int inputMode;

    /**
     * Field initializers run after super() returns, so spaceWatcher exists by the time each
     * constructor calls readAttributes.
     */
    private TextWatcher spaceWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                // editBeforeEnd is true when the edit happened before the end of the text, so the
                // cursor is placed near the edit instead of at the end.
                boolean editBeforeEnd = false;
                // For example, typing one digit at the end makes start+count equal the length, so
                // the flag stays false and the cursor goes to the end.
                if (start + count < s.length()) {
                    editBeforeEnd = true;
                }
                // Mode 0 keeps 16 digits when there are more than 16, and otherwise cuts anything
                // over 11 down to 11; groupByThreeFour emits at most 11 digits in any case.
                String value = s.toString().replaceAll(" ", "");
                if (inputMode == 0 && value.length() > 16) {
                    value = value.substring(0, 16);
                } else if (inputMode == 0 && value.length() > 11) {
                    value = value.substring(0, 11);
                }
                StringBuilder sb = new StringBuilder();

                // Any mode other than 0 or 1 leaves sb empty, so the field is set to empty text.
                if (inputMode == 1) {
                    sb = groupByFour(sb, value);
                } else if (inputMode == 0) {
                    sb = groupByThreeFour(sb, value);
                }
                removeTextChangedListener(spaceWatcher);
                setText(sb);
                // Inserting or deleting at most one character before the end keeps the cursor near
                // the edit, stepping past a space when the separator check says the new position
                // is one. All other edits put the cursor at the end.
                if (editBeforeEnd && count <= 1) {

                    if (editBeforeEnd) {
                        if (count == 0) {
                            //是否是分隔符位置，是要跳过
                            if (isSeparatorPosition(start - before + 1)) {
                                setSelection(start - before > 0 ? start - before : 0);
                            } else {
                                setSelection(start - before + 1 > sb.length() ? sb.length() : Math.max(start - before + 1, 0));
                            }

                        } else {
                            //是否是分隔符位置，是要跳过
                            if (isSeparatorPosition(start - before + count)) {
                                setSelection(start + count - before + 1 < sb.length() ? Math.max(start + count - before + 1, 0) : sb.length());
                            } else {
                                setSelection(Math.max(start + count - before, 0));
                            }

                        }
                    }


                } else {
                    setSelection(sb.length());
                }
                addTextChangedListener(spaceWatcher);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public ContentWithSpaceEditText(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * For example, "1234567890" becomes "1234 5678 90".
     */
    private StringBuilder groupByFour(StringBuilder sb, String value) {
        for (int i = 0; i < value.length(); i += 4) {
            if (i > 0) {
                sb.append(" ");
            }
            if (i + 4 <= value.length()) {
                sb.append(value.substring(i, i + 4));
            } else {
                sb.append(value.substring(i, value.length()));
            }
        }
        return sb;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContentWithSpaceEditText, 0, 0);

        inputMode = a.getInt(R.styleable.ContentWithSpaceEditText_input_type, 0);

        a.recycle();
        setSingleLine();
        addTextChangedListener(spaceWatcher);
    }

    private boolean isSeparatorPosition(int position) {
        return inputMode == 0 ? isPhoneSeparator(position) : inputMode == 1 ? isCardSeparator(position) : false;
    }

    /**
     * Only i of 0, 3 and 7 append anything: three digits, then up to two groups of four. So
     * "13812345678" becomes "138 1234 5678", and digits past the eleventh are dropped.
     */
    private StringBuilder groupByThreeFour(StringBuilder sb, String value) {
        for (int i = 0; i < value.length(); i++) {
            if (i == 0) {
                if (i + 3 <= value.length()) {
                    sb.append(value.substring(i, i + 3));
                } else {
                    sb.append(value.substring(i, value.length()));
                }
            }
            if (i == 3 || i == 7) {
                sb.append(" ");
                if (i + 4 <= value.length()) {
                    sb.append(value.substring(i, i + 4));
                } else {
                    sb.append(value.substring(i, value.length()));
                }
            }
        }
        return sb;
    }

    /**
     * Returns true for 4 and for 9, 14, 19 and so on, and false below 4.
     */
    private boolean isPhoneSeparator(int position) {
        return position < 4 ? false : position != 4 && (position + 1) % 5 != 0 ? false : true;
    }

    /**
     * Returns true for 0 and for every multiple of 5.
     */
    private boolean isCardSeparator(int position) {
        return position % 5 == 0 ? true : false;
    }
}
