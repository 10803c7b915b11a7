/*
 * Shows the user's name and phone number under a title bar whose only active control is the back
 * button. onCreate inflates the layout, looks up the views, then registers the listener and sets
 * the text. The public one-View methods match the signature that layout android:onClick handlers
 * need; of these, only quitLogin does anything, and it only shows a toast.
 */
package com.quadania.pa.activity.personalnotues;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

public class PersonalInfoActivity extends PABaseActivity implements View.OnClickListener {

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	// 姓名
	private TextView personalNameTv;
	// 手机
	private TextView personalCellphoneTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before findViews, or the lookups return null.
		setContentView(R.layout.activity_personal_info);

		findViews();
		addListeners();
		initViews();
	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		personalNameTv = (TextView) findViewById(R.id.act_personal_info_personal_name_tv);
		personalCellphoneTv = (TextView) findViewById(R.id.act_personal_info_personal_cellphone_tv);
	}

	private void addListeners() {
		// Only the back text is registered, so the switch in onClick needs only one case.
		titleBarLeftTv.setOnClickListener(this);
	}

	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		// The title comes from a string resource, while the name and phone below are set as
		// literal text.
		titleBarTitleTv.setText(R.string.personal_info);

		personalNameTv.setText("张三");
		personalCellphoneTv.setText("666");
	}

	@Override
	public void onClick(View v) {
		// Any id other than back falls through to default and does nothing.
		switch (v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 退出登录
	 * @param view
	 */
	public void quitLogin(View view) {
		// Shows a toast only; no session or stored login state is cleared here.
		app.toast("退出登录");
	}

	/**
	 * 设置个人 头像
	 * @param view
	 */
	public void setPersonalPhoto(View view) {
		//TODO 编辑头像
	}

	/**
	 * 编辑个人姓名
	 * @param view
	 */
	public void setPersonalName(View view) {
		//TODO 编辑姓名
	}

	/**
	 * 编辑手机
	 * @param view
	 */
	public void setPersonalCellphone(View view) {
		//TODO 编辑手机
	}

	/**
	 * 修改密码
	 * @param view
	 */
	public void modifyPassword(View view) {
	}
}
