package com.lorveto.common.widget.wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮{@link WheelViewCoupon}的数据适配器
 */
public abstract class AbstractWheelAdapter {

    /**
     * 条目数
     */
    public abstract int getItemsCount();

    /**
     * 第index个条目的View
     */
    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
