/*
 * Shows a points balance and a list of point records under a title bar whose back button closes
 * the screen. Both come from fixed values in initViews: the balance is constant text, and the list
 * adapter gets five hard-coded Integral entries. Apart from the back tap the screen takes no
 * input, so it keeps no state beyond its views.
 */
package com.quadania.pa.activity.member.notuse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.adapter.notuse.IntegralAdapter;
import com.quadania.pa.model.notuse.Integral;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前总积分记录
 */
public class IntegralActivity extends PABaseActivity implements View.OnClickListener{
	private TextView titleBarLeftTv,titleBarTitleTv,availableIntegralTv;
	private ListView recordLv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_exchange);
		
		findViews();
		addListeners();
		initViews();
	}
	
	
	private void findViews() {
		titleBarLeftTv = (TextView)findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView)findViewById(R.id.pa_titlebar_title_tv);
		availableIntegralTv = (TextView)findViewById(R.id.act_integral_exchange_available_integral_tv);
		
		recordLv = (ListView)findViewById(R.id.act_integral_exchange_lv);
	}
	
	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
	}
	
	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.current_integral);
		
		// The balance is constant text. It is set on its own and is not computed from the records
		// listed below it.
		availableIntegralTv.setText("2000");
		
		//test
		List<Integral> datas = new ArrayList<Integral>();
		datas.add(new Integral("+200", "商品描述1", "", 1));
		datas.add(new Integral("+300", "商品描述1描述1描述1描述1描述1", "", 1));
		datas.add(new Integral("+400", "商品描述1描述1描述1描述1描述1描述1描述1描述1", "", 1));
		datas.add(new Integral("+100", "商品描述1描述1", "", 1));
		datas.add(new Integral("+260", "商品描述1描述1描述1描述1描述1描述1描述1描述1描述1描述1描述1描述1描述1描述1", "", 1));
		IntegralAdapter adapter = new IntegralAdapter(context, datas);
		recordLv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		}
	}
}
