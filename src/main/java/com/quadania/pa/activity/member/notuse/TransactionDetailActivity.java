/*
 * Shows a transaction detail screen whose only behavior in code is setting the back label and
 * title and closing when back is tapped. onCreate runs findViews, addListeners and initViews in
 * that order, so the title bar views exist before their listeners and text are set.
 */
package com.quadania.pa.activity.member.notuse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

public class TransactionDetailActivity extends PABaseActivity implements View.OnClickListener {

    private TextView titleBarLeftTv,titleBarTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        findViews();
        addListeners();
        initViews();
    }

    private void findViews(){
        titleBarLeftTv = (TextView)findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView)findViewById(R.id.pa_titlebar_title_tv);
    }

    private void addListeners(){
        titleBarLeftTv.setOnClickListener(this);
    }

    private void initViews(){
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText(R.string.trade_detail);
    }

    @Override
    public void onClick(View v) {
        // Only the back view has a case; a click from any other view that uses this listener does
        // nothing.
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                this.finish();
                break;
        }
    }
}
