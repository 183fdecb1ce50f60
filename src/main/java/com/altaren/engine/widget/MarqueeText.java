/*
 * Overrides only isFocused. The text scrolls only if the view is also set up for a marquee, which
 * this class doesn't do itself.
 */
package com.altaren.engine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯 TextView: always counts as focused, so a marquee text keeps scrolling.
 */
public class MarqueeText extends TextView {

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
