/*
 * Collects a new member's avatar, name, phone, nickname, address, gender, birthday, level, tag,
 * remark and a list of anniversaries. AnniversaryAddActivity adds anniversaries by appending to
 * the static anniversaryList, and onResume rebuilds the list view from it each time this screen
 * returns. The avatar comes back through onActivityResult from PickupPhotoActivity, and the tag
 * comes from MemberTagActivity's static selection. The birthday uses the same date-picker logic as
 * AnniversaryAddActivity. Save, level and gender only show toasts.
 */
package com.quadania.pa.activity.member.notuse;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorveto.common.activity.BigPhotoActivity;
import com.lorveto.common.activity.PickupPhotoActivity;
import com.lorveto.common.utils.FileUtils;
import com.lorveto.common.utils.ViewUtils;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.adapter.notuse.MemberAnniversaryAdapter;
import com.quadania.pa.model.notuse.MemberAnniversary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加会员
 */
public class MemberAddActivity extends PABaseActivity implements View.OnClickListener{
	private TextView titleBarLeftTv,titleBarRightTv,titleBarTitleTv,birtdayTv,levelTv,tagTv,nameTagTv,phoneTagTv;
	private EditText nameEdt,phoneEdt,nickEdt,addressEdt,remarkEdt;
	private ListView anniversaryLv;
	private ImageView avatarIv;
	
	private RadioGroup genderRg;
	/**
	 * Request code for MemberTagActivity; it must differ from PICKUP_PHOTO so onActivityResult can
	 * tell the two results apart.
	 */
	private static final int MEMBER_TAG_REQUEST = 150;

	/** 会员生日 */
	private Calendar calendar;
	/**
	 * Birthday as yyyy-MM-dd. Only the picker callback writes it, and it is read back by fixed
	 * offsets when the picker reopens.
	 */
	private String mResultDate;
	
	/** 纪念日 */
	public static List<MemberAnniversary> anniversaryList = new ArrayList<MemberAnniversary>();
	
	/**
	 * Both URIs point into the image cache directory. The avatar target has a fixed name, while
	 * the photo name comes from FileUtils.getPhotoName.
	 */
	private void init() {
		mPhotoUri = Uri.parse("file://" + FileUtils.getImageCacheDirectory() + FileUtils.getPhotoName());
		mTargetUri = Uri.parse("file://" + FileUtils.getImageCacheDirectory() + "avatar.jpg");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_add);
		// The list is static and outlives this activity. Clearing it only on a fresh start drops
		// entries left by an earlier form but keeps them when the activity is recreated from saved
		// state.
		if (savedInstanceState == null) {
			anniversaryList.clear();
		}
		
