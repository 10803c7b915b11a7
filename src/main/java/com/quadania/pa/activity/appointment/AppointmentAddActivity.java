/*
 * Screen for creating a new appointment. It builds an Appointment from a chosen member, selected
 * goods, start and end datetimes, a reminder offset and a description, then submits it through
 * AppointmentManager. Member and goods come back through onActivityResult; the member arrives as
 * an IntentEx key, and the goods are read from the shared GoodsHelper. Picked datetimes arrive as
 * EventBus events, and isStartDatetime routes each one to the start or the end. The reminder is
 * chosen in a popup with two wheels, where the unit wheel swaps the number list. Saving is
 * asynchronous: Complete validates and sends the request, and ReserveInfoSaveEvent closes the
 * screen on status 0.
 */
package com.quadania.pa.activity.appointment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorveto.common.utils.IntentEx;
import com.lorveto.common.widget.wheelview.AbstractWheelAdapter;
import com.lorveto.common.widget.wheelview.WheelViewCoupon;
import com.quadania.pa.GoodsHelper;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.activity.member.MemberManageActivity;
import com.quadania.pa.activity.product.ProductManageActivity;
import com.quadania.pa.events.AppointmentDatetimeChangeEvent;
import com.quadania.pa.model.Appointment;
import com.quadania.pa.model.AppointmentDatetime;
import com.quadania.pa.model.Goods;
import com.quadania.pa.model.Member;
import com.quadania.pa.network.account.SessionAutoLoginEvent;
import com.quadania.pa.network.appointment.AppointmentManager;
import com.quadania.pa.network.appointment.ReserveInfoSaveEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class AppointmentAddActivity extends PABaseActivity implements OnClickListener {
	/**
	 * Request codes let onActivityResult tell the member picker, goods picker and datetime picker
	 * results apart.
	 */
	private final static int REQUEST_MEMBER_CODE = 200;
	private final static int REQUEST_SERVICE_CODE = 210;
	private final static int REQUEST_PICK_DATETIME = 600;

	private Appointment appointment;
	/**
	 * Mirror the appointment's start and end datetimes; the datetime event handler compares
	 * against endAppDatetime, so both must stay in step with appointment.
	 */
	private AppointmentDatetime startAppDatetime;
	private AppointmentDatetime endAppDatetime;
	/**
	 * Number lists for each reminder unit, indexed to match remindUnit: 0 uses the minute list, 1
	 * hour, 2 day and 3 week, as the unit wheel listener maps them.
	 */
	private String[] remindMinList, remindHourList, remindDayList,
			remindWeekList, remindUnit;

	private TextView titleBarLeftTv, titleBarTitleTv, titleBarRightTv;

	private TextView memberTv, serviceTv, startDateTv, startTimeTv, endDateTv,
			endTimeTv, remindTv;
	private ImageView remindIv;
	private EditText descriptionEdt;
	private RelativeLayout deleteRl;

	private PopupWindow remindPopupWindow;
	private WheelViewCoupon remindWheelView, remindUnitWheelView;

	/**
	 * Set by whichever datetime picker was opened last, so the next AppointmentDatetimeChangeEvent
	 * updates that end; it starts as true.
	 */
	private boolean isStartDatetime = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_add);
		
		// Order matters: init registers for events and creates appointment before getExtraData
		// sets its datetimes. findViews must run before addListeners and initViews, which use the
		// view fields.
		init();
		getExtraData();
		findViews();
		addListeners();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the register call in init so the finished activity stops receiving events.
		EventBus.getDefault().unregister(this);
		
		super.onDestroy();
	}

	private void init() {
		EventBus.getDefault().register(this);
		// The goods result is read back from this shared helper, so clearing it makes a new
		// appointment start with no goods.
		GoodsHelper.getInstance().clearGoods();

		appointment = new Appointment();
		// Defaults to no reminder: count "0" with the same unit string the reminder listeners
		// reset to.
		appointment.setNotifyNum("0");
		appointment.setNotifyUnit("分钟");
		remindMinList = getResources().getStringArray(R.array.remind_min);
		remindHourList = getResources().getStringArray(R.array.remind_hour);
		remindDayList = getResources().getStringArray(R.array.remind_day);
		remindWeekList = getResources().getStringArray(R.array.remind_week);
		remindUnit = getResources().getStringArray(R.array.remind_unit);
	}
	private void getExtraData() {
		// A nonzero int is a key into the IntentEx table; 0 means no start datetime was passed in.
		int key = getIntent().getIntExtra("com.quadania.pa.start_datetime", 0);
		if(key != 0) {
			startAppDatetime = (AppointmentDatetime) IntentEx.get(key);
			
			// The end is cloned from the start and moved 30 minutes on, so the two datetimes never
			// share a Calendar.
			Calendar endCalendar = (Calendar) startAppDatetime.getCalendar().clone();
			endCalendar.add(Calendar.MINUTE, 30);
			
			endAppDatetime = new AppointmentDatetime(endCalendar);
			appointment.setStartDatetime(startAppDatetime);
			appointment.setEndDatetime(endAppDatetime);
		}else {
			// Without a passed start, takes now plus 30 minutes with seconds zeroed and minutes
			// floored to :00 or :30. For example, 10:47 becomes 11:17, then 11:00, with the end at
			// 11:30; 10:05 becomes 10:35, then 10:30, with the end at 11:00.
			Calendar startCalendar = Calendar.getInstance();
			startCalendar.add(Calendar.MINUTE, 30);
			startCalendar.set(Calendar.SECOND, 0);
			int min = startCalendar.get(Calendar.MINUTE);
			if (min < 30) {
				startCalendar.set(Calendar.MINUTE, 0);
			} else {
				startCalendar.set(Calendar.MINUTE, 30);
			}
			
			startAppDatetime = new AppointmentDatetime(startCalendar);
			Calendar endCalendar = (Calendar) startCalendar.clone();
			endCalendar.add(Calendar.MINUTE, 30);
			endAppDatetime = new AppointmentDatetime(endCalendar);
			
			appointment.setStartDatetime(startAppDatetime);
			appointment.setEndDatetime(endAppDatetime);
		}
	}
	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);

		memberTv = (TextView) findViewById(R.id.act_appointment_add_member_tv);
		serviceTv = (TextView) findViewById(R.id.act_appointment_add_service_tv);
		startDateTv = (TextView) findViewById(R.id.act_appointment_start_date_tv);
		startTimeTv = (TextView) findViewById(R.id.act_appointment_start_time_tv);
		endDateTv = (TextView) findViewById(R.id.act_appointment_end_date_tv);
		endTimeTv = (TextView) findViewById(R.id.act_appointment_end_time_tv);
		remindTv = (TextView) findViewById(R.id.act_appointment_remind_tv);
		remindIv = (ImageView) findViewById(R.id.act_appointment_add_remind_iv);
		descriptionEdt = (EditText) findViewById(R.id.act_appointment_description_edt);
		deleteRl = (RelativeLayout) findViewById(R.id.act_appointment_add_delete_rl);
	}

	private void addListeners() {
		titleBarRightTv.setOnClickListener(this);
		titleBarLeftTv.setOnClickListener(this);
		
		descriptionEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Typing a description clears the highlight that the datetime pickers put on the
				// start and end rows.
				if(hasFocus) {
					findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
					findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
				}
			}
		});
	}

	private void initViews() {
		titleBarLeftTv.setText(R.string.cancel);
		titleBarTitleTv.setText(R.string.appointment_add);
		titleBarRightTv.setText(R.string.complete);
		// The delete row is hidden because this screen only creates appointments.
		deleteRl.setVisibility(View.GONE);
		if(appointment.getStartDatetime() != null) {
			startDateTv.setText(appointment.getStartDatetime().getDate() + " " + appointment.getStartDatetime().getWeek());
			startTimeTv.setText(appointment.getStartDatetime().getTime());
		}
		if(appointment.getEndDatetime() != null) {
			endDateTv.setText(appointment.getEndDatetime().getDate() + " " + appointment.getEndDatetime().getWeek());
			endTimeTv.setText(appointment.getEndDatetime().getTime());
		}
		initPopupWindow();
    }
    
    private void initPopupWindow() {
		// The popup starts on the minute list, matching unit wheel index 0.
		View parent = LayoutInflater.from(context).inflate(R.layout.popup_remind, null);
		
		remindWheelView = (WheelViewCoupon) parent.findViewById(R.id.popup_remind_wheel);
		remindWheelView.setViewAdapter(new RemindAdapter(remindMinList));
		
		remindUnitWheelView = (WheelViewCoupon) parent.findViewById(R.id.popup_remind_wheel_unit);
		remindUnitWheelView.setViewAdapter(new RemindUnitAdapter());
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Full screen width and focusable; the background drawable plus outside-touchable lets
		// touches outside the content dismiss it, as does a tap on the empty view.
		remindPopupWindow = new PopupWindow(parent, dm.widthPixels, LayoutParams.MATCH_PARENT, true);
		remindPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
		remindPopupWindow.setOutsideTouchable(true);
		parent.findViewById(R.id.popup_remind_empty_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				remindPopupWindow.dismiss();
			}
		});
		
		remindWheelView.addChangingListener(new WheelViewCoupon.OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelViewCoupon wheel, int oldValue, int newValue) {
				// Reads the chosen value from the current adapter's array, so it always follows
				// whichever unit list the unit wheel last installed.
				String s = ((RemindAdapter)wheel.getViewAdapter()).getData()[newValue];
				// A value of "0" means no reminder. The unit is stored as the minute string
				// whatever unit is shown, and the icon switches to the plus image instead of the
				// bell.
				if(s.equals("0")) {
					remindTv.setText("提前" + s + remindUnit[remindUnitWheelView.getCurrentItem()] + "提醒");
					remindIv.setBackgroundResource(R.drawable.ic_plus_sm);
					appointment.setNotifyNum("0");
					appointment.setNotifyUnit("分钟");
				}else {
					remindTv.setText("提前" + s + remindUnit[remindUnitWheelView.getCurrentItem()] + "提醒");
					remindIv.setBackgroundResource(R.drawable.ic_bell);
					appointment.setNotifyNum(s);
					// The unit is taken by the unit wheel's current index into remindUnit.
					appointment.setNotifyUnit(remindUnit[remindUnitWheelView.getCurrentItem()]);
				}
			}
		});
		remindUnitWheelView.addChangingListener(new WheelViewCoupon.OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelViewCoupon wheel, int oldValue, int newValue) {
				// Indexes above 3 leave the current number list in place.
				if(newValue == 0) {
					remindWheelView.setViewAdapter(new RemindAdapter(remindMinList));
				}else if(newValue == 1) {
					remindWheelView.setViewAdapter(new RemindAdapter(remindHourList));
				}else if(newValue == 2) {
					remindWheelView.setViewAdapter(new RemindAdapter(remindDayList));
				}else if(newValue == 3) {
					remindWheelView.setViewAdapter(new RemindAdapter(remindWeekList));
				}
				// Changing the unit resets the count to its first entry and stores "0" with the
				// minute unit, while the label shows 0 with the newly chosen unit.
				remindWheelView.setCurrentItem(0);
				remindTv.setText("提前" + 0 + remindUnit[remindUnitWheelView.getCurrentItem()] + "提醒");
				appointment.setNotifyNum("0");
				appointment.setNotifyUnit("分钟");
			} 
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// Cancel closes without saving, using the same rise animation as the back key.
			case R.id.pa_titlebar_left_back_tv: {
				this.finish();
				this.overridePendingTransition(R.anim.rise, R.anim.rise_out);
				break;
			}
			case R.id.pa_titlebar_right_tv: {
				// checkData guarantees a member and a start strictly before the end, so member
				// below is not null.
				if (checkData()) {
					Member member = appointment.getMember();
					List<Goods> goods = appointment.getProductList();
					StringBuffer ids = new StringBuffer("");
					StringBuffer infos = new StringBuffer("");
					// Joins goods ids and names with commas in list order. For goods with id 3
					// named A and id 7 named B, this gives "3,7" and "A,B"; with no goods, both
					// strings are empty.
					if (goods != null && goods.size() != 0) {
						for (int i = 0; i < goods.size(); i++) {
							if (i != 0) {
								ids.append("," + goods.get(i).goodsId);
								infos.append("," + goods.get(i).goodsName);
							} else {
								ids.append(goods.get(i).goodsId);
								infos.append(goods.get(i).goodsName);
							}
						}
					}
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String beginTime = sdf.format(appointment
							.getStartDatetime().getCalendar().getTime());
					String endTime = sdf.format(appointment.getEndDatetime()
							.getCalendar().getTime());
					// Returns whether the request was sent; the reply arrives later as
					// ReserveInfoSaveEvent, whose handler hides the progress shown here.
					boolean flag = AppointmentManager.getInstance()
							.reserveInfoSave(member.id, member.memberName,
									member.mobile, ids.toString(),
									infos.toString(), beginTime, endTime,
									appointment.getNotifyNum(),
									appointment.getNotifyUnit(),
									descriptionEdt.getText().toString(),
									app.getAccount().getSessionId());
					if (flag) {
						showProgress(true);
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Checks run in order and only the first failure is toasted. The end must be strictly after
	 * the start, and the start must not be before the current moment; true only when every check
	 * passes.
	 */
	private boolean checkData(){		
		if(appointment.getMember() == null){
			app.toast("请选择会员");
		}else if(appointment.getStartDatetime() == null) {
			app.toast("请选择起始时间");
		}else if(appointment.getEndDatetime() == null){
			app.toast("请选择结束时间");
		}else if(!appointment.getEndDatetime().getCalendar().after(appointment.getStartDatetime().getCalendar())){
			app.toast("请选择正确的截止时间或起始时间");
		}else {
			Calendar current = Calendar.getInstance();
			if(appointment.getStartDatetime().getCalendar().before(current)){
				app.toast("您选择的起始时间小于当前时间");
			}else {
				return true;
			}
		}
		return false;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Only the back key's down event closes the screen, consuming it with the cancel
		// animation; every other event, including the back key's up event, goes to the default
		// dispatch.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();
			this.overridePendingTransition(R.anim.rise, R.anim.rise_out);
			result = true;
		}else {
			result = super.dispatchKeyEvent(event);
		}
		
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The datetime rows are un-highlighted whenever the picker returns, even when it was
		// cancelled.
		if(requestCode == REQUEST_PICK_DATETIME) {
			findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
			findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
		}
		if(resultCode == RESULT_OK) {
			if (REQUEST_MEMBER_CODE == requestCode) {
				// The picked member arrives as an IntentEx key under "ExMember"; a missing key
				// leaves the current member unchanged.
				int key = data.getIntExtra("ExMember", 0);
				if(key != 0) {
					appointment.setMember((Member) IntentEx.get(key));
					memberTv.setText(appointment.getMember().memberName + "(" + appointment.getMember().mobile + ")");
				}
			}else if(REQUEST_SERVICE_CODE == requestCode) {
				// The goods picker reports through the GoodsHelper singleton rather than the
				// result intent; the names are comma-joined for display, and the same list becomes
				// the appointment's products.
				List<Goods> list = GoodsHelper.getInstance().getGoodsList();
				StringBuffer sb = new StringBuffer();
				for(int i = 0; i < list.size(); i++) {
					if(i != 0) {
						sb.append("," + list.get(i).goodsName);
					}else {
						sb.append(list.get(i).goodsName);
					}
				}
				serviceTv.setText(sb.toString());
				appointment.setProductList(list);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Takes a View, matching a click handler's signature, and opens the member list for a result.
	 */
	public void member(View view) {
		findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
		findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
		Intent intent = new Intent(this, MemberManageActivity.class);
		startActivityForResult(intent, REQUEST_MEMBER_CODE);
	}
	
	public void service(View view) {
		findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
		findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
		Intent intent = new Intent(this, ProductManageActivity.class);
		startActivityForResult(intent, REQUEST_SERVICE_CODE);
	}
	
	/**
	 * Marks the end row as selected and sets isStartDatetime false, so the returned datetime
	 * updates the end.
	 */
	public void pickEndDatetime(View view) {
		view.setSelected(true);
		findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
		view.setSelected(true);
		isStartDatetime = false;
		Intent intent = new Intent(this, PickDateTimeActivity.class);
		AppointmentDatetime datetime = appointment.getEndDatetime();
		if(datetime != null) {
			// The current datetime is passed by stashing it in IntentEx under its hashCode, with
			// only that int key in the intent.
			int key = datetime.hashCode();
			
			intent.putExtra("ExAppDatetime", key);
			IntentEx.put(key, datetime);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The start time is also sent, formatted, so the picker knows the current start.
		String beginTime = sdf.format(appointment.getStartDatetime().getCalendar().getTime());
		intent.putExtra("startTime", beginTime);
		startActivityForResult(intent, REQUEST_PICK_DATETIME);
		this.overridePendingTransition(R.anim.rise, R.anim.rise_out);
	}
	
	public void pickStartDatetime(View view) {
		view.setSelected(true);
		findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
		view.setSelected(true);
		// Routes the next datetime event to the start; unlike the end picker, no start time string
		// is sent.
		isStartDatetime = true;
		Intent intent = new Intent(this, PickDateTimeActivity.class);
		AppointmentDatetime datetime = appointment.getStartDatetime();
		if(datetime != null) {
			int key = datetime.hashCode();
			
			intent.putExtra("ExAppDatetime", key);
			IntentEx.put(key, datetime);
		}
		startActivityForResult(intent, REQUEST_PICK_DATETIME);
		this.overridePendingTransition(R.anim.rise, R.anim.rise_out);
	}
	
	public void remind(View view) {
		findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
		findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
		// Before showing the reminder popup at the bottom of the screen, this clears the datetime
		// row highlights.
		remindPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        remindPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	@SuppressWarnings("unused")
	public void onEventMainThread(AppointmentDatetimeChangeEvent event) {
		if(isStartDatetime) {
			startAppDatetime = event.datetime;
			appointment.setStartDatetime(startAppDatetime);
			startDateTv.setText(startAppDatetime.getDate() + " " + startAppDatetime.getWeek());
			startTimeTv.setText(startAppDatetime.getTime());
			// push the end time to start + 30 minutes if it no longer lies after the new start
			Calendar oldEndCal = (Calendar) endAppDatetime.getCalendar().clone();
			// Moving the end back one minute makes the check true when the end is at or before the
			// new start, for times on whole minutes. For example, with start 10:00 and end 10:00,
			// 9:59 is before 10:00, so the end becomes 10:30; an end of 10:01 is kept.
			oldEndCal.add(Calendar.MINUTE, -1);
			if(oldEndCal.before(startAppDatetime.getCalendar())) {
				Calendar newEndCal = (Calendar) startAppDatetime.getCalendar().clone();
				newEndCal.add(Calendar.MINUTE, 30);
				endAppDatetime = new AppointmentDatetime(newEndCal);
				appointment.setEndDatetime(endAppDatetime);
				endDateTv.setText(endAppDatetime.getDate() + " " + endAppDatetime.getWeek());
				endTimeTv.setText(endAppDatetime.getTime());
			}
		}else {
			endAppDatetime = event.datetime;
			appointment.setEndDatetime(endAppDatetime);
			endDateTv.setText(endAppDatetime.getDate() + " " + endAppDatetime.getWeek());
			endTimeTv.setText(endAppDatetime.getTime());
		}
	}
	
	/**
	 * The progress indicator is hidden for every status; the screen closes only on status 0.
	 */
	public void onEventMainThread(ReserveInfoSaveEvent event) {
		disProgress();
		if (event.status == 0) {
			GoodsHelper.getInstance().clearGoods();
			app.toast("操作成功");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The start date is formatted before appointment is cleared, then used to request that
			// day's appointment list.
			String date = sdf.format(appointment.getStartDatetime().getCalendar().getTime());
			AppointmentManager.getInstance().reserveListGet(date, app.getAccount().getSessionId());
			appointment = null;
			finish();
			this.overridePendingTransition(R.anim.rise, R.anim.rise_out);
		}
	}
	public void onEventMainThread(SessionAutoLoginEvent event) {
		// After an automatic session login succeeds, the progress indicator is shown again.
		if(event.status == 0) {
			this.showProgress(true);
		}
	}
	
	/**
	 * Wheel adapter over one reminder number list; getData exposes the array so the change
	 * listener can read the selected value.
	 */
	class RemindAdapter extends AbstractWheelAdapter {
		private String[] data;
		
		public String[] getData() {
			return data;
		}

		public RemindAdapter(String[] data) {
			this.data = data;
		}
		
		@Override
		public int getItemsCount() {
			// A null list counts as zero items.
			return data == null ? 0 : data.length;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call; convertView is not reused.
			String mContent = data[index];
			ViewHolder viewHolder = new ViewHolder();
			View view = LayoutInflater.from(AppointmentAddActivity.this).inflate(R.layout.item_wheel_remind, null);
			viewHolder.valueTv = (TextView) view.findViewById(R.id.item_wheel_remind_tv1);
			viewHolder.valueTv.setText(mContent);
			return view;
		}
		
		class ViewHolder {
			TextView valueTv;
		}
		
	}
	
	/**
	 * Unit wheel adapter that reads the activity's remindUnit array directly instead of holding
	 * its own copy.
	 */
	class RemindUnitAdapter extends AbstractWheelAdapter {
		
		@Override
		public int getItemsCount() {
			return remindUnit == null ? 0 : remindUnit.length;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			String mContent = remindUnit[index];
			ViewHolder viewHolder = new ViewHolder();
			View view = LayoutInflater.from(AppointmentAddActivity.this).inflate(R.layout.item_wheel_remind_unit, null);
			viewHolder.unitTv = (TextView) view.findViewById(R.id.item_wheel_remind_unit_tv1);
			viewHolder.unitTv.setText(mContent);
			return view;
		}
		
		class ViewHolder {
			TextView unitTv;
		}
		
	}
}
