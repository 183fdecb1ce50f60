/*
 * Keeps the rating as an int and mirrors it in the colour of five TextView stars built in init.
 * setRating recolours the stars. setListener adds the click handlers that turn a tap into
 * setRating plus a callback, so before a listener is set, taps do nothing.
 */
package com.altaren.student.widget.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars; the first "rating" stars are lit. Once a listener is set, tapping the n-th
 * star sets the rating to n and tells the listener.
 */
public class ProperRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB300");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    private TextView[] stars = new TextView[STAR_COUNT];
    private int rating;
    private RatingChangeListener listener;

    public ProperRatingBar(Context context) {
        super(context);
        init(context);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            star.setPadding(4, 0, 4, 0);
            // The tag holds the star's rating, 1 to 5, which is read back on click.
            star.setTag(i + 1);
            stars[i] = star;
            addView(star);
        }
        // All stars start grey.
        setRating(0);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Stars before the rating are lit: a rating of 3 lights indexes 0 to 2, a value above
            // 5 lights all five, and 0 or less lights none.
            stars[i].setTextColor(i < rating ? COLOR_ON : COLOR_OFF);
        }
    }

    public void setListener(RatingChangeListener listener) {
        this.listener = listener;
        for (TextView star : stars) {
            // Each call replaces every star's click handler. The handler reads the listener field
            // at tap time, so the most recently set listener is the one told.
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping star three sets the rating to 3 before the listener is called, so
                    // getRating inside the callback already returns 3.
                    setRating((Integer) v.getTag());
                    ProperRatingBar.this.listener.onRatingChanged(ProperRatingBar.this);
                }
            });
        }
    }
}
