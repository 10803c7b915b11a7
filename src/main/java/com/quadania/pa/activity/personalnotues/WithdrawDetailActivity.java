/*
 * Shows the details of one withdrawal: amount, remaining balance, card number, bank, account
 * holder, remark, time and status. onCreate inflates the layout, looks up each TextView, wires
 * back and writes the text. Nothing is read from the starting Intent, so every record opened from
 * the list shows the same details.
 */
package com.quadania.pa.activity.personalnotues;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

public class WithdrawDetailActivity extends PABaseActivity implements View.OnClickListener {

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	// 提现金额
	private TextView withdrawMoneyTv;
	// 余额
	private TextView surplusMoneyTv;
	// 银行账号
	private TextView bankCardNumberTv;
	// 开户行
	private TextView openedBankTv;
	// 开户行人员
	private TextView openedBankUserTv;
	// 备注
	private TextView remarkTv;
	// 提现时间
	private TextView withdrawDatetimeTv;
	// 状态
	private TextView stateTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All lookups in findViews depend on this layout being inflated first.
		setContentView(R.layout.activity_withdraw_detail);

		findViews();
		addListeners();
		initViews();
	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		withdrawMoneyTv = (TextView) findViewById(R.id.act_withdraw_detail_withdraw_money_tv);
		surplusMoneyTv = (TextView) findViewById(R.id.act_withdraw_detail_surplus_money_tv);
		bankCardNumberTv = (TextView) findViewById(R.id.act_withdraw_detail_bank_card_number_tv);
		openedBankTv = (TextView) findViewById(R.id.act_withdraw_detail_opened_bank_tv);
		// The id says person while the field says User; the two must be kept in step if either is
		// renamed.
		openedBankUserTv = (TextView) findViewById(R.id.act_withdraw_detail_opened_bank_person_tv);
		remarkTv = (TextView) findViewById(R.id.act_withdraw_detail_remark_tv);
		withdrawDatetimeTv = (TextView) findViewById(R.id.act_withdraw_detail_withdraw_datetime_tv);
		stateTv = (TextView) findViewById(R.id.act_withdraw_detail_state_tv);
	}

	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
	}

	/**
	 * Every value is a ready-made string, so formatting such as the currency sign and the
	 * card-number spacing sits in the literals.
	 */
	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.withdraw_detail);

		withdrawMoneyTv.setText("￥10000.00");
		surplusMoneyTv.setText("￥0");
		// The grouping and the trailing space are shown exactly as written; TextView adds no
		// formatting.
		bankCardNumberTv.setText("8888 8888 8888 888 ");
		openedBankTv.setText("美联储");
		openedBankUserTv.setText("许文强");
		remarkTv.setText("洗钱专用");
		withdrawDatetimeTv.setText("0000-00-00 00:00:00");
		// The status is free text, not a value picked from a fixed set.
		stateTv.setText("待审核");
	}

	@Override
	public void onClick(View v) {
		// Only back is handled; other ids do nothing.
		switch (v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		default:
			break;
		}

	}
}
