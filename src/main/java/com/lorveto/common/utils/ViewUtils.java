/*
 * Sets a ListView's height to the sum of its items' heights, for lists nested inside a scroll
 * container. Each adapter item is built, measured and summed, and the total is written into the
 * list's layout params. The two public entry points differ only in the width spec used to measure
 * the items.
 */
package com.lorveto.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * View工具类
 */
public class ViewUtils {

    /**
     * 按所有子项高度设置ListView高度（嵌在ScrollView中时使用）
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // An UNSPECIFIED width lets each item take its natural width, so text that would wrap at
        // the list's width is measured on a single line.
        setListViewHeight(listView, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * 同上，子项按ListView宽度测量，多行文字的子项高度也能算对
     */
    public static void setListViewHeightBasedOnChildrenOV(ListView listView) {
        // The width is 0 until the list is laid out, so the screen width serves as the upper
        // bound.
        int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        setListViewHeight(listView, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST));
    }

    private static void setListViewHeight(ListView listView, int widthMeasureSpec) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each item is built anew with no convertView, so the cost grows with the adapter count.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items. For example, 3 items of 40 px with a 2 px divider and 4
        // px padding top and bottom give 120 + 4 + 8 = 132.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
