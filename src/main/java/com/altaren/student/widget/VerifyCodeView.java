/*
 * Draws a six-digit numeric code as six underlined boxes and takes its input straight from key
 * events. Touching the view shows the soft keyboard, and onCreateInputConnection asks for a
 * numeric one. onKeyDown appends digits or deletes the last one, capped at six. After every key it
 * tells the listener whether the code is complete and hides the keyboard once six digits are in.
 * Box width and text baseline are worked out on the first onDraw and cached for later draws.
 */
package com.altaren.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.altaren.student.R;

public class VerifyCodeView extends View {
    /**
     * Zero until the first draw; computed once from the view width and never recomputed.
     */
    private int boxWidth;
    private int boxSpacing;
    private Paint paint;
    /**
     * Holds at most six digits when typed through onKeyDown; setVerifyCode can put in any string.
     */
    private StringBuilder code;
    private float baselineY;
    /**
     * Set by computeLayout so the box and baseline geometry is only computed on the first onDraw.
     */
    private boolean layoutReady = false;

    private int textSize;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets a tap give the view focus, so soft keyboard key events are delivered to onKeyDown.
        setFocusableInTouchMode(true);
        code = new StringBuilder(6);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxSpacing = getResources().getDimensionPixelSize(R.dimen.space_20);
        textSize = getResources().getDimensionPixelSize(R.dimen.text_size_20);

    }

    private void computeLayout(Canvas canvas) {
        if (boxWidth == 0)
            boxWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (5 * boxSpacing)) / 6;
        paint.setTextSize(textSize);//必须在测量之前使用
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();

        // Full line height from the top to the bottom font metric.
        float textHeight = fm.bottom - fm.top;

        if (baselineY == 0) {
            //实际应该getHeight再减去上下的padding，但为了方便计算和确保组件正常工作，所有无视padding
            baselineY = getHeight() - (getHeight() - textHeight) / 2 - fm.bottom;
        }
        // From here on, size changes do not move the boxes or the baseline.
        layoutReady = true;
    }

    public String getVerifyCodeStr() {
        return code.toString();
    }

    /**
     * Replaces the whole code with no length or digit check and does not notify the listener;
     * characters past the sixth are drawn further right, beyond the sixth box.
     */
    public void setVerifyCode(String verifyCode) {

        if (code.length() > 0)
            code.delete(0, code.length());
        code.append(verifyCode);
        invalidate();

    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Requests a numeric keyboard; the digits still arrive through onKeyDown.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!layoutReady)
            computeLayout(canvas);

        //绘制所有下划线（表示所有密码框）
        for (int i = 0; i < 6; i++) {
            //为了固定数字在中间，我们依然先绘制下划线
            paint.setColor(getResources().getColor(R.color.text_disabled));
            paint.setStrokeWidth(1);
            // Each underline sits 20px below the text baseline.
            int offsetY = (int) baselineY + 20;//下划线距离所需要绘制的内容的距离（有了线，估计内容就有条下线，不加会紧挨着，很恶心）
            // Boxes start at x = 0, so left padding is not applied; with width 66 and spacing 40,
            // box 2 spans 212 to 278.
            int x = (boxWidth + boxSpacing) * i;
            canvas.drawLine(x, offsetY, x + boxWidth, offsetY, paint);

        }

        //没有数据就不需要进入了
        if (code.length() > 0) {
            paint.setColor(getResources().getColor(R.color.text_title));
            //toCharArray超级快，也消耗不了什么内存，所以，不care
            char[] chars = getVerifyCodeStr().toCharArray();
            //把文字绘制到所每个密码框下划线中央
            int yPos = (int) baselineY;

            for (int i = 0; i < chars.length; i++) {
                // The centre of box i; e.g. box 2 gives 2 * 106 + 33 = 245, which lines up with
                // the CENTER alignment set in computeLayout.
                int x = i * (boxWidth + boxSpacing) + boxWidth / 2;
                canvas.drawText(chars, i, 1, x, yPos, paint);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete only takes effect when there is something to remove.
        if (keyCode == KeyEvent.KEYCODE_DEL && code.length() > 0) {
            code.deleteCharAt(code.length() - 1);
            invalidate();
        }
        //数字0-9对应键码7-16
        else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && code.length() < 6) {
            // append(int) adds the number's decimal text, so KEYCODE_5 minus KEYCODE_0 gives 5 and
            // appends "5".
            code.append(keyCode - KeyEvent.KEYCODE_0);
            invalidate();
        }

        //输入够的时候监听回调（包括键盘的删除键）
        if (code.length() >= 6) {
            //获取输入法管理器
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏输入法键盘
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            // The listener is told on every key event, including keys that changed nothing, so it
            // can receive repeated complete or incomplete calls.
            if (listener != null)
                listener.onInputComplete();
        } else {
            if (listener != null)
                listener.onInputIncomplete();

        }
        // The default handling still runs after digits and deletes are handled here.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取输入法管理器
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //开始和它指定的view绑定
        imm.viewClicked(this);
        //显示软键盘
        imm.showSoftInput(this, 0);
        // Runs for every touch event, not just taps, so the keyboard request is repeated during a
        // gesture.
        return super.onTouchEvent(event);
    }

    /**
     * Optional; both callbacks are skipped while it is null.
     */
    private InputCompleteListener listener;

    public void setOnInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public interface InputCompleteListener {
        public void onInputComplete();

        void onInputIncomplete();
    }
}
