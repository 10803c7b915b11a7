/*
 * Shows an order-shipping form with a courier-company text view and an order-number field, under a
 * title bar with back and save buttons. onCreate runs its setup steps in order, because the
 * listeners and labels need the views found first. Back closes the screen. Save and
 * selectExpressCompany only show a toast, and the typed order number is not read.
 */
package com.quadania.pa.activity.member.notuse;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

/**
 * 订单发货
 */
public class DeliveryActivity extends PABaseActivity implements View.OnClickListener{
	private TextView titleBarLeftTv,titleBarTitleTv,titleBarRightTv,expressCompanyTv;
	private EditText expressOrderNumberEdt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery);
		
		getExtraData();
		findViews();
		addListeners();
		initViews();
	}
	
	private void getExtraData() {
		
	}
	
	private void findViews() {
		titleBarLeftTv = (TextView)findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView)findViewById(R.id.pa_titlebar_title_tv);
		titleBarRightTv = (TextView)findViewById(R.id.pa_titlebar_right_tv);
		expressCompanyTv = (TextView)findViewById(R.id.act_delivery_express_company_tv);
		expressOrderNumberEdt = (EditText)findViewById(R.id.act_delivery_express_order_code_edt);
	}
	
	private void addListeners() {
		titleBarRightTv.setOnClickListener(this);
		titleBarLeftTv.setOnClickListener(this);
	}
	
	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.delivery);
		titleBarRightTv.setText(R.string.save);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		case R.id.pa_titlebar_right_tv:
			// Save shows a toast and keeps the screen open; nothing is checked or sent.
			app.toast("保存");
			break;
		}		
	}
	
	public void selectExpressCompany(View view) {
		app.toast("选择快递公司");
	}
}
