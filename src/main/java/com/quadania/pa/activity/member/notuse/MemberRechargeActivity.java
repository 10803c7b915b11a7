/*
 * Shows a recharge form for a member's stored balance and sends the user on to checkout. The
 * member info and balance texts are fixed strings set in initViews. recharge() starts
 * CheckoutActivity with category 1 under the "com.quadania.pa.check_out_category" extra, and
 * nothing else from this form is passed along. selectCustomer only shows a toast.
 */
package com.quadania.pa.activity.member.notuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.activity.cashier.notuse.CheckoutActivity;

public class MemberRechargeActivity extends PABaseActivity implements View.OnClickListener {

    private TextView titleBarLeftTv,titleBarTitleTv;
    private EditText rechargeAmountEdt,remarkEdt;
    private TextView memberInfoTv,memberBalanceTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_recharge);
        findViews();
        addListener();
        initViews();
    }

    private void findViews(){
        titleBarLeftTv = (TextView)findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView)findViewById(R.id.pa_titlebar_title_tv);
        rechargeAmountEdt = (EditText)findViewById(R.id.act_member_recharge_amount_edt);
        remarkEdt = (EditText)findViewById(R.id.act_member_recharge_remark_edt);
        memberInfoTv = (TextView)findViewById(R.id.act_member_recharge_customer_tv);
        memberBalanceTv = (TextView)findViewById(R.id.act_member_recharge_customer_balance_tv);
    }

    private void addListener(){
        titleBarLeftTv.setOnClickListener(this);
    }

    private void initViews(){
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText(R.string.member_recharge);
        memberInfoTv.setText("会员信息显示");
        memberBalanceTv.setText("￥2000");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                this.finish();
                break;
        }
    }

    /**
     * The toast is shown before the checkout activity starts, so it can stay visible over the new
     * screen for its duration.
     */
    public void recharge(View view) {
        app.toast("立即充值");
        Intent intent = new Intent(context,CheckoutActivity.class);
        // The times recharge screen sends the same value, 1, under this key, so CheckoutActivity
        // receives the same category from both screens.
        intent.putExtra("com.quadania.pa.check_out_category", 1);
        startActivity(intent);
    }

    public void selectCustomer(View view) {
        app.toast("选择会员");
    }
}
