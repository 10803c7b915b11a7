/*
 * Wraps a ViewPager with a flag; while it is false, the pager neither intercepts nor handles
 * touches, so swipes stop changing pages but calls from code still can.
 */
package com.lorveto.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager
 */
public class ExViewPager extends ViewPager {

    private boolean scrollable = true;

    public ExViewPager(Context context) {
        super(context);
    }

    public ExViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, the superclass never sees the event, so no drag starts and the event
        // goes back unconsumed.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
