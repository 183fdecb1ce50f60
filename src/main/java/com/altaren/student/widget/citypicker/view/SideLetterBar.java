/*
 * Draws the letters A to Z stacked in equal cells and turns touches into letter changes.
 * onTouchEvent maps the finger's height to a cell, stores it in pressedIndex, tells the listener
 * and shows the letter on the overlay. onDraw reads pressedIndex to colour that letter. Both the
 * overlay and the listener must be set before the first touch, since they are used without a null
 * check.
 */
package com.altaren.student.widget.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.altaren.student.R;

/**
 * 竖排的 A-Z 字母条，手指按住或滑动时报告所在的字母，并在浮层上显示
 */
public class SideLetterBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * 当前按住的字母下标，-1 表示没有按住
     */
    private int pressedIndex = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_text_size));
    }

    /**
     * 显示当前字母的浮层
     */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice of the height, so a 520-pixel bar gives 20-pixel cells.
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == pressedIndex
                    ? R.color.side_letter_bar_selected : R.color.side_letter_bar_text));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // Ascent is negative, so subtracting ascent and descent centres the text's baseline in
            // its cell.
            float y = cellHeight * i + (cellHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This uses the same cell mapping as onDraw: on a 520-pixel bar, a touch at y = 130 gives
        // 130 / 520 * 26 = 6.5, truncated to 6, the letter G.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(getResources().getColor(R.color.side_letter_bar_pressed));
                // This fires only when the finger enters a new cell, so moving within one letter
                // sends nothing. A drag above or below the bar gives an index out of range and is
                // ignored, though the pressed background is still set.
                if (index != pressedIndex && index >= 0 && index < LETTERS.length) {
                    pressedIndex = index;
                    onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    overlay.setText(LETTERS[index]);
                    overlay.setVisibility(View.VISIBLE);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Resetting to -1 lets the next press on the same letter report it again.
                pressedIndex = -1;
                overlay.setVisibility(View.GONE);
                invalidate();
                break;
        }
        // Returning true keeps the view receiving the move and up events of the gesture.
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
