/*
 * Lets the user edit one text value and hand it back to the screen that opened this one. The
 * caller passes a label and a starting value as intent extras. The save button returns the edited
 * text as a result with RESULT_OK, while the back button closes the screen without setting any
 * result.
 */
package com.quadania.pa.activity.notuse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

public class ModifyInfoActivity extends PABaseActivity implements View.OnClickListener{

	private TextView titleBarLeftTv,titleBarTitleTv,titleBarRightTv,tagTv;
	private EditText valueEdt;
	private String modifyTarget,modifyTargetDefault;//修改的条目
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_info);
		
		// Extras are read and views looked up before initViews, because initViews fills the label
		// and the field from those fields.
		getExtraData();
		findViews();
		addListeners();
		initViews();
	}
	private void getExtraData(){
		modifyTarget=getIntent().getStringExtra("com.quadania.pa.modify_info_target");
		modifyTargetDefault=getIntent().getStringExtra("com.quadania.pa.modify_info_target_default");
	}
	private void findViews() {
		titleBarLeftTv=(TextView)findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv=(TextView)findViewById(R.id.pa_titlebar_title_tv);
		titleBarRightTv=(TextView)findViewById(R.id.pa_titlebar_right_tv);
		
		tagTv=(TextView)findViewById(R.id.act_modify_info_tag_tv);
		valueEdt=(EditText)findViewById(R.id.act_modify_info_value_edt);
	}
	private void addListeners() {
		titleBarRightTv.setOnClickListener(this);
		titleBarLeftTv.setOnClickListener(this);
	}
	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.modify_name);
		titleBarRightTv.setText(R.string.save);
		// An absent or empty extra leaves the text from the layout in place.
		if(!TextUtils.isEmpty(modifyTarget)){
			tagTv.setText(modifyTarget);
		}
		if(!TextUtils.isEmpty(modifyTargetDefault)){
			valueEdt.setText(modifyTargetDefault);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			// 返回
			finish();
			break;

		case R.id.pa_titlebar_right_tv:
			// Saving with an empty field only shows a toast and keeps the screen open.
			if(!TextUtils.isEmpty(valueEdt.getText().toString())){
				setEditResult(valueEdt.getText().toString());
			}else{
				app.toast("请输入要保存的内容");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The caller reads the edited text back under this key when it receives the result.
	 */
	private void setEditResult(String result){
		Intent data=new Intent();
		data.putExtra("com.quadania.pa.modify_info_result", result);
		setResult(RESULT_OK, data);
		finish();
	}
}
