/*
 * A frame around a ViewPager that turns off child clipping, so neighbouring pages drawn outside
 * the pager stay visible, and turns a release left or right of the pager into a page change.
 * onFinishInflate finds the pager among the inflated children. onTouchEvent then picks a target
 * page on release and forwards each event it receives to the pager.
 */
package com.altaren.student.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class RatioViewPagerLayout extends FrameLayout {

    private ViewPager pager;

    public RatioViewPagerLayout(Context context) {
        super(context);
        init();
    }

    public RatioViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatioViewPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        try {
            for (int i = 0; i <= getChildCount(); i++) {
                // Only the first ViewPager child is taken, and only after inflation from XML; the
                // touch handling relies on pager being set.
                if (getChildAt(i) instanceof ViewPager) {
                    pager = (ViewPager) getChildAt(i);
                    pager.setClipChildren(false);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;

        try {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(ev.getX() - 0.0F) <= 2.0F && Math.abs(ev.getY() - 0.0F) <= 2.0F) {
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    float x = ev.getX();
                    float y = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    final int currentItem = pager.getCurrentItem();
                    int target;

                    // The coordinates match because getLeft and getRight are relative to this
                    // layout. For example, on item 0 a tap left of the pager stays on 0, and with
                    // 5 pages on item 4 a tap right stays on 4.
                    if (ev.getX() < pager.getLeft()) { // 上一页
                        target = (currentItem - 1 < 0) ? 0 : currentItem - 1;
                    } else if (ev.getX() > pager.getRight()) { // 下一页
                        target = (currentItem < pager.getAdapter().getCount() - 1) ? (currentItem + 1) : (pager
                                .getAdapter().getCount() - 1);
                    } else { // 停留在本页
                        target = currentItem;
                    }
                    pager.setCurrentItem(target);
                case MotionEvent.ACTION_CANCEL:
                    break;
            }

            // The event that changed the page is also passed on to the pager.
            result = pager.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = pager.dispatchTouchEvent(ev);
        }

        return result;
    }
}
