/*
 * Vertical picker showing a five-row window centred on currentItem, with item views taken fresh
 * from the adapter each time the selection changes. Dragging moves the selection by whole item
 * heights. setCurrentItem rejects out-of-range or unchanged indices, rebuilds the window and then
 * notifies listeners with the old and new index. dispatchDraw marks the middle row with a line
 * above and below it.
 */
package com.lorveto.common.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：显示当前条目及其上下各两条，上下拖动切换当前条目
 */
public class WheelViewCoupon extends LinearLayout {

    /**
     * 当前条目上下各显示的条目数
     */
    private static final int HALF_VISIBLE = 2;

    /**
     * A null or empty adapter means no rows and no selection changes.
     */
    private AbstractWheelAdapter adapter;
    /**
     * Kept within 0..count-1 by setViewAdapter and setCurrentItem, and 0 when the adapter is
     * empty.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /**
     * The y of the last whole-step boundary rather than of the last event, so movement smaller
     * than an item adds up across MOVE events.
     */
    private float lastTouchY;
    private final Paint linePaint = new Paint();

    public WheelViewCoupon(Context context) {
        super(context);
        init();
    }

    public WheelViewCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // 当前条目保持在竖直居中处
        setGravity(Gravity.CENTER_VERTICAL);
        linePaint.setColor(0xFFC8C8C8);
        // The line is one density-independent pixel wide.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // A selection now out of range is clamped to the last item without notifying listeners.
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        rebuildItems();
    }

    public AbstractWheelAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前条目，有变化时通知监听者
     */
    public void setCurrentItem(int index) {
        // With no adapter, a bad index or the same index, nothing is rebuilt and no listener
        // fires.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * 按当前条目重建可见窗口，越界位置放不可见的占位条目以保持高度
     */
    private void rebuildItems() {
        // Views are recreated on every change with a null convertView, so none are reused.
        removeAllViews();
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Five slots whenever the adapter has items; with currentItem 0 the slots are -2..2 and
        // the first two are placeholders.
        for (int i = currentItem - HALF_VISIBLE; i <= currentItem + HALF_VISIBLE; i++) {
            boolean inRange = i >= 0 && i < adapter.getItemsCount();
            // Placeholders inflate item 0 only to take up the same height; INVISIBLE rather than
            // GONE keeps their space, so the current item stays in the middle slot.
            View item = adapter.getItem(inRange ? i : 0, null, this);
            item.setVisibility(inRange ? VISIBLE : INVISIBLE);
            // Neighbours are dimmed so the current row stands out.
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int getItemHeight() {
        // Uses the height of the first child, which may be a placeholder; before layout it is 0,
        // so the code falls back to 40dp.
        int height = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        return height > 0 ? height : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a parent such as a ScrollView from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指上移一个条目高度，当前条目后移一位
                int itemHeight = getItemHeight();
                // The cast truncates toward zero, so only whole items count. For example, with
                // itemHeight 120 an upward drag of 250px gives 2 steps.
                int steps = (int) ((lastTouchY - event.getY()) / itemHeight);
                if (steps != 0 && adapter != null && adapter.getItemsCount() > 0) {
                    // Moves the reference only by the distance used, keeping the remaining 10px
                    // from the example for later events.
                    lastTouchY -= steps * itemHeight;
                    // Clamped so that a long drag past either end stops at the first or last item.
                    int index = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps));
                    setCurrentItem(index);
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so child views get no touches.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The middle child sits at index HALF_VISIBLE; with no adapter there are no children and
        // no lines.
        if (getChildCount() > HALF_VISIBLE) {
            View center = getChildAt(HALF_VISIBLE);
            canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), linePaint);
            canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), linePaint);
        }
    }

    /**
     * 当前条目变化的监听
     */
    public interface OnWheelChangedListener {
        /**
         * Called after the window has been rebuilt for the new index.
         */
        void onChanged(WheelViewCoupon wheel, int oldValue, int newValue);
    }
}
