package com.quadania.pa.activity.appointment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorveto.common.utils.IntentEx;
import com.lorveto.common.widget.wheelview.AbstractWheelAdapter;
import com.lorveto.common.widget.wheelview.WheelViewCoupon;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.events.AppointmentDatetimeChangeEvent;
import com.quadania.pa.model.AppointmentDatetime;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择预约的日期和时间（开始或结束）
 */
public class PickDateTimeActivity extends PABaseActivity {
	/**
	 * The day wheel lists at least 60 days; a 10 minute step gives 6 entries, 00 to 50.
	 */
	private static final int DAY_COUNT = 60;
	private static final int MINUTE_STEP = 10;

	private AppointmentDatetime datetime;
	/** 结束时间的可选日期从开始时间当天起 **/
	private Calendar firstDay;
	private List<Calendar> dayList = new ArrayList<Calendar>();

	private TextView titleTv;
	private WheelViewCoupon dayWheel, hourWheel, minuteWheel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_datetime);

		getExtraData();
		findViews();
		initViews();
	}

	private void getExtraData() {
		// A key of 0, or a null lookup result, falls back to the current time.
		int key = getIntent().getIntExtra("ExAppDatetime", 0);
		if (key != 0) {
			datetime = (AppointmentDatetime) IntentEx.get(key);
		}
		if (datetime == null) {
			datetime = new AppointmentDatetime(Calendar.getInstance());
		}
		firstDay = Calendar.getInstance();
		// startTime is passed only when picking an end time, and it sets the first selectable day.
		// An unparsable value leaves firstDay at today.
		String startTime = getIntent().getStringExtra("startTime");
		if (!TextUtils.isEmpty(startTime)) {
			try {
				firstDay.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	private void findViews() {
		titleTv = (TextView) findViewById(R.id.act_pick_datetime_title_tv);
		dayWheel = (WheelViewCoupon) findViewById(R.id.act_pick_datetime_day_wheel);
		hourWheel = (WheelViewCoupon) findViewById(R.id.act_pick_datetime_hour_wheel);
		minuteWheel = (WheelViewCoupon) findViewById(R.id.act_pick_datetime_minute_wheel);
	}

	private void initViews() {
		titleTv.setText(getIntent().hasExtra("startTime") ? "选择结束时间" : "选择开始时间");

		// Both values are set to midnight so they compare by date alone.
		Calendar chosenDay = startOfDay(datetime.getCalendar());
		Calendar day = startOfDay(firstDay);
		// A chosen day earlier than the first day becomes the list start, so it can still be shown
		// and selected.
		if (chosenDay.before(day)) {
			day = chosenDay;
		}
		int dayIndex = 0;
		// Runs until at least 60 days are listed and the chosen day is included. Example: start
		// today and choose 70 days ahead; that gives 71 entries with dayIndex 70.
		while (dayList.size() < DAY_COUNT || !day.after(chosenDay)) {
			// Adding whole days keeps each entry at midnight, so millisecond equality finds the
			// chosen day.
			if (day.getTimeInMillis() == chosenDay.getTimeInMillis()) {
				dayIndex = dayList.size();
			}
			dayList.add((Calendar) day.clone());
			day.add(Calendar.DATE, 1);
		}
		String[] days = new String[dayList.size()];
		for (int i = 0; i < days.length; i++) {
			AppointmentDatetime d = new AppointmentDatetime(dayList.get(i));
			days[i] = d.getDate() + " " + d.getWeek();
		}
		String[] hours = new String[24];
		for (int i = 0; i < hours.length; i++) {
			hours[i] = String.format("%02d时", i);
		}
		String[] minutes = new String[60 / MINUTE_STEP];
		for (int i = 0; i < minutes.length; i++) {
			minutes[i] = String.format("%02d分", i * MINUTE_STEP);
		}

		dayWheel.setViewAdapter(new TextAdapter(days));
		hourWheel.setViewAdapter(new TextAdapter(hours));
		minuteWheel.setViewAdapter(new TextAdapter(minutes));
		dayWheel.setCurrentItem(dayIndex);
		hourWheel.setCurrentItem(datetime.getCalendar().get(Calendar.HOUR_OF_DAY));
		// Minutes round down to the step: 37 minutes selects item 3, shown as 30.
		minuteWheel.setCurrentItem(datetime.getCalendar().get(Calendar.MINUTE) / MINUTE_STEP);
	}

	private Calendar startOfDay(Calendar c) {
		Calendar day = (Calendar) c.clone();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	public void cancel(View view) {
		finish();
		overridePendingTransition(R.anim.rise, R.anim.rise_out);
	}

	public void confirm(View view) {
		// Writes the selection into datetime and posts it on EventBus. The result carries no
		// intent data.
		datetime.setDate(dayList.get(dayWheel.getCurrentItem()));
		datetime.setHour(hourWheel.getCurrentItem());
		datetime.setMinuts(minuteWheel.getCurrentItem() * MINUTE_STEP);
		EventBus.getDefault().post(new AppointmentDatetimeChangeEvent(datetime));
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.rise, R.anim.rise_out);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on key down and goes through cancel, so it closes with the same
		// animation.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			cancel(null);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	class TextAdapter extends AbstractWheelAdapter {
		private String[] data;

		public TextAdapter(String[] data) {
			this.data = data;
		}

		@Override
		public int getItemsCount() {
			return data.length;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// A new view is inflated for every call; convertView is not reused.
			View view = LayoutInflater.from(PickDateTimeActivity.this).inflate(R.layout.item_wheel_remind, null);
			TextView valueTv = (TextView) view.findViewById(R.id.item_wheel_remind_tv1);
			valueTv.setText(data[index]);
			return view;
		}
	}
}
