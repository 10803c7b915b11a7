/*
 * Shows a withdrawal form with the account balance and phone number already filled in, and sends
 * the user on to the withdrawal record, the submission result screen or the bank card editor.
 * onCreate inflates the layout, then looks up the views, attaches listeners and fills in text, in
 * that order. onClick handles the title-bar taps by view id. The public one-View methods are not
 * registered in this class; their signature is the one Android needs for handlers named in a
 * layout's android:onClick attribute.
 */
package com.quadania.pa.activity.personalnotues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

public class BalanceWithdrawActivity extends PABaseActivity implements View.OnClickListener {

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	private TextView titleBarRightTv;
	// 账户余额
	private TextView accountBalanceTv;
	// 提现金额
	private EditText withdrawMoneyEdt;
	// 手机号码
	private TextView cellphoneTv;
	// 验证码
	private EditText identifyEdt;
	// 备注
	private EditText remarkEdt;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before findViews, because findViewById only searches the inflated layout;
		// called earlier, each lookup would return null.
		setContentView(R.layout.activity_balance_withdraw);

		// addListeners and initViews both use the fields that findViews fills, so swapping the
		// order would throw a NullPointerException.
		findViews();
		addListeners();
		initViews();
	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		accountBalanceTv = (TextView) findViewById(R.id.act_balance_withdraw_account_balance_tv);
		withdrawMoneyEdt = (EditText) findViewById(R.id.act_balance_withdraw_money_edt);
		cellphoneTv = (TextView) findViewById(R.id.act_balance_withdraw_cell_phone_tv);
		identifyEdt = (EditText) findViewById(R.id.act_balance_withdraw_identify_edt);
	}

	private void addListeners() {
		// Both title-bar ends share this activity as listener; onClick tells them apart by id.
		titleBarLeftTv.setOnClickListener(this);
		titleBarRightTv.setOnClickListener(this);
	}

	private void initViews() {

		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.balance_withdraw);
		titleBarRightTv.setText(R.string.withdraw_record);

		// The balance goes in as a ready-made string with the currency sign, so no number
		// formatting happens here.
		accountBalanceTv.setText("￥1000000.00");

		// 电话号码
		cellphoneTv.setText("13000000000");
		
	}

	@Override
	public void onClick(View v) {
		// Back closes this screen, the right title-bar text opens the record list, and any other
		// id is ignored.
		switch (v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		case R.id.pa_titlebar_right_tv:
			lookoverWithdrawRecord();
			break;
		default:
			break;
		}

	}

	/**
	 * 查看提现记录
	 */
	private void lookoverWithdrawRecord() {
		Intent intent = new Intent(context, WithdrawRecordActivity.class);
		startActivity(intent);
	}

	/**
	 * 提交数据
	 * @param view
	 */
	public void supplyWithdraw(View view) {
		// Only opens the result screen; the amount, code and remark fields are not read or passed
		// on.
		Intent intent = new Intent(context, SupplyWithdrawResultActivity.class);
		startActivity(intent);
	}

	/**
	 * 获取验证码
	 * @param view
	 */
	public void getIdentifyCode(View view) {
		// Shows a toast and nothing more; no code is requested.
		app.toast("获取验证码");
	}

	/**
	 * 编辑银行卡
	 * @param view
	 */
	public void editBankCard(View view) {
		// Started without extras and without asking for a result, so edits made there never come
		// back to this screen.
		Intent intent = new Intent(context, BankCardEditActivity.class);
		startActivity(intent);
	}
}
