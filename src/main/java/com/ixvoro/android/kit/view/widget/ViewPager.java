/*
 * Support ViewPager whose swipe paging can be switched off and whose setCurrentItem(int) can be
 * forced to a fixed smooth-scroll mode.
 */
package com.ixvoro.android.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPager extends android.support.v4.view.ViewPager {
    private boolean scrollable = true;

    /**
     * null keeps the parent's default; true or false is passed to the two-argument setCurrentItem.
     */
    private Boolean smoothScroll = null;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While not scrollable, touches are neither intercepted nor consumed, so swipes do not
        // change pages.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setSmoothScroll(Boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        if (smoothScroll == null) {
            super.setCurrentItem(item);
        } else {
            setCurrentItem(item, smoothScroll);
        }
    }
}
