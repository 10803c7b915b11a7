/*
 * Shows a list of four fixed sample transactions under a title bar with a back control. Tapping
 * any row opens TransactionDetailActivity, and the back control finishes the activity. onCreate
 * binds the views first and then attaches listeners and fills the views, because those two later
 * steps use the fields the first one sets.
 */
package com.quadania.pa.activity.member.notuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.adapter.notuse.TransactionAdapter;
import com.quadania.pa.model.notuse.Transaction;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordActivity extends PABaseActivity implements
		View.OnClickListener{
	
	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	private ListView mRecordLv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_record);
		findViews();
		addListeners();
		initViews();
	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		mRecordLv = (ListView) findViewById(R.id.act_transaction_record_lv);
	}

	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
		// The click position and id are ignored and the intent carries no extras, so every row
		// opens the same detail screen.
		mRecordLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TransactionRecordActivity.this.context, TransactionDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.trade_record);
		// The list is filled from these in-memory rows only, and nothing is loaded from elsewhere.
		List<Transaction> datas = new ArrayList<>();
		datas.add(new Transaction("", 1, "1000.00", "remark11"));
		datas.add(new Transaction("", 2, "620.00", "remark22"));
		datas.add(new Transaction("", 3, "230.00", "remark33remark33remark33remark33remark33"));
		datas.add(new Transaction("", 4, "140.00", "remark44"));

		TransactionAdapter adapter = new TransactionAdapter(context, datas);
		mRecordLv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Only the back control is registered with this listener, so any other view id falls
		// through the switch with no effect.
		switch (v.getId()) {
			case R.id.pa_titlebar_left_back_tv:
				finish();
				break;
		}
	}
}
