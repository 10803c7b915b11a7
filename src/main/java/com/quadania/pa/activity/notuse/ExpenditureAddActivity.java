/*
 * Shows the title bar of an add-expenditure screen with back and save controls. Back finishes the
 * activity, and save only shows a toast, with no form data read or stored. onCreate binds the
 * views before the listener and text steps that use them.
 */
package com.quadania.pa.activity.notuse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

public class ExpenditureAddActivity extends PABaseActivity implements
		View.OnClickListener{
	
	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	private TextView titleBarRightTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expenditure_add);
		init();
		getExtraData();
		findViews();
		addListeners();
		initViews();
	}
	
	/**
	 * This method is empty, as is getExtraData, so the launching intent's extras are never read.
	 */
	private void init() {
	}

	private void getExtraData() {
	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
	}

	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
		titleBarRightTv.setOnClickListener(this);
	}

	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarRightTv.setText(R.string.save);
		titleBarTitleTv.setText(R.string.add_expenditure_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		// No input is collected or persisted here; the toast is the whole effect of saving.
		case R.id.pa_titlebar_right_tv:
			app.toast("保存");
			break;
		}
	}
}
