/*
 * A centered, translucent modal dialog with a message and up to two buttons, set up through
 * chained setters that each return the dialog. initView inflates the layout and chooses the
 * background by style. Buttons are looked up lazily on first use and start with a shared listener
 * that cancels the dialog. Listener setters only take effect once a text or color setter has
 * created the button, so call setRightText or setLeftAndRightText before setRightListener or
 * setButtonListeners. The convenience methods setRightButton and setButtons already do this in the
 * right order.
 */
package com.altaren.engine.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.engine.R;

/**
 * 模态对话框
 */
public class HintDialog extends Dialog {
    private Context context;
    private View rootView;

    private TextView contentView;
    /**
     * These stay null until a text or color setter first looks them up. Until then, the listener
     * setters have nothing to attach to.
     */
    private TextView rightButton;
    private TextView leftButton;

    private View.OnClickListener clickListener;
    /**
     * Stays 0 with the one-argument constructor, which picks the default background. create passes
     * 1 for the logo background.
     */
    private int style;
    private LinearLayout buttonLayout;
    private LinearLayout bgLayout;

    public HintDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.initView();
    }

    public HintDialog(Context context, int style) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.style = style;
        this.initView();
    }

    public static HintDialog create(Context context) {
        return new HintDialog(context, 1);
    }


    private void initView() {
        rootView = LayoutInflater.from(this.context).inflate(R.layout.custom_dialog_hint, null);
        bgLayout = (LinearLayout) rootView.findViewById(R.id.ll_bg_whole);

        switch (this.style) {
            case 1:
                bgLayout.setBackgroundResource(R.drawable.bg_dialog_hint_logo);
                // A negative Y moves the panel up: 60dp for the logo style, 30dp for the other
                // style.
                bgLayout.setY(-DisplayUtil.dp2px(60.0F));
                break;
            default:
                bgLayout.setBackgroundResource(R.drawable.bg_dialog_hint);
                bgLayout.setY(-DisplayUtil.dp2px(30.0F));
        }

        buttonLayout = (LinearLayout) rootView.findViewById(R.id.ll_bt_whole);
        this.setContentView(rootView);
        // The back key cancels the dialog, but a touch outside the window does not.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;

        // The default action for every button is to cancel the dialog. It is attached when each
        // button is first looked up.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog.this.cancel();
            }
        };

        // A disabled view does not run its click listener, so tapping the panel to cancel only
        // works after setTouchEnabled(true).
        rootView.setEnabled(false);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog.this.cancel();
            }
        });
    }

    public HintDialog setContent(String text) {
        if (contentView == null) {
            contentView = (TextView) rootView.findViewById(R.id.tv_content);
        }

        // Concatenating with "" turns a null text into the word "null" instead of throwing.
        this.contentView.setText("" + text);
        // Lets a long message scroll inside the text view.
        this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this;
    }

    public HintDialog setRightText(String text) {
        buttonLayout.setVisibility(View.VISIBLE);
        // On first use, this shows the right button with the single-button background and the
        // default cancel action.
        if (rightButton == null) {
            rightButton = (TextView) rootView.findViewById(R.id.bt_right);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_w);
            rightButton.setOnClickListener(this.clickListener);
        }
        this.rightButton.setText("" + text);
        return this;
    }

    public HintDialog setRightButton(String text, final OnButtonClickListener listener) {
        this.setRightText(text);
        this.setRightListener(listener);
        return this;
    }

    public HintDialog setRightListener(final OnButtonClickListener listener) {
        // Ignored when the right button has not been created yet or the listener is null.
        // Otherwise, this replaces the cancel action, so the dialog stays open unless the listener
        // closes it.
        if (rightButton != null && listener != null) {
            this.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(HintDialog.this, v);
                }
            });
        }

        return this;
    }

    public HintDialog setLeftAndRightText(String left, String right) {
        this.setRightText(right);

        // Adding the left button switches both buttons to half-width left and right backgrounds,
        // replacing the single-button background of the right button.
        if (leftButton == null) {
            leftButton = (TextView) rootView.findViewById(R.id.bt_left);
            leftButton.setOnClickListener(this.clickListener);
            leftButton.setVisibility(View.VISIBLE);
            this.rightButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_r);
            leftButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_l);
        }
        this.leftButton.setText("" + left);
        return this;
    }

    public HintDialog setButtons(String left, String right, final OnButtonClickListener leftListener, final OnButtonClickListener rightListener) {
        // Texts must come first so both buttons exist before setButtonListeners attaches
        // listeners.
        this.setLeftAndRightText(left, right);
        this.setButtonListeners(leftListener, rightListener);
        return this;
    }

    public HintDialog setButtonListeners(final OnButtonClickListener leftListener, final OnButtonClickListener rightListener) {
        this.setRightListener(rightListener);

        if (leftButton != null && leftListener != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftListener.onClick(HintDialog.this, v);
                }
            });
        }

        return this;
    }

    public HintDialog setRightTextColor(int color) {
        buttonLayout.setVisibility(View.VISIBLE);
        // Unlike setRightText, this lookup does not change the right button's visibility.
        if (rightButton == null) {
            rightButton = (TextView) rootView.findViewById(R.id.bt_right);
            rightButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_w);
            rightButton.setOnClickListener(this.clickListener);
        }
        // color is a resource id resolved through the context's resources, not a packed color
        // value.
        this.rightButton.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public HintDialog setButtonTextColors(int leftColor, int rightColor) {
        this.setRightTextColor(rightColor);

        if (leftButton == null) {
            leftButton = (TextView) rootView.findViewById(R.id.bt_left);
            leftButton.setOnClickListener(this.clickListener);
            leftButton.setVisibility(View.VISIBLE);
            this.rightButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_r);
            leftButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_l);
        }
        // The left color is also a resource id. The left button is created and shown here if no
        // text setter created it earlier.
        this.leftButton.setTextColor(context.getResources().getColor(leftColor));
        return this;
    }

    public HintDialog setTouchEnabled(boolean enabled) {
        rootView.setEnabled(enabled);
        return this;
    }

    /**
     * Controls whether the back key can cancel the dialog. Outside touches stay disabled either
     * way.
     */
    public HintDialog setDismissable(boolean enabled) {
        this.setCancelable(enabled);
        return this;
    }

    public interface OnButtonClickListener {
        /**
         * The dialog is passed in so the handler can dismiss it, because a custom listener
         * replaces the default cancel.
         */
        public void onClick(HintDialog dialog, View v);
    }
}
