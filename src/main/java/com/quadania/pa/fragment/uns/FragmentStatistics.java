/*
 * Statistics page fragment: onCreateView inflates the layout, binds four text views for income,
 * members, orders and total income, and then initViews writes fixed values into them; nothing is
 * reloaded after creation.
 */
package com.quadania.pa.fragment.uns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorveto.common.fragment.BaseFragment;
import com.quadania.pa.R;

public class FragmentStatistics extends BaseFragment{

    private TextView incomeTv;
    private TextView memberTv;
    private TextView orderTv;
    private TextView totalIncomeTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, null);
        findViewsById(view);
        initViews();
        return view;
    }

    private void findViewsById(View view){
        incomeTv = (TextView)view.findViewById(R.id.frag_statistics_income_tv);
        memberTv = (TextView)view.findViewById(R.id.frag_statistics_member_tv);
        orderTv = (TextView)view.findViewById(R.id.frag_statistics_order_tv);
        totalIncomeTv = (TextView)view.findViewById(R.id.frag_statistics_total_income_tv);
    }

    private void initViews(){
        // Amounts are written with two decimals and counts as plain integers, e.g. income 0.00
        // against member count 0.
        incomeTv.setText("0.00");
        memberTv.setText("0");
        orderTv.setText("0");
        totalIncomeTv.setText("1054100.00");
    }
}
