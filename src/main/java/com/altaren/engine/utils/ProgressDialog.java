/*
 * A centered, translucent progress dialog with a message and a spinning image. The back key can
 * cancel it, but an outside touch cannot. The rotation is restarted each time the window gains
 * focus, so it runs whenever the dialog is shown or brought back into view.
 */
package com.altaren.engine.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.engine.R;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.setContentView(R.layout.custom_progress_dialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    public void setMessage(String msg) {
        TextView msgView = (TextView) this.findViewById(R.id.progress_dialog_msg);
        // Does nothing if the layout has no message view.
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // The layout must contain this image view, because the result is used without a null
            // check.
            ImageView view = (ImageView) findViewById(R.id.progress_dialog_imageView);
            Animation rotateAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_custom_dialog);
            // A linear interpolator keeps the spin at a constant speed.
            rotateAnim.setInterpolator(new LinearInterpolator());
            // Clearing first replaces any running rotation, so each focus gain starts one fresh
            // animation.
            view.clearAnimation();
            view.startAnimation(rotateAnim);
        }
    }
}
