package com.altaren.engine.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.engine.res.AnimRes;
import com.altaren.engine.res.IdRes;
import com.altaren.engine.res.LayoutRes;

/**
 * Can be cancelled by the back key but not by touching outside.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.setContentView(LayoutRes.custom_progress_dialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing if the layout has no message view.
     */
    public void setMessage(String msg) {
        TextView msgView = (TextView) this.findViewById(IdRes.progress_dialog_msg);
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The animation restarts each time the window regains focus. clearAnimation first stops
        // the previous run instead of stacking.
        if (hasFocus) {
            ImageView view = (ImageView) findViewById(IdRes.progress_dialog_imageView);
            Animation alphaAnim = AnimationUtils.loadAnimation(this.getContext(), AnimRes.anim_custom_dialog);
            alphaAnim.setInterpolator(new LinearInterpolator());
            view.clearAnimation();
            view.startAnimation(alphaAnim);
        }
    }
}