		init();
		findViews();
		addListeners();
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, including the return from AnniversaryAddActivity, so a fresh
		// adapter shows the entries added there; an empty list hides the view.
		if (anniversaryList.size() != 0) {
			MemberAnniversaryAdapter adapter = new MemberAnniversaryAdapter(context, anniversaryList);
			anniversaryLv.setAdapter(adapter);
			anniversaryLv.setVisibility(View.VISIBLE);
			ViewUtils.setListViewHeightBasedOnChildren(anniversaryLv);
		} else {
			anniversaryLv.setVisibility(View.GONE);
		}
	}
	
	private void findViews() {
		titleBarLeftTv = (TextView)findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarRightTv = (TextView)findViewById(R.id.pa_titlebar_right_tv);
		titleBarTitleTv = (TextView)findViewById(R.id.pa_titlebar_title_tv);
		
		avatarIv = (ImageView)findViewById(R.id.act_member_add_avatar_iv);
		nameEdt = (EditText)findViewById(R.id.act_member_add_name_edt);
		phoneEdt = (EditText)findViewById(R.id.act_member_add_phone_edt);
		nickEdt = (EditText)findViewById(R.id.act_member_add_nick_edt);
		addressEdt = (EditText)findViewById(R.id.act_member_add_address_edt);
		
		birtdayTv = (TextView)findViewById(R.id.act_member_add_birthday_tv);
		levelTv = (TextView)findViewById(R.id.act_member_add_level_tv);
		tagTv = (TextView)findViewById(R.id.act_member_add_tag_tv);
		remarkEdt = (EditText)findViewById(R.id.act_member_add_remark_edt);
		
		anniversaryLv = (ListView)findViewById(R.id.act_member_anniversary_lv);
		nameTagTv = (TextView)findViewById(R.id.act_member_add_name_tag_tv);
		phoneTagTv = (TextView)findViewById(R.id.act_member_add_phone_tag_tv);
		
		genderRg = (RadioGroup)findViewById(R.id.act_member_add_gender_rg);
	}
	
	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
		titleBarRightTv.setOnClickListener(this);
		avatarIv.setOnClickListener(this);
		
		genderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId) {
				case R.id.act_member_add_gender_male_rb:
					app.toast("男");
					break;
				case R.id.act_member_add_gender_female_rb:
					app.toast("女");
					break;
				case R.id.act_member_add_gender_private_rb:
					app.toast("保密");
					break;
				}
			}
		});
	}
	
	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarRightTv.setText(R.string.save);
		titleBarTitleTv.setText("添会员");
		
		// The label strings go through Html.fromHtml, so markup inside those resources is rendered
		// rather than shown as text.
		nameTagTv.setText(Html.fromHtml(getResources().getString(R.string.name_star)));
		phoneTagTv.setText(Html.fromHtml(getResources().getString(R.string.cell_phone_star)));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.act_member_add_avatar_iv:
			// The full-size viewer opens only after a photo has been shown; before that, tapping
			// the avatar does nothing.
			if (isHasPhoto) {
				Intent intent = new Intent(context, BigPhotoActivity.class);
				ArrayList<CharSequence> photos = new ArrayList<CharSequence>();
				// The viewer gets the path of mTargetUri, not the path returned by the photo
				// picker, as a one-element "photos" list.
				photos.add(mTargetUri.getPath());
				intent.putCharSequenceArrayListExtra("photos", photos);
				startActivity(intent);
			}
			break;
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		case R.id.pa_titlebar_right_tv:
			app.toast("保存");
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored, so the tag and avatar stay as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == MEMBER_TAG_REQUEST) {
				String tag = MemberTagActivity.mSelectTag.toString();
				tagTv.setText(tag);
			} else if (requestCode == PICKUP_PHOTO) {
				// The picker returns a file path in the "photo" extra; an empty path leaves the
				// avatar and isHasPhoto unchanged.
				String photo = data.getStringExtra("photo");
				if (!TextUtils.isEmpty(photo)) {
					avatarIv.setImageBitmap(BitmapFactory.decodeFile(photo));
					isHasPhoto = true;
				}
			} else {
				 // Any other request code with RESULT_OK is taken to have written the avatar to
				 // mTargetUri's path, which is decoded and shown.
				 Bitmap avatar = BitmapFactory.decodeFile(mTargetUri.getPath());
				 avatarIv.setImageBitmap(avatar);
				 isHasPhoto = true;
			}
		}
	}
	
	/** 会员头像 */
	private Uri mPhotoUri;
	private PopupWindow mEditUserPhotoPop;
	private TextView mCameraPhotoTv,mGalleryPhotoTv;
	private Button mPhotoCancelTv;
	private boolean isHasPhoto = false;
	private static final int PICKUP_PHOTO = 481;
	private Uri mTargetUri;
	
	public void setAvatar(View view) {
		Intent intent = new Intent(context, PickupPhotoActivity.class);
		startActivityForResult(intent, PICKUP_PHOTO);
		// Called right after startActivityForResult so the picker opens with the rise animations
		// in place of the default transition.
		overridePendingTransition(R.anim.rise, R.anim.rise_out);
	}
	
	public void addAnniversary(View view) {
		Intent intent = new Intent(context, AnniversaryAddActivity.class);
		startActivity(intent);
	}
	
	public void setLevel(View view) {
		app.toast("会员等级");
	}
	
	public void setTag(View view) {
		Intent intent = new Intent(context, MemberTagActivity.class);
		startActivityForResult(intent, MEMBER_TAG_REQUEST);
	}
	
	/** 选择日期 */
	public void pickDate(View view) {
		// Empty arguments mean no default and no bounds, so the picker opens on today or on the
		// birthday chosen before.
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
		// A previous choice wins: substrings 0-4, 5-7 and 8-10 give year, month and day, so "-03-"
		// yields month 3, which becomes 2 when the dialog is built.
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
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			theme = AlertDialog.THEME_HOLO_LIGHT;
		}
		new DatePickerDialog(context, theme, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
				// This Date constructor takes years since 1900 and a 0-based month, which matches
				// the picker's arguments.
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
						// A date equal to a bound passes. A date out of range shows a toast and
						// reopens the picker with the same arguments, leaving mResultDate
						// unchanged.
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
				// Pads to two digits, so month 2 becomes "03" and day 5 becomes "05", which keeps
				// the fixed offsets valid when the picker reopens.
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
				birtdayTv.setText(mResultDate);
			}
		}, y, m - 1, d).show();
	}
}
