/*
 * Lets the user enter an anniversary name and pick a date, and on save appends a MemberAnniversary
 * to the static MemberAddActivity.anniversaryList before closing. onCreate finds the views first,
 * because addListeners and initViews use the fields it fills. The date is held in mResultDate,
 * which only the picker callback writes, always as yyyy-MM-dd. checkInput needs both that date and
 * a non-blank name before the save branch runs.
 */
package com.quadania.pa.activity.member.notuse;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.model.notuse.MemberAnniversary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加纪念日
 */
public class AnniversaryAddActivity extends PABaseActivity implements View.OnClickListener{
	private TextView titleBarLeftTv,titleBarRightTv,titleBarTitleTv,anniversaryDateTv;
	private EditText anniversaryNameEdt;

	private Calendar calendar;
	/**
	 * Selected date as yyyy-MM-dd with zero-padded month and day. It is null until a date is
	 * picked, and pickDate reads it back by fixed offsets to reopen the picker on the same day.
	 */
	private String mResultDate;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anniversary);
		
		findViews();
		addListeners();
		initViews();
	}
	
	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		
		anniversaryNameEdt = (EditText)findViewById(R.id.act_anniverdary_name_edt);
		anniversaryDateTv = (TextView)findViewById(R.id.act_anniverdary_date_tv);
	}

	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
		titleBarRightTv.setOnClickListener(this);
	}

	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarRightTv.setText(R.string.save);
		titleBarTitleTv.setText(R.string.anniversary_add);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		case R.id.pa_titlebar_right_tv:
			if (checkInput()) {
				// The name is trimmed here, as it was in checkInput, so a name of only spaces
				// never gets this far. The list is static and shared, so MemberAddActivity sees
				// the new entry when it resumes.
				MemberAddActivity.anniversaryList.add(new MemberAnniversary(mResultDate, anniversaryNameEdt.getText().toString().trim()));
				finish();
			}
			break;
		}
	}
	
	/**
	 * Checks the name before the date, so at most one toast appears, for the first missing field;
	 * returns true only when both are present.
	 */
	private boolean checkInput() {
		boolean b = false;
		if (TextUtils.isEmpty(anniversaryNameEdt.getText().toString().trim())) {
			app.toast("请输入名称");
		} else if (TextUtils.isEmpty(mResultDate)) {
			app.toast("请输入选择日期");
		} else {
			b = true;
		}
		
		return b;
	}
	
	/** 选择日期 */
	public void pickDate(View view) {
		// Empty strings turn off the default and both bounds, so the dialog opens on today or on
		// the last chosen date.
		pickDate("", "", "", "");
	}

	/**
	 * 选择日期
	 * @param defaultDate 默认打开该时间
	 * @param minDate 最小时间
	 * @param maxDate 最大时间
	 * @param formate 日期格式
	 */
	public void pickDate(final String defaultDate,final String minDate,final String maxDate,final String formate) {

		calendar = Calendar.getInstance();
		int y, m, d;
		// 获取打开日期
		String defaultd = defaultDate;
		// A missing default falls back to the minimum date; when both are empty nothing is parsed
		// and formate is never used.
		if (TextUtils.isEmpty(defaultd)) {
			defaultd = minDate;
		}
		if (!TextUtils.isEmpty(defaultd)) {
			SimpleDateFormat sdf = new SimpleDateFormat(formate);
			Date defaultD = null;
			try {
				defaultD = sdf.parse(defaultd);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			if (defaultD != null) {
				calendar.setTime(defaultD);
			}
		}
		// A previous choice wins over the default: substrings 0-4, 5-7 and 8-10 read year, month
		// and day from yyyy-MM-dd, so "-03-" gives month 3.
		if (TextUtils.isEmpty(mResultDate)) {
			y = calendar.get(Calendar.YEAR);
			m = calendar.get(Calendar.MONTH) + 1;
			d = calendar.get(Calendar.DATE);
		} else {
			y = Integer.parseInt(mResultDate.substring(0, 4));
			m = Integer.parseInt(mResultDate.substring(5, 7));
			d = Integer.parseInt(mResultDate.substring(8, 10));
		}

		// 自定义 样式
		int theme = 0;
		// Below Honeycomb the theme stays 0, which leaves the dialog on the context's default
		// theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			theme = AlertDialog.THEME_HOLO_LIGHT;
		}
		// m was kept 1-based above, so it is passed as m - 1 because the dialog takes a 0-based
		// month.
		new DatePickerDialog(context, theme, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
				// This Date constructor takes years since 1900 and a 0-based month, which matches
				// what the picker passes.
				Date date = new Date(year - 1900, month, dayOfMonth);
				// 检测最小日期
				if (!TextUtils.isEmpty(minDate)) {
					SimpleDateFormat sdf = new SimpleDateFormat(formate);
					Date minD = null;
					try {
						minD = sdf.parse(minDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (minD != null) {
						// Only a date strictly before the minimum is rejected; an equal date
						// passes. A rejected date reopens the picker with the same arguments and
						// leaves mResultDate unchanged.
						if (minD.after(date)) {
							showToast("您的选择小于最小时间，请重新选择");
							pickDate(defaultDate, minDate, maxDate, formate);
							return;
						}
					}
				}
				// 检测最大日期
				if (!TextUtils.isEmpty(maxDate)) {
					SimpleDateFormat sdf = new SimpleDateFormat(formate);
					Date maxD = null;
					try {
						maxD = sdf.parse(maxDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (maxD != null) {
						if (maxD.before(date)) {
							showToast("您的选择大于最大时间，请重新选择");
							pickDate(defaultDate, minDate, maxDate, formate);
							return;
						}
					}
				}
				String m, d;
				// month is 0-based, so month 2 becomes "03", and day 5 becomes "05". This keeps
				// the fixed width that the substring parsing in pickDate relies on.
				if (month + 1 > 9) {
					m = (month + 1) + "";
				} else {
					m = "0" + (month + 1);
				}
				if (dayOfMonth > 9) {
					d = dayOfMonth + "";
				} else {
					d = "0" + dayOfMonth;
				}
				mResultDate = year + "-" + m + "-" + d;
				anniversaryDateTv.setText(mResultDate);
			}
		}, y, m - 1, d).show();
	}

}
