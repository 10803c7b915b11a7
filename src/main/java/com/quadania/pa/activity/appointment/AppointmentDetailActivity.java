/*
 * Shows one appointment, loaded by the id passed in the intent, and lets its owner edit, save or
 * delete it. Network calls go through AppointmentManager, and their results come back as EventBus
 * events to the onEventMainThread handlers. Those handlers fill the shared appointment model and
 * the views. The screen opens read-only; the title bar's right button switches editable on, which
 * unlocks the member, service, datetime and reminder pickers. The activity registers with EventBus
 * in init before initViews sends the detail request, and appointment stays null until a
 * ReserveDetailGetEvent with status 0 arrives.
 */
package com.quadania.pa.activity.appointment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.lorveto.common.widget.wheelview.WheelViewCoupon.OnWheelChangedListener;
import com.quadania.pa.GoodsHelper;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.activity.member.MemberManageActivity;
import com.quadania.pa.activity.product.ProductManageActivity;
import com.quadania.pa.events.AppointmentDatetimeChangeEvent;
import com.quadania.pa.events.RefreshAppointmentDetailEvent;
import com.quadania.pa.model.Appointment;
import com.quadania.pa.model.AppointmentDatetime;
import com.quadania.pa.model.Goods;
import com.quadania.pa.model.Member;
import com.quadania.pa.network.account.SessionAutoLoginEvent;
import com.quadania.pa.network.account.SessionPageRecallEvent;
import com.quadania.pa.network.appointment.AppointmentManager;
import com.quadania.pa.network.appointment.ReserveDetailGetEvent;
import com.quadania.pa.network.appointment.ReserveInfoDeleteEvent;
import com.quadania.pa.network.appointment.ReserveInfoUpdateEvent;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppointmentDetailActivity extends PABaseActivity implements OnClickListener{
	/**
	 * Request codes for startActivityForResult; when a datetime pick returns, both datetime rows
	 * are deselected whatever its result code.
	 */
	private static final int REQUEST_PICK_DATETIME = 600;
	private static final int REQUEST_MEMBER_CODE = 200;
	private static final int REQUEST_SERVICE_CODE = 210;
	
	private TextView titleBarLeftTv;
	private TextView titleBarRightTv;
	private TextView titleBarTitleTv;
	private TextView memberTv;
	private TextView serviceTv;
	private TextView startDateTv, startTimeTv, endDateTv, endTimeTv;
	private TextView remindTv;
	private ImageView remindIv;
	private RelativeLayout deleteRl;
	
	private PopupWindow remindPopupWindow;
	private WheelViewCoupon remindWheelView;
	private WheelViewCoupon remindUnitWheelView;
	/**
	 * The four value lists back the value wheel, and the unit wheel's listener picks among them by
	 * index: 0 minutes, 1 hours, 2 days, 3 weeks.
	 */
	private String[] remindMinList;
	private String[] remindHourList;
	private String[] remindDayList;
	private String[] remindWeekList;
	/**
	 * Unit labels, in the same order as the lists above; the detail handler matches the
	 * appointment's unit name against these entries to position the unit wheel.
	 */
	private String[] remindUnit;
	/**
	 * Parallel arrays split from the detail response: goodsNames[i] is the name for goodsIds[i].
	 */
	private String[] goodsNames;
	private String[] goodsIds;
	private AppointmentDatetime startAppDatetime;
	private AppointmentDatetime endAppDatetime;
	/**
	 * Replaced by a new instance on each successful detail load; the picker results, wheel
	 * listeners and save path all write into it.
	 */
	private Appointment appointment;
	private EditText descriptionEdt;
	/**
	 * Comes from the intent and can be replaced by a RefreshAppointmentDetailEvent; it identifies
	 * the appointment for the detail, update and delete requests.
	 */
	private String reserveId;

	// 是否选择或编辑的是开始时间
	private boolean isStartDatetime = true;

	// 是否处于编辑状态
	private boolean editable = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_appointment_add);

		// init must run before initViews, because initViews builds wheel adapters from the arrays
		// init loads and sends a request whose reply needs the EventBus registration. getExtraData
		// must also come first, since initViews uses reserveId.
		init();
		getExtraData();
		findViews();
		addListeners();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// GoodsHelper is a singleton that outlives this activity, so the goods list loaded here is
		// cleared to keep it from carrying over to the next screen that uses the helper.
		EventBus.getDefault().unregister(this);
		GoodsHelper.getInstance().clearGoods();
		super.onDestroy();
	}

	private void init() {
		EventBus.getDefault().register(this);
		remindMinList = getResources().getStringArray(R.array.remind_min);
		remindHourList = getResources().getStringArray(R.array.remind_hour);
		remindDayList = getResources().getStringArray(R.array.remind_day);
		remindWeekList = getResources().getStringArray(R.array.remind_week);
		remindUnit = getResources().getStringArray(R.array.remind_unit);
	}

	private void getExtraData() {
		Intent intent = getIntent();
		// Without this extra, reserveId stays null and is passed as is to the detail request.
		reserveId = intent.getStringExtra("com.quadania.pa.reserve_id");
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
		// Focusing the description clears the highlight on both datetime rows, as the member,
		// service and remind handlers also do.
		descriptionEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
					findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
				}
			}
		});
	}

	/**
	 * Sets up the read-only state: the edit button, delete row and arrows are hidden, and the
	 * description and datetime rows are disabled. Only the detail response can reveal the edit
	 * button, and only the edit click re-enables the fields.
	 */
	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarLeftTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_white, 0, 0, 0);

		titleBarTitleTv.setText(R.string.appointment_detail);
		titleBarRightTv.setText(R.string.edit);
		titleBarRightTv.setVisibility(View.GONE);
		findViewById(R.id.act_appoint_detail_arrow2).setVisibility(View.INVISIBLE);
		findViewById(R.id.act_appoint_detail_arrow1).setVisibility(View.INVISIBLE);
		deleteRl.setVisibility(View.GONE);
		
		descriptionEdt.setEnabled(false);
		findViewById(R.id.act_appointment_start_datetime_ll).setEnabled(false);
		findViewById(R.id.act_appointment_end_datetime_ll).setEnabled(false);
		initPopupWindow();
		String sessionId = app.getAccount().getSessionId();
		// The progress indicator is shown only when the manager reports that the request was sent;
		// ReserveDetailGetEvent later hides it.
		if (AppointmentManager.getInstance().reserveDetailGet(reserveId, sessionId)) {
			showProgress(true);
		}	
	}
	
	/**
	 * Builds the reminder popup with two wheels: a unit wheel, and a value wheel whose list
	 * changes with the unit.
	 */
	private void initPopupWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.popup_remind, null);
		remindWheelView = (WheelViewCoupon) view.findViewById(R.id.popup_remind_wheel);
		remindWheelView.setViewAdapter(new RemindAdapter(remindMinList));
		remindUnitWheelView = (WheelViewCoupon) view.findViewById(R.id.popup_remind_wheel_unit);
		remindUnitWheelView.setViewAdapter(new RemindUnitAdapter());
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Full screen width and focusable. The empty BitmapDrawable background goes with
		// setOutsideTouchable, because on older platform versions PopupWindow only dismisses on an
		// outside touch when it has a background.
		remindPopupWindow = new PopupWindow(view, dm.widthPixels, LayoutParams.MATCH_PARENT, true);
		remindPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
		remindPopupWindow.setOutsideTouchable(true);

		view.findViewById(R.id.popup_remind_empty_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				remindPopupWindow.dismiss();
			}
		});
		// Reads the chosen string through the current adapter, because the value list depends on
		// the unit. "0" means no reminder: the plus icon is shown and the unit is stored as
		// minutes. For example, with the unit wheel at 1 (hours) and value "2", the text becomes
		// 提前2 plus remindUnit[1] plus 提醒, and notifyNum is "2".
		remindWheelView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelViewCoupon wheel, int oldValue, int newValue) {
				RemindAdapter adapter = (RemindAdapter)wheel.getViewAdapter();
				String[] data = adapter.getData();
				String s = data[newValue];
				if (s.equals("0")) {
					remindTv.setText("提前" + s + remindUnit[remindUnitWheelView.getCurrentItem()] + "提醒");
					remindIv.setBackgroundResource(R.drawable.ic_plus_sm);
					appointment.setNotifyNum("0");
					appointment.setNotifyUnit("分钟");
				} else {
					remindTv.setText("提前" + s + remindUnit[remindUnitWheelView.getCurrentItem()] + "提醒");
					remindIv.setBackgroundResource(R.drawable.ic_bell);
					appointment.setNotifyNum(s);
					appointment.setNotifyUnit(remindUnit[remindUnitWheelView.getCurrentItem()]);
				}
			}
		});
		// Changing the unit swaps in that unit's value list, returns the value wheel to its first
		// item and resets the stored reminder to 0 minutes. The user therefore has to pick a value
		// again after every unit change.
		remindUnitWheelView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelViewCoupon wheel, int oldValue, int newValue) {
				if (newValue == 0) {
					remindWheelView.setViewAdapter(new RemindAdapter(remindMinList));
				} else if (newValue == 1) {
					remindWheelView.setViewAdapter(new RemindAdapter(remindHourList));
				} else if (newValue == 2) {
					remindWheelView.setViewAdapter(new RemindAdapter(remindDayList));
				} else if (newValue == 3) {
					remindWheelView.setViewAdapter(new RemindAdapter(remindWeekList));
				}
				remindWheelView.setCurrentItem(0);
				remindTv.setText("提前0" + remindUnit[remindUnitWheelView.getCurrentItem()] + "提醒");
				appointment.setNotifyNum("0");
				appointment.setNotifyUnit("分钟");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		case R.id.pa_titlebar_right_tv:
			// In edit mode this click saves. Outside it, the click enters edit mode (the else
			// branch below), so the same button toggles from 编辑 to 保存.
			if(editable) {
				if(checkData()) {
					Member member = appointment.getMember();
					List<Goods> goods = appointment.getProductList();
					// Joins the goods with commas: ids "3" and "7" give "3,7". A null or empty
					// list sends two empty strings.
					StringBuffer goodsIds = new StringBuffer("");
					StringBuffer goodsNames = new StringBuffer("");
					if(goods != null && goods.size() != 0) {
						for(int i = 0; i<goods.size(); i++) {
							if(i != 0) {
								goodsIds.append("," + goods.get(i).goodsId);
								goodsNames.append("," + goods.get(i).goodsName);
							} else {
								goodsIds.append(goods.get(i).goodsId);
								goodsNames.append(goods.get(i).goodsName);
							}
						}
					}
					// Uses the same pattern the detail handler parses with, so times are sent back
					// in the format in which they were received.
					SimpleDateFormat dateFomate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String beginTime = dateFomate.format(appointment.getStartDatetime().getCalendar().getTime());
					String endTime = dateFomate.format(appointment.getEndDatetime().getCalendar().getTime());
					// Progress is shown only if the update request is sent; the result comes back
					// as ReserveInfoUpdateEvent.
					if(AppointmentManager.getInstance().reserveInfoUpdate(member.id, member.memberName, member.mobile, 
							goodsIds.toString(), goodsNames.toString(), beginTime,
							endTime, appointment.getNotifyNum(), 
							appointment.getNotifyUnit(), descriptionEdt.getText().toString(), app.getAccount().getSessionId(), reserveId)) {
						showProgress();
					}
				}
			}else {
				// The first click turns on edit mode; the delete row and arrows appear and the
				// fields are enabled, and from then on this button saves.
				titleBarRightTv.setText(R.string.save);
				deleteRl.setVisibility(View.VISIBLE);
				descriptionEdt.setEnabled(true);
				findViewById(R.id.act_appointment_start_datetime_ll).setEnabled(true);
				findViewById(R.id.act_appointment_end_datetime_ll).setEnabled(true);
				findViewById(R.id.act_appoint_detail_arrow2).setVisibility(View.VISIBLE);
				findViewById(R.id.act_appoint_detail_arrow1).setVisibility(View.VISIBLE);
				editable = true;
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Checks in a fixed order and toasts only the first failure: member, start, end, end strictly
	 * after start, and start not earlier than now. For example, a start and end both at 10:00 fail
	 * the after check, and a start one minute in the past fails the last check.
	 */
	private boolean checkData() {
		boolean check = false;
		if(appointment.getMember() == null) {
			app.toast("请选择会员");
		}else if(appointment.getStartDatetime() == null) {
			app.toast("请选择起始时间");
		}else if(appointment.getEndDatetime() == null) {
			app.toast("请选择结束时间");
		}else if(!appointment.getEndDatetime().getCalendar().after(appointment.getStartDatetime().getCalendar())){
			app.toast("请选择正确的截止时间或起始时间");
		}else {
			Calendar calendar = Calendar.getInstance();
			if(appointment.getStartDatetime().getCalendar().before(calendar)) {
				app.toast("您选择的起始时间小于当前时间");
			}else {
				check = true;
			}
		}
		return check;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back-key press finishes the activity at once and is consumed; the key release and all
		// other keys go to the normal dispatch.
		boolean consumed;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			consumed = true;
		} else {
			consumed = super.dispatchKeyEvent(event);
		}
		return consumed;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Runs before the result-code check, so cancelling the datetime picker also clears the row
		// highlight.
		if(requestCode == REQUEST_PICK_DATETIME) {
			findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
			findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
		}
		if (Activity.RESULT_OK == resultCode) {
			if (REQUEST_MEMBER_CODE == requestCode) {
				// The member picker returns an int key into the IntentEx store rather than the
				// object; 0 means nothing was returned, and the current member is kept.
				int key = intent.getIntExtra("ExMember", 0);
				if(key != 0) {
					appointment.setMember((Member) IntentEx.get(key));
					memberTv.setText(appointment.getMember().memberName + "(" + appointment.getMember().mobile + ")");
				}
			}else
			if (REQUEST_SERVICE_CODE == requestCode) {
				// The chosen services are read from the GoodsHelper singleton, not from the
				// intent. Their names are joined with commas for display, and the list itself is
				// stored on the appointment.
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
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * Clears the datetime highlight even when not editable, but opens the member picker only in
	 * edit mode.
	 */
	public void member(View view) {
		findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
		findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
		if(editable) {
			Intent intent = new Intent(this, MemberManageActivity.class);
			startActivityForResult(intent, REQUEST_MEMBER_CODE);
		}
	}
	
	public void service(View view) {
		findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
		findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
		if(editable) {
			Intent intent = new Intent(this, ProductManageActivity.class);
			startActivityForResult(intent, REQUEST_SERVICE_CODE);
		}
	}
	
	/**
	 * The row is highlighted before the editable check, so a tap in read-only mode still marks it.
	 * isStartDatetime = false routes the next AppointmentDatetimeChangeEvent to the end time.
	 */
	public void pickEndDatetime(View v) {
		v.setSelected(true);
		if(editable) {
			findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
			v.setSelected(true);
			isStartDatetime = false;
			
			Intent intent = new Intent(this, PickDateTimeActivity.class);
			AppointmentDatetime appointmentDatetime = appointment.getEndDatetime();
			if (appointmentDatetime != null) {
				// The current end datetime is passed through the IntentEx store, keyed by its
				// hashCode. The start is also sent as a formatted string under "startTime".
				int key = appointmentDatetime.hashCode();
				intent.putExtra("ExAppDatetime", key);
				IntentEx.put(key, appointmentDatetime);
			}
			SimpleDateFormat dateFomate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String beginTime = dateFomate.format(appointment.getStartDatetime().getCalendar().getTime());
			intent.putExtra("startTime", beginTime);
			startActivityForResult(intent, REQUEST_PICK_DATETIME);
			overridePendingTransition(R.anim.rise, R.anim.rise_out);
		}
	}

	/**
	 * Mirrors pickEndDatetime but targets the start: it clears the end row and sets
	 * isStartDatetime, and it sends no "startTime" bound.
	 */
	public void pickStartDatetime(View v) {
		v.setSelected(true);
		if(editable) {
			findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
			v.setSelected(true);
			isStartDatetime = true;
			
			Intent intent = new Intent(this, PickDateTimeActivity.class);
			AppointmentDatetime appointmentDatetime = appointment.getStartDatetime();
			if (appointmentDatetime != null) {
				int key = appointmentDatetime.hashCode();
				intent.putExtra("ExAppDatetime", key);
				IntentEx.put(key, appointmentDatetime);
			}
			startActivityForResult(intent, REQUEST_PICK_DATETIME);
			overridePendingTransition(R.anim.rise, R.anim.rise_out);
		}
	}

	/**
	 * The reminder popup rises from the bottom, and only in edit mode.
	 */
	public void remind(View view) {
		findViewById(R.id.act_appointment_start_datetime_ll).setSelected(false);
		findViewById(R.id.act_appointment_end_datetime_ll).setSelected(false);
		if(editable) {
			remindPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
			remindPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * Asks for confirmation before deleting. The delete row is visible in edit mode, or after
	 * loading when the operator is the current user.
	 */
	public void deleteAppointment(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
		builder.setTitle("提示");
		builder.setMessage("确定删除预约？");
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String sessionId = app.getAccount().getSessionId();
				// The dialog is dismissed and progress shown only when the request is sent;
				// otherwise the dialog stays open. ReserveInfoDeleteEvent reports the outcome.
				if(AppointmentManager.getInstance().reserveInfoDelete(sessionId, reserveId)) {
					dialog.dismiss();
					showProgress();
				}
			}
		});
		builder.show();
	}

	/**
	 * Wheel adapter over remindUnit; getItem inflates a fresh row for each index rather than
	 * reusing convertView.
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
			convertView = LayoutInflater.from(AppointmentDetailActivity.this).inflate(
					R.layout.item_wheel_remind_unit, null);
			viewHolder.unitTv = (TextView) convertView
					.findViewById(R.id.item_wheel_remind_unit_tv1);
			viewHolder.unitTv.setText(mContent);
			return convertView;
		}

		private class ViewHolder {
			private TextView unitTv;

		}

	}

	/**
	 * Wheel adapter over one reminder value list; getData lets the value wheel's listener turn a
	 * wheel index back into its string.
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
			return data == null ? 0 : data.length;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {

			String mContent = data[index];
			ViewHolder viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(AppointmentDetailActivity.this).inflate(
					R.layout.item_wheel_remind, null);
			viewHolder.valueTv = (TextView) convertView
					.findViewById(R.id.item_wheel_remind_tv1);
			viewHolder.valueTv.setText(mContent);

			return convertView;
		}

		private class ViewHolder {
			private TextView valueTv;
		}

	}
	
	/**
	 * isStartDatetime, set by the picker that was opened, decides which end of the appointment the
	 * event updates.
	 */
	public void onEventMainThread(AppointmentDatetimeChangeEvent event) {
		if (isStartDatetime) {
			startAppDatetime = event.datetime;
			appointment.setStartDatetime(startAppDatetime);
			startDateTv.setText(startAppDatetime.getDate() + " "
					+ startAppDatetime.getWeek());
			startTimeTv.setText(startAppDatetime.getTime());
			
			// Compares against the end minus one minute, so the end is moved when it is not at
			// least one minute after the new start. It is then set to start plus 30 minutes. For
			// example, with the end at 10:00 and a new start at 10:00, 9:59 is before 10:00 and
			// the end becomes 10:30; a new start of 9:59 keeps the 10:00 end.
			Calendar endCalendar = (Calendar) appointment.getEndDatetime().getCalendar()
					.clone();
			endCalendar.add(Calendar.MINUTE, -1);
			if (endCalendar.before(startAppDatetime.getCalendar())) {
				Calendar nextCalendar = (Calendar) startAppDatetime.getCalendar().clone();
				nextCalendar.add(Calendar.MINUTE, 30);
				endAppDatetime = new AppointmentDatetime(nextCalendar);
				appointment.setEndDatetime(endAppDatetime);
				endDateTv.setText(endAppDatetime.getDate() + " "
						+ endAppDatetime.getWeek());
				endTimeTv.setText(endAppDatetime.getTime());
			}
			
		} else {
			// A new end is taken as is; an end that is not after the start is rejected by
			// checkData on save.
			endAppDatetime = event.datetime;
			appointment.setEndDatetime(endAppDatetime);
			endDateTv.setText(endAppDatetime.getDate() + " "
					+ endAppDatetime.getWeek());
			endTimeTv.setText(endAppDatetime.getTime());
			
		}
	}
	/**
	 * Only a status of 0 rebuilds the screen; any other status just hides the progress indicator.
	 */
	public void onEventMainThread(ReserveDetailGetEvent event) {
		disProgress();
		if(event.status == 0) {
			appointment = new Appointment();
			GoodsHelper.getInstance().clearGoods();
			// Ids and names are split in parallel and paired by index: "3,7" with "A,B" gives
			// goods (3,A) and (7,B). The appointment's product list is the helper's list from
			// getGoodsList.
			String goodsIds = event.response.data.goodsIds;
			if(!TextUtils.isEmpty(goodsIds)) {
				this.goodsIds = goodsIds.split(",");
				goodsNames = event.response.data.goodsInfo.split(",");
				for (int i = 0; i < this.goodsIds.length; i++) {
					Goods goods = new Goods();
					goods.goodsId = this.goodsIds[i];
					goods.goodsName = goodsNames[i];
					GoodsHelper.getInstance().addGoods(goods);
				}
				appointment.setProductList(GoodsHelper.getInstance().getGoodsList());
			}
			Member member = new Member();
			member.mobile = event.response.data.mobile;
			member.memberName =  event.response.data.realName;
			member.id = event.response.data.memberId;
			appointment.setMember(member);
			memberTv.setText(appointment.getMember().memberName + "(" + appointment.getMember().mobile + ")");
			serviceTv.setText(event.response.data.goodsInfo);
			appointment.setRemark(event.response.data.remark);
			descriptionEdt.setText(appointment.getRemark());
			appointment.setNotifyNum(event.response.data.notifySec);
			String[] reminds = null;
			// Maps the server's unit code to the displayed label and its value list; a null or
			// unknown code falls back to minutes.
			if(event.response.data.notifyUnit != null && event.response.data.notifyUnit.equals("min")) {
				appointment.setNotifyUnit("分钟");
				reminds = remindMinList;
			}else if(event.response.data.notifyUnit != null && event.response.data.notifyUnit.equals("hour")) {
				appointment.setNotifyUnit("小时");
				reminds = remindHourList;
			}else if(event.response.data.notifyUnit != null && event.response.data.notifyUnit.equals("day")) {
				appointment.setNotifyUnit("天");
				reminds = remindDayList;
			}else if(event.response.data.notifyUnit != null && event.response.data.notifyUnit.equals("week")) {
				appointment.setNotifyUnit("周");
				reminds = remindWeekList;
			}else {
				appointment.setNotifyUnit("分钟");
				reminds = remindMinList;
			}
			// The number and unit name are saved before the unit wheel moves and restored
			// afterwards. This guards against the unit wheel's changing listener firing, which
			// would reset the reminder to 0 minutes.
			String notifyNum = appointment.getNotifyNum();
			String notifyUnit = appointment.getNotifyUnitName();
			for (int i = 0; i < remindUnit.length; i++) {
				if(appointment.getNotifyUnitName().equals(remindUnit[i])) {
					remindUnitWheelView.setCurrentItem(i);
				}
			}
			appointment.setNotifyNum(notifyNum);
			appointment.setNotifyUnit(notifyUnit);
			// Selects the value wheel item whose text equals the stored number; if none matches,
			// the wheel stays where it is.
			for (int i = 0; i < reminds.length; i++) {
				if(appointment.getNotifyNum().equals(reminds[i])) {
					remindWheelView.setCurrentItem(i);
				}
			}
			// "0" means no reminder, so the text is cleared and the 添加提醒 hint is shown.
			if(event.response.data.notifySec.equals("0")) {
				remindTv.setText("");
				remindTv.setHint("添加提醒");
				remindIv.setBackgroundResource(R.drawable.ic_plus_sm);
			}else {
				remindTv.setText("提前" + appointment.getNotifyNum() + appointment.getNotifyUnitName() + "提醒");
				remindIv.setBackgroundResource(R.drawable.ic_bell);
			}
			// The edit and delete controls appear only when the operator in the response equals
			// the current user's id.
			if(event.response.data.operator.equals(app.getAccount().getUserId())) {
				titleBarRightTv.setVisibility(View.VISIBLE);
				deleteRl.setVisibility(View.VISIBLE);
			}else {
				titleBarRightTv.setVisibility(View.GONE);
			}
			// Both calendars start at the current time. Because setTime runs only after both
			// parses succeed, a failure on either string leaves both at the time of this call.
			Calendar startTime = Calendar.getInstance();
			Calendar endTime = Calendar.getInstance();
			String pattern = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat dateFomate = new SimpleDateFormat(pattern);
			try {
				Date dateS = dateFomate.parse(event.response.data.beginTime);
				Date dateE = dateFomate.parse(event.response.data.endTime);
				startTime.setTime(dateS);
				endTime.setTime(dateE);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			appointment.setStartDatetime(new AppointmentDatetime(startTime));
			appointment.setEndDatetime(new AppointmentDatetime(endTime));
			if (appointment.getStartDatetime() != null) {
				startDateTv.setText(appointment.getStartDatetime().getDate() + " "
						+ appointment.getStartDatetime().getWeek());
				startTimeTv.setText(appointment.getStartDatetime().getTime());
			}

			if (appointment.getEndDatetime() != null) {
				endDateTv.setText(appointment.getEndDatetime().getDate() + " "
						+ appointment.getEndDatetime().getWeek());
				endTimeTv.setText(appointment.getEndDatetime().getTime());
			}
		}
	}
	
	/**
	 * On success, refreshes the reservation list for the appointment's start date (yyyy-MM-dd),
	 * then closes. On failure the screen stays open.
	 */
	public void onEventMainThread(ReserveInfoDeleteEvent event) {
		disProgress();
		if(event.status == 0) {
			SimpleDateFormat dateFomate = new SimpleDateFormat("yyyy-MM-dd");
			String date = dateFomate.format(appointment.getStartDatetime().getCalendar().getTime());
			AppointmentManager.getInstance().reserveListGet(date, app.getAccount().getSessionId());
			finish();
		}
	}
	
	public void onEventMainThread(ReserveInfoUpdateEvent event) {
		disProgress();
		// Same as after a delete, but it also clears the goods held in GoodsHelper before closing.
		if(event.status == 0) {
			GoodsHelper.getInstance().clearGoods();
			SimpleDateFormat dateFomate = new SimpleDateFormat("yyyy-MM-dd");
			String date = dateFomate.format(appointment.getStartDatetime().getCalendar().getTime());
			AppointmentManager.getInstance().reserveListGet(date, app.getAccount().getSessionId());
			finish();
		}
	}
	
	/**
	 * Shows progress after a successful automatic login.
	 */
	public void onEventMainThread(SessionAutoLoginEvent event) {
		if (event.status == 0) {
			showProgress(true);
		}
	}
	
	/**
	 * An empty reserve id is ignored; otherwise the id is replaced and the detail is requested
	 * again.
	 */
	public void onEventMainThread(RefreshAppointmentDetailEvent event) {
		if (!TextUtils.isEmpty(event.reserveId)) {
			reserveId = event.reserveId;
			String sessionId = app.getAccount().getSessionId();
			if (AppointmentManager.getInstance().reserveDetailGet(reserveId, sessionId)) {
				showProgress(true);
			}
		}
	}
	
	public void onEventMainThread(SessionPageRecallEvent event) {
		// Repeats the detail request only when the recalled method is reserve.detail.get and its
		// status is 0.
		if (event.status == 0 && event.methodName.equals("reserve.detail.get")) {
			String sessionId = app.getAccount().getSessionId();
			if (AppointmentManager.getInstance().reserveDetailGet(reserveId, sessionId)) {
				showProgress(true);
			}
		}
	}
}
