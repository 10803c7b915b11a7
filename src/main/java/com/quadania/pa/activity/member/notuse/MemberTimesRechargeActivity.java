/*
 * Shows a form for recharging a member's visit count and forwards the user to checkout. The times
 * field and the expiry date view are looked up, but initViews sets only the title bar texts.
 * selectTarget and selectCustomer show toasts, and recharge starts CheckoutActivity with category
 * 1 and no other data from the form.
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

public class MemberTimesRechargeActivity extends PABaseActivity implements View.OnClickListener {

    private TextView titleBarLeftTv,titleBarTitleTv,titleBarRightTv;
    private EditText rechargeTimesEdt;
    private TextView expireDateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_times_recharge);
        findViews();
        addListeners();
        initViews();
    }

    private void findViews(){
        titleBarLeftTv = (TextView)findViewById(R.id.pa_titlebar_left_back_tv);
        // The right title bar view is found but gets no text and no listener, and the onClick
        // switch has no case for it.
        titleBarRightTv = (TextView)findViewById(R.id.pa_titlebar_right_tv);
        titleBarTitleTv = (TextView)findViewById(R.id.pa_titlebar_title_tv);
        rechargeTimesEdt = (EditText)findViewById(R.id.act_member_times_recharge_amount_edt);
        expireDateTv = (TextView)findViewById(R.id.act_member_times_recharge_expire_date_tv);
    }

    private void addListeners(){
        titleBarLeftTv.setOnClickListener(this);
    }

    private void initViews(){
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText(R.string.times_recharge);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                this.finish();
                break;
        }
    }

    public void selectTarget(View view) {
        app.toast("卡片名称");
    }

    public void selectCustomer(View view) {
        app.toast("选择会员");
    }

    /**
     * Uses the same checkout category, 1, as the stored-balance recharge screen, so this extra
     * alone cannot tell the two flows apart.
     */
    public void recharge(View view) {
        app.toast("立即充值");
        Intent intent = new Intent(context,CheckoutActivity.class);
        intent.putExtra("com.quadania.pa.check_out_category", 1);
        startActivity(intent);
    }
}
