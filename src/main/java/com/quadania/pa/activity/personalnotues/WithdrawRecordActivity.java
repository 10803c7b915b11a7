/*
 * Lists withdrawal records and opens the detail screen when a row is tapped. initViews builds four
 * Withdraw objects and hands them to WithdrawAdapter, which supplies the ListView's rows. The item
 * listener starts WithdrawDetailActivity without extras, so the tapped position is not sent on.
 */
package com.quadania.pa.activity.personalnotues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.adapter.notuse.WithdrawAdapter;
import com.quadania.pa.model.notuse.Withdraw;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>作用:
 * 提现记录的页面
 * </p>
 */
public class WithdrawRecordActivity extends PABaseActivity implements View.OnClickListener {

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	// 提现记录展示列表
	private ListView mRecordLv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_record);

		findViews();
		addListeners();
		initViews();

	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		// addListeners and initViews both call mRecordLv, so this lookup must come before them.
		mRecordLv = (ListView) findViewById(R.id.act_withdraw_record_lv);

	}

	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
		// position and id are ignored, so every row opens the same detail screen.
		mRecordLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no extras, the detail screen cannot know which record was tapped.
				Intent intent = new Intent(context, WithdrawDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.withdraw_record);

		//测试数据
		List<Withdraw> datas = new ArrayList<Withdraw>();
		// The order in which items are added here is the order the adapter receives them.
		datas.add(new Withdraw("", 1, "1000.00", "remark11"));
		datas.add(new Withdraw("", 2, "620.00", "remark22"));
		// This remark is much longer than the others, so this row shows how long text fits.
		datas.add(new Withdraw("", 3, "230.00", "remark33remark33remark33remark33remark33"));
		datas.add(new Withdraw("", 4, "140.00", "remark44"));

		//绑定适配器
		WithdrawAdapter adapter = new WithdrawAdapter(context, datas);
		// Setting the adapter lets the list ask it for its rows, so the list fills as soon as it
		// is laid out.
		mRecordLv.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		// Back closes the screen; row taps go through the item listener, not this method.
		switch (v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		default:
			break;
		}

	}

}
