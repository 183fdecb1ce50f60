/*
 * Animates two eye images in a loop: the left eye shifts left by offset and back, then the right
 * eye shifts right and back. init inflates the eye layout, finds both images and builds the
 * AnimatorSet. start and stop drive the set, and the running flag decides whether it restarts
 * itself when it ends.
 */
package com.altaren.student.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altaren.engine.utils.DisplayUtil;
import com.altaren.student.R;

public class EyeLayout extends FrameLayout {

    private View rootView;

    private ImageView leftEye;
    private ImageView rightEye;

    private int offset;

    ObjectAnimator leftAnimator;
    ObjectAnimator rightAnimator;
    AnimatorSet animatorSet;

    boolean running;

    public EyeLayout(Context context) {
        super(context);
        init(context);
    }

    public EyeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EyeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void buildAnimation() {
        leftAnimator = ObjectAnimator.ofFloat(leftEye, "translationX", 0, -offset, 0);
        leftAnimator.setInterpolator(new LinearInterpolator());
        rightAnimator = ObjectAnimator.ofFloat(rightEye, "translationX", 0, offset, 0);
        rightAnimator.setInterpolator(new LinearInterpolator());



        animatorSet = new AnimatorSet();
        animatorSet.play(leftAnimator).before(rightAnimator);
        // The duration applies to each child animator, so each eye moves for 1500 ms and one cycle
        // of both takes 3000 ms.
        animatorSet.setDuration(1500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Looping comes from restarting here, so clearing running is what ends the loop.
                if (running) {
                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    public void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_eye, null);
        addView(rootView);
        leftEye = rootView.findViewById(R.id.eye_l);
        rightEye = rootView.findViewById(R.id.eye_r);
        offset = DisplayUtil.dp2px(20.0F);
        buildAnimation();
    }

    public void start() {
        // Any current run is ended first; running is set only after the new start.
        stop();
        animatorSet.start();
        running = true;
    }

    public void stop() {
        // running is cleared before end() so that the end callback end() triggers does not restart
        // the set.
        running = false;
        animatorSet.end();
    }
}
