/*
 * Shows the result of a checkout passed in by intent: a boolean result and, for a failure, an
 * optional message. onCreate reads the extras before building the views, because initViews picks
 * the success or failure look from them. From this screen the cashier either finishes back to the
 * screen that opened it, or clears the helper's product list and returns to MainActivity.
 */
package com.quadania.pa.activity.cashier.notuse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.pa.CashierProductHelper;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.activity.notuse.MainActivity;

/**
 * 收款结果界面
 */
public class PayResultActivity extends PABaseActivity implements View.OnClickListener{

	// true  表示付款成功
	private boolean payResult;
	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	
	private ImageView payResultIv;
	private TextView payResultTv;
	private TextView tips1Tv;
	private TextView tips2Tv;
	private Button onceMoreBtn;
	
	private String failureMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		getExtraData();
		findViews();
		addListeners();
		initViews();
	}

	private void getExtraData(){
		// A missing extra defaults to true, so a launch without extras shows the success layout.
		payResult=getIntent().getBooleanExtra("com.quadania.pa.pay_result",true);
		if(payResult==false){
			// The message is read only for a failure and stays null on success.
			failureMessage=getIntent().getStringExtra("com.quadania.pa.pay_result_failure_tip");
		}
	}
	
	private void findViews(){
		titleBarLeftTv=(TextView)findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv=(TextView)findViewById(R.id.pa_titlebar_title_tv);
		payResultIv=(ImageView)findViewById(R.id.act_pay_result_iv);
		payResultTv=(TextView)findViewById(R.id.act_pay_result_tv);
		tips1Tv=(TextView)findViewById(R.id.act_pay_result_tips1_tv);
		tips2Tv=(TextView)findViewById(R.id.act_pay_result_tips2_tv);
		onceMoreBtn=(Button)findViewById(R.id.act_pay_result_once_more_btn);
	}
	
	private void addListeners(){
		titleBarLeftTv.setOnClickListener(this);
	}
	
	private void initViews(){
		titleBarLeftTv.setText(R.string.back);
		// Success shows both tips lines. Failure sets and shows only tips1, leaving tips2 as the
		// layout inflates it.
		if(payResult==true){
			titleBarTitleTv.setText(R.string.cashier_success);
			payResultTv.setTextColor(getResources().getColor(R.color.cl_txt_green));
			payResultIv.setBackgroundResource(R.drawable.ic_true);
			payResultTv.setText(R.string.cashier_success);
			tips1Tv.setText(R.string.pay_success_result_tip1);
			tips2Tv.setText(R.string.pay_success_result_tip2);
			tips1Tv.setVisibility(View.VISIBLE);
			tips2Tv.setVisibility(View.VISIBLE);
			onceMoreBtn.setText(R.string.once_more_cashier);
		}else{
			titleBarTitleTv.setText(R.string.cashier_failure);
			payResultTv.setTextColor(getResources().getColor(R.color.cl_txt_red));
			payResultIv.setBackgroundResource(R.drawable.ic_false);
			payResultTv.setText(R.string.cashier_failure);
			// A null or empty message falls back to the resource tip. A message such as the one
			// sent by CheckoutActivity.pay replaces it.
			if(TextUtils.isEmpty(failureMessage)){
				tips1Tv.setText(R.string.pay_failure_result_tip1);
			}else{
				tips1Tv.setText(failureMessage);
			}
			tips1Tv.setVisibility(View.VISIBLE);
			onceMoreBtn.setText(R.string.once_more_cashier2);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 再次收银
	 * @param view
	 */
	public void onceMore(View view){
		// Only this screen closes, so the activity that started it, such as CheckoutActivity,
		// comes back into view.
		finish();
	}
	
	/**
	 * 清空收银商品, 返回首页
	 * @param view
	 */
	public void backHome(View view){
		// The product list is cleared before leaving. CLEAR_TOP then closes any activities above
		// an existing MainActivity in the task, so the user lands on that instance.
		CashierProductHelper.getInstance().clearCashierProductList();
		Intent intent=new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
