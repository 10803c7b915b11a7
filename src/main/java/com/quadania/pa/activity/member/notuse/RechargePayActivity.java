/*
 * Lets the user pick one of three payment methods for a recharge and then trigger payment. The
 * three checkboxes act as a single-choice group: every change goes through switchPayWay, which
 * clears all three, checks one and records the code in payWay. initViews selects Alipay on open,
 * so payWay is 1 from the start. pay() shows a toast and does not read payWay.
 */
package com.quadania.pa.activity.member.notuse;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

public class RechargePayActivity extends PABaseActivity implements View.OnClickListener {

    private TextView titleBarLeftTv,titleBarTitleTv;
    private TextView payCategoryNameTv,payPriceTv;
    private ImageView payCategoryIv;
    private CheckBox aliPayCb,wxPayCb,cashPayCb;
    /**
     * 0 means no method chosen yet; this value lasts only until initViews calls
     * switchPayWay(ALI_PAY).
     */
    private int payWay = 0;

    /**
     * Codes stored in payWay; switchPayWay maps each code to exactly one checkbox.
     */
    private static final int ALI_PAY = 1;
    private static final int WX_PAY = 2;
    private static final int CASH_PAY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_pay);
        findViews();
        addListeners();
        initViews();
    }

    private void findViews(){
        titleBarLeftTv = (TextView)findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView)findViewById(R.id.pa_titlebar_title_tv);
        payCategoryIv = (ImageView)findViewById(R.id.act_recharge_pay_category_iv);
        payPriceTv = (TextView)findViewById(R.id.act_recharge_pay_price_tv);
        payCategoryNameTv = (TextView)findViewById(R.id.act_recharge_pay_category_tv);
        aliPayCb = (CheckBox)findViewById(R.id.act_recharge_pay_ali_cb);
        wxPayCb = (CheckBox)findViewById(R.id.act_recharge_pay_wx_cb);
        cashPayCb = (CheckBox)findViewById(R.id.act_recharge_pay_cash_cb);
    }

    private void addListeners(){
        titleBarLeftTv.setOnClickListener(this);
    }

    private void initViews(){
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText(R.string.home_top_menu_cashier);
        switchPayWay(ALI_PAY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                this.finish();
                break;
        }
    }

    public void pay(View view) {
        app.toast("收款");
    }

    /**
     * These three public View handlers match the android:onClick signature, and each passes its
     * own code to switchPayWay.
     */
    public void switchAlipay(View view) {
        switchPayWay(ALI_PAY);
    }

    public void switchWxpay(View view) {
        switchPayWay(WX_PAY);
    }

    public void switchCashpay(View view) {
        switchPayWay(CASH_PAY);
    }

    /**
     * Clearing all three boxes first leaves at most one checked. Example: with Alipay selected,
     * switchWxpay clears all three, sets payWay to 2, then checks only wxPayCb. A code outside 1
     * to 3 would leave every box unchecked but would still be stored in payWay.
     */
    private void switchPayWay(int way){
        aliPayCb.setChecked(false);
        wxPayCb.setChecked(false);
        cashPayCb.setChecked(false);
        payWay = way;
        switch (way){
            case ALI_PAY:
                aliPayCb.setChecked(true);
                break;
            case WX_PAY:
                wxPayCb.setChecked(true);
                break;
            case CASH_PAY:
                cashPayCb.setChecked(true);
                break;
        }
    }
}
