/*
 * A toast-like dialog that shows an icon and a message, then dismisses itself after a delay.
 * showSuccess and showFailure set the icon and the message, then call showFor. showFor shows the
 * dialog and posts message 0, which the handler turns into dismiss. Instances come from create,
 * and the setters return the dialog for chaining.
 */
package com.altaren.engine.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.engine.R;

public class PromptDialog extends Dialog {
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the dialog. The
     * dismiss therefore runs on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PromptDialog.this.dismiss();
                    break;
            }
        }
    };

    /**
     * Delay before auto-dismiss, in milliseconds.
     */
    private int duration = 1500;

    private PromptDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.setContentView(R.layout.prompt_dialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    public static PromptDialog create(Context context) {
        return new PromptDialog(context);
    }


    public Button getOkButton() {
        // Looked up on each call rather than cached.
        return (Button) this.findViewById(R.id.prompt_dialog_ok);
    }

    /**
     * 设置对话框图标
     */
    public PromptDialog setIcon(int resource) {
        ImageView imageview = (ImageView) this.findViewById(R.id.prompt_dialog_imageView);
        imageview.setImageResource(resource);
        return this;
    }

    /**
     * 设置对话框尺寸
     */
    public PromptDialog setSize(int width, int height) {
        LinearLayout lineLayout = (LinearLayout) this.findViewById(R.id.prompt_dialog_layout);
        // Sizes are layout parameter values in pixels, written straight into the existing
        // parameters.
        lineLayout.getLayoutParams().width = width;
        lineLayout.getLayoutParams().height = height;
        return this;
    }

    public PromptDialog setDismissCallback(DialogInterface.OnDismissListener listener) {
        this.setOnDismissListener(listener);

        return this;
    }

    public PromptDialog setMessage(String msg) {
        TextView msgView = (TextView) this.findViewById(R.id.prompt_dialog_msg);
        if (msgView != null) {
            msgView.setText(msg);
        }
        return this;
    }

    public void setDuration(int duration) {
        // Used by later showSuccess and showFailure calls, which pass this field to showFor.
        this.duration = duration;
    }

    public void showSuccess(String msg) {
        this.setIcon(R.drawable.icon_toast_success);
        this.setMessage(msg);
        this.showFor(duration);
    }

    public void showFailure(String msg) {
        this.setIcon(R.drawable.icon_toast_failed);
        this.setMessage(msg);
        this.showFor(duration);
    }

    public void showFor(int duration) {
        super.show();
        // Stores the given duration, so it also becomes the default for later showSuccess and
        // showFailure calls.
        this.setDuration(duration);
        // Cancels any pending dismiss so a repeat call restarts the timer. Shown at 0 ms for 1500,
        // then again at 1000 ms, the dialog closes at 2500 ms.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, this.duration);
    }
}
