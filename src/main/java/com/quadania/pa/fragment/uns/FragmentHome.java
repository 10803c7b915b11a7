/*
 * Inflates fragment_home with no parent and returns it as the fragment's view. It keeps no fields
 * and attaches no listeners, so taps on the layout are handled outside this class.
 */
package com.quadania.pa.fragment.uns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorveto.common.fragment.BaseFragment;
import com.quadania.pa.R;

/**
 * 首页：收银、添会员、添商品、扫码的入口（点击由 MainActivity 处理）
 */
public class FragmentHome extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        return view;
    }
}
