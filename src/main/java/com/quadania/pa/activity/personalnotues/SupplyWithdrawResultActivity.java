/*
 * Shows the screen that confirms a withdrawal request. It sets only the back label and title, and
 * the back button closes it.
 */
package com.quadania.pa.activity.personalnotues;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

/**
 * 补充提现成功的类
 * <p>作用:
 * 補充提現账号信息之后提现成功
 * </p>
 */
public class SupplyWithdrawResultActivity extends PABaseActivity implements View.OnClickListener {

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout file name is spelt withraw, and this call must use exactly that name.
		setContentView(R.layout.activity_supply_withraw_result);

		findViews();
		addListeners();
		initViews();
	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
	}

	private void addListeners() {
		// Back is the only control wired here, so onClick needs just one case.
		titleBarLeftTv.setOnClickListener(this);
	}

	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.supply_withdraw_success);
	}

	@Override
	public void onClick(View v) {
		// finish returns the user to the screen that started this one.
		switch (v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		default:
			break;
		}

	}
}
