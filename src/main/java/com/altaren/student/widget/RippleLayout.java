/*
 * Draws a pulse effect: three green circles stacked under a white centre circle, each with its own
 * animator that fades it from 0.75 alpha to 0 while scaling it to 3.2 times over 1200 ms. The
 * animators repeat forever and are staggered by 0, 400 and 800 ms start delays. Every constructor
 * runs init, which fixes the size at 120dp and hands it to initViews to build the children and
 * animators. The shared running flag is read by each animator's repeat listener; when it is true,
 * that animator ends itself at its next cycle boundary and hides its circle.
 */
package com.altaren.student.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.altaren.engine.utils.DisplayUtil;
import com.altaren.engine.widget.CircleImageView;

public class RippleLayout extends FrameLayout {

    /**
     * Package-private child views and animators, all created in initViews and referenced by the
     * listeners.
     */
    CircleImageView  centerCircle;
    CircleImageView  rippleOne;
    CircleImageView  rippleTwo;
    CircleImageView  rippleThree;
    ObjectAnimator rippleOneAnimator;
    ObjectAnimator rippleTwoAnimator;
    ObjectAnimator rippleThreeAnimator;

    /**
     * Only read, never written, in this class; when true, each ripple stops at the end of its
     * current cycle instead of repeating.
     */
    private boolean running;

    public RippleLayout(Context context) {
        super(context);
        init(context);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // Width and height are equal, so all circles are laid out as squares of about 112dp
        // (centre) and 104dp (ripples).
        int diameter = DisplayUtil.dp2px(120.0F);
        initViews(context, diameter, diameter);
    }
    public void initViews(Context context, int width, int height) {
        int offset = DisplayUtil.dp2px(8.0F);
        // The 8dp inset makes the white centre circle about 112dp across, when initViews is called
        // from init.
        LayoutParams params = new LayoutParams(width - offset, height - offset);
        params.gravity = Gravity.CENTER;
        centerCircle = new CircleImageView(context);
        centerCircle.setLayoutParams(params);
        centerCircle.setImageDrawable(new ColorDrawable(Color.WHITE));

        // One params object is shared by the three ripples; the 16dp inset makes them about 104dp,
        // smaller than the centre circle, so at scale 1 they stay hidden behind it.
        LayoutParams rippleParams = new LayoutParams(width - DisplayUtil.dp2px(16.0F), height - DisplayUtil.dp2px(16.0F));
        rippleParams.gravity = Gravity.CENTER;
        rippleOne = new CircleImageView(context);
        rippleOne.setLayoutParams(rippleParams);
        rippleOne.setImageDrawable(new ColorDrawable(Color.GREEN));
        // Starts invisible so nothing green shows before its animator runs.
        rippleOne.setAlpha(0f);

        rippleTwo = new CircleImageView(context);
        rippleTwo.setLayoutParams(rippleParams);
        rippleTwo.setImageDrawable(new ColorDrawable(Color.GREEN));
        rippleTwo.setAlpha(0f);

        rippleThree = new CircleImageView(context);
        rippleThree.setLayoutParams(rippleParams);
        rippleThree.setImageDrawable(new ColorDrawable(Color.GREEN));
        rippleThree.setAlpha(0f);

        // Add order sets drawing order, so the centre circle is added last to draw over every
        // ripple.
        addView(rippleOne);
        addView(rippleTwo);
        addView(rippleThree);
        addView(centerCircle);

        // Fade-out and grow values shared by the three ripples
        PropertyValuesHolder alphaProperty   = PropertyValuesHolder.ofFloat("alpha", .75f, 0f);
        // A 104dp ripple scaled by 3.2 reaches about 333dp across at the end of each cycle.
        PropertyValuesHolder scaleXProperty  = PropertyValuesHolder.ofFloat("scaleX", 1f, 3.2f);
        PropertyValuesHolder scaleYProperty  = PropertyValuesHolder.ofFloat("scaleY", 1f, 3.2f);

        // The same three value holders drive all three ripple animators.
        rippleOneAnimator = ObjectAnimator.ofPropertyValuesHolder(rippleOne, alphaProperty, scaleXProperty, scaleYProperty).setDuration(1200);
        rippleOneAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // onAnimationRepeat fires at each cycle boundary, which is the only place running
                // is checked.
                if (running) {
                    // Ensure the layer will be disabled
                    rippleOneAnimator.end();
                    rippleOne.setAlpha(0f);
                }
            }
        });
        // Delays of 0, 400 and 800 ms split the 1200 ms cycle into thirds, so a new ripple starts
        // every 400 ms; start delay applies only to the first start, so the spacing holds across
        // repeats.
        rippleOneAnimator.setStartDelay(0);
        // INFINITE means a ripple ends only through the running check in its repeat listener or an
        // outside call.
        rippleOneAnimator.setRepeatCount(ValueAnimator.INFINITE);

        rippleTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(rippleTwo, alphaProperty, scaleXProperty, scaleYProperty).setDuration(1200);
        rippleTwoAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (running) {
                    // Ensure the layer will be disabled
                    rippleTwoAnimator.end();
                    rippleTwo.setAlpha(0f);
                }
            }
        });
        // A third of the 1200 ms duration after the first ripple.
        rippleTwoAnimator.setStartDelay(400);
        rippleTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);

        rippleThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(rippleThree, alphaProperty, scaleXProperty, scaleYProperty).setDuration(1200);
        rippleThreeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (running) {
                    // Ensure the layer will be disabled
                    rippleThreeAnimator.end();
                    rippleThree.setAlpha(0f);
                }
            }
        });
        // Two thirds of the cycle, so the third ripple trails the second by 400 ms.
        rippleThreeAnimator.setStartDelay(800);
        rippleThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);

    }
}
