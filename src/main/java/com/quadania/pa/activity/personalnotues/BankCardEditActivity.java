/*
 * Shows the bank card form with the phone number filled in, and reacts to the back and save
 * title-bar buttons. onCreate runs the same inflate, find, listen, fill sequence as the other
 * screens in this package. Save and get-code only show toasts, so none of the field text is read.
 */
package com.quadania.pa.activity.personalnotues;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

public class BankCardEditActivity extends PABaseActivity implements View.OnClickListener {

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	private TextView titleBarRightTv;
	// 手机号码
	private TextView cellphoneTv;
	// 验证码
	private EditText identifyEdt;
	// 银行卡卡号
	private EditText bankCardNumberEdt;
	// 开户行
	private EditText openedBankEdt;
	// 开户行人员
	private EditText openedBankUserEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views below are searched for in this layout only, so every id in findViews must
		// exist in activity_bank_card_edit.
		setContentView(R.layout.activity_bank_card_edit);

		findViews();
		addListeners();
		initViews();
	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);
		// These ids carry the act_balance_withdraw prefix, although they are looked up in this
		// activity's own layout.
		cellphoneTv = (TextView) findViewById(R.id.act_balance_withdraw_cell_phone_tv);
		identifyEdt = (EditText) findViewById(R.id.act_balance_withdraw_identify_edt);
		bankCardNumberEdt = (EditText) findViewById(R.id.act_balance_withdraw_bank_card_number_edt);
		openedBankEdt = (EditText) findViewById(R.id.act_balance_withdraw_opened_bank_edt);
		openedBankUserEdt = (EditText) findViewById(R.id.act_balance_withdraw_opened_bank_user_edt);
	}

	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
		titleBarRightTv.setOnClickListener(this);
	}

	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.add_bank_card);
		titleBarRightTv.setText(R.string.save);

		cellphoneTv.setText("13000000000");
	}

	@Override
	public void onClick(View v) {
		// Back calls finish; the right-hand button, labelled save, only shows a toast and stores
		// nothing.
		switch (v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		case R.id.pa_titlebar_right_tv:
			app.toast("保存");
			break;
		default:
			break;
		}

	}

	/**
	 * 获取验证码
	 * @param view
	 */
	public void getIdentifyCode(View view) {
		// Same behaviour as the withdraw screen's handler: a toast only.
		app.toast("获取验证码");
	}
}
