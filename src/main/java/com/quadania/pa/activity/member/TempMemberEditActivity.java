/*
 * Completes a placeholder member passed in through IntentEx: typing a mobile number looks up an
 * existing member to prefill the name and remember its id. getExtraData runs in onCreate and reads
 * the member from the "ExMember" key. An 11-character entry sends memberListGet, and the answering
 * MemberListGetEvent sets the name field and memberId. complete checks the input, writes mobile,
 * name and memberId into the member and finishes with RESULT_OK, while back and cancel finish
 * without setting a result.
 */
package com.quadania.pa.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lorveto.common.utils.IntentEx;
import com.lorveto.common.utils.StringUtils;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.network.appointment.AppointmentManager;
import com.quadania.pa.network.appointment.MemberListGetEvent;

import de.greenrobot.event.EventBus;

/**
 * @Description: 会员编辑类
 */
public class TempMemberEditActivity extends PABaseActivity implements
		View.OnClickListener {


	private EditText mobileEdt;
	private EditText nameEdt;

	private com.quadania.pa.model.Member member;
	/**
	 * Reset to "0" when a lookup finds no match.
	 */
	private String memberId = "0";// 按手机号查到的会员id，完成时才写回散客

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_temp_member_edit);
		init();
		getExtraData();
		findViews();
		addListeners();
		initViews();

	}

	private void init()
	{
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void getExtraData()
	{
		// 0 is treated as no extra, and in that case member stays null.
		int memberKey = getIntent().getIntExtra("ExMember", 0);
		if(memberKey != 0)
		{
			this.member = (com.quadania.pa.model.Member) IntentEx.get(memberKey);
		}
	}

	private void findViews() {
		mobileEdt =  (EditText) findViewById(R.id.act_temp_member_edit_mobile_edt);
		nameEdt =  (EditText) findViewById(R.id.act_temp_member_edit_name_edt);

	}

	private void addListeners() {
		mobileEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each time the text reaches exactly 11 characters, a page 1 lookup is sent with
				// that text as the query; its return value is ignored, and the answer arrives in
				// onEventMainThread.
				if (s.length() == 11)
					AppointmentManager.getInstance()
							.memberListGet(s.toString(),1,
									app.getAccount().getSessionId());
			}
		});
	}

	private void initViews() {

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {


		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isConsumed = false;
		int keyCode = event.getKeyCode();
		int action = event.getAction();

		// Back on key-down finishes with the same animation as cancel and consumes the event, so
		// the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.rise, R.anim.rise_out);
			isConsumed = true;
		} else {
			isConsumed = super.dispatchKeyEvent(event);
		}

		return isConsumed;
	}

	public void cancel(View view) {
		finish();
		overridePendingTransition(R.anim.rise, R.anim.rise_out);
	}

	public void complete(View view) {
		if(checkInput())
		{
			// The received member is changed in place, and its hashCode, taken after the changes,
			// serves as both the extra and the IntentEx key, matching how MemberManageActivity
			// returns rows.
			member.mobile = mobileEdt.getText().toString().trim();
			member.memberName = nameEdt.getText().toString().trim();
			member.id = memberId;
			Intent intent = new Intent();
			intent.putExtra("ExMember", member.hashCode());
			IntentEx.put(member.hashCode(), member);
			setResult(RESULT_OK,intent);
			finish();
			overridePendingTransition(R.anim.rise, R.anim.rise_out);
		}
	}

	private boolean checkInput()
	{
		String mobile = mobileEdt.getText().toString().trim();
		String name = nameEdt.getText().toString().trim();
		// Checks run in order and stop at the first failure with a toast: empty mobile,
		// StringUtils.isPhone, empty name, then a length of exactly 11.
		if(TextUtils.isEmpty(mobile))
		{
			app.toast(R.string.cell_phone_input_hint);
			return false;
		}else if(!StringUtils.isPhone(mobile)){
			app.toast("请输入正确手机号");
			return false;
		}else if(TextUtils.isEmpty(name))
		{
			app.toast("请输入姓名");
			return false;
		}
		else if(mobile.length() != 11)
		{
			app.toast("请输入11位手机号");
			return false;
		}
		return true;

	}

	public void onEventMainThread(MemberListGetEvent event) {
		if (!app.getTopActivity().getClass().getSimpleName()
				.equals(getClass().getSimpleName())) {
			return;
		}
		if (event.status == 0) {
			// The first returned member supplies the name and id; an empty or null list resets
			// memberId so an earlier match is not written back, and a failed request leaves both
			// unchanged.
			if(event.response.list != null && event.response.list.size() != 0 )
			{
				nameEdt.setText(event.response.list.get(0).memberName);
				memberId = event.response.list.get(0).id;
			}
			else
			{
				memberId = "0";
			}
		}
	}


}
