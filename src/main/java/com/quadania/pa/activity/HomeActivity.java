/*
 * Runs the main three-tab screen: a pager that cannot be swiped, holding calendar, app and
 * settings fragments, kept in step with a radio group, plus a title, an add button and badges for
 * unread messages and feedback. It registers on the default EventBus in onCreate and unregisters
 * in onDestroy, and it receives unread-count, upload-token and account-update events on the main
 * thread. Changing the avatar is a chain: the picker result stores a path, checkUpdateToken either
 * allows an upload at once or requests a new token whose event calls updateAvatar, the uploaded
 * key is sent to accountInfoUpdate, and that request's event stores the new head image. The screen
 * also shows push dialogs, needs two back presses to exit, and handles results from settings
 * (logout) and from the IP-setting screen opened by clicking the title five times.
 */
package com.quadania.pa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IWxCallback;
import com.lorveto.common.App;
import com.lorveto.common.activity.BigPhotoActivity;
import com.lorveto.common.activity.PickupPhotoActivity;
import com.lorveto.common.utils.IntentEx;
import com.lorveto.common.utils.SPUtils;
import com.lorveto.common.widget.ExViewPager;
import com.quadania.pa.AccountHelper;
import com.quadania.pa.R;
import com.quadania.pa.ReserveHelper;
import com.quadania.pa.activity.appointment.AppointmentAddActivity;
import com.quadania.pa.activity.appointment.AppointmentDetailActivity;
import com.quadania.pa.activity.login.LoginActivity;
import com.quadania.pa.events.PushMsgEvent;
import com.quadania.pa.events.RefreshUserPhotoEvent;
import com.quadania.pa.fragment.FragmentApp;
import com.quadania.pa.fragment.FragmentCalendar;
import com.quadania.pa.fragment.FragmentSetting;
import com.quadania.pa.network.account.AccountInfoUpdateEvent;
import com.quadania.pa.network.account.AccountManager;
import com.quadania.pa.network.app.AppBaseOptEvent;
import com.quadania.pa.network.app.AppManager;
import com.quadania.pa.network.app.AppUptokenGetEvent;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends PABaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

	private ExViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private TextView topTitleTv;
	/**
	 * Time of the back press that last showed the toast; it starts at 0, so the first press always
	 * falls outside the 1500 ms window.
	 */
	private long mDoubleClickExitTime;

	/**
	 * Used as the offscreen page limit, so with three pages every fragment stays alive while the
	 * user switches tabs.
	 */
	private final static int TAB_TOTAl_COUNT = 3;
	private final static int SCANNING_CODE = 50;
	private final static int SETTING_REQUEST = 60;
	/**
	 * Request code for the photo picker; its result starts the avatar upload in onActivityResult.
	 */
	private final static int PICKUP_PHOTO = 0x01e1;

	private TextView plusIv;
	private ImageView remindIv;
	private ImageView feedbackNewIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Cleared again in onDestroy.
		App.getApp().setAppRunning(true);
		// findViews must run before initViews and initViewPager, because both use the view fields
		// it assigns.
		init();
		findViews();
		initViews();
		initViewPager();
		checkPushEventDialog(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {

		// Handles push intents delivered to an instance that is already running; getIntent() is
		// not replaced here.
		checkPushEventDialog(intent);

		super.onNewIntent(intent);
	}

	private void checkPushEventDialog(Intent intent) {
		// An id of 0 means the intent carries no push; a nonzero id is a key into IntentEx's
		// store, not the event itself.
		int pushEventId = intent.getIntExtra("pushEvent", 0);
		if (pushEventId != 0) {
			final PushMsgEvent pme = (PushMsgEvent) IntentEx.get(pushEventId);
			// If the stored event or its payload is null, no dialog is shown.
			if (pme != null && pme.v != null) {
				PushDialog.Builder builder = new PushDialog.Builder(context).setPositiveButton(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(App.getContext(), AppointmentDetailActivity.class);
						intent.putExtra("com.quadania.pa.reserve_id", pme.v.reserveId);
						// Opens the detail screen from whichever activity is resumed at that
						// moment, not necessarily this one.
						App.getApp().getResumedActivity().startActivity(intent);
						dialog.dismiss();
					}
				}).setNegativeButton(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				PushDialog pushDialog = builder.create();
				pushDialog.setDatetime(pme.v.time);
				pushDialog.setContent(pme.v.goodsInfo);
				pushDialog.show();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUnReadMsgRemindIv();

		// The callback may run off the UI thread, so the badge is updated through runOnUiThread. A
		// count of zero never clears the app-wide flag; only a nonzero count sets it.
		FeedbackAPI.getFeedbackUnreadCount(context, "", new IWxCallback() {

			public void onError(int arg0, String arg1) {

			}

			public void onProgress(int arg0) {

			}

			public void onSuccess(final Object... objects) {
				// Accepts the result only when it is a single Integer argument.
				if (objects != null && objects.length == 1 && objects[0] instanceof Integer) {
					runOnUiThread(new Runnable() {
						public void run() {
							int count = (Integer) objects[0];
							if (count != 0) {
								app.setHasFeedbackMsg(true);
								refreshFeedbackNewIv();
							}
						}
					});

				}
			}
		});

		// Shows the current flag at once, before the asynchronous count arrives.
		refreshFeedbackNewIv();

	}

	private void refreshFeedbackNewIv() {
		if (app.isHasFeedbackMsg()) {
			feedbackNewIv.setVisibility(View.VISIBLE);
		} else {
			feedbackNewIv.setVisibility(View.GONE);
		}
	}

	private void refreshUnReadMsgRemindIv() {
		if (app.getUnReadedCount() > 0) {
			remindIv.setVisibility(View.VISIBLE);
		} else {
			remindIv.setVisibility(View.GONE);
		}
	}

	private void init() {
		EventBus.getDefault().register(this);
	}

	private void findViews() {
		topTitleTv = (TextView) findViewById(R.id.act_home_top_title_tv);
		plusIv = (TextView) findViewById(R.id.act_home_plus_iv);
		remindIv = (ImageView) findViewById(R.id.act_home_remind_iv);
		mRadioGroup = (RadioGroup) findViewById(R.id.act_home_rg);
		mRadioGroup.setOnCheckedChangeListener(this);
		feedbackNewIv = (ImageView) findViewById(R.id.act_home_feedback_new_msg_iv);
	}

	private void initViews() {
		topTitleTv.setText(app.getAccount().getShopName());
		// Holds the times of the last five title clicks, shifted left on each click.
		final long[] mHits = new long[5];

		topTitleTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 记录最近五次点击时间，2.5秒内连击五次后重置最后一次时间
				System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
				mHits[mHits.length - 1] = SystemClock.uptimeMillis();
				// Example: clicks at 1000, 1500, 2000, 2500 and 3000 ms leave mHits[0] = 1000,
				// which is greater than 3000 - 2500 = 500, so the IP-setting screen opens.
				if (mHits[0] > (mHits[mHits.length - 1] - 2500) && mHits[mHits.length - 1] != 0) {
					mHits[mHits.length - 1] = 0;
					// A RESULT_OK from this screen makes onActivityResult exit the app.
					startActivityForResult(new Intent(context, SettingIpActivity.class), SettingIpActivity.SETTING_IP_REQUEST);
				}
			}
		});

	}

	private void initViewPager() {
		mViewPager = (ExViewPager) findViewById(R.id.act_home_vp);
		final ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		Fragment fragmentPage1 = new FragmentCalendar();
		Fragment fragmentPage2 = new FragmentApp();
		Fragment fragmentPage3 = new FragmentSetting();
		fragmentList.add(fragmentPage1);
		fragmentList.add(fragmentPage2);
		fragmentList.add(fragmentPage3);

		// All three fragments are built up front, and the adapter returns these same instances by
		// position.
		mViewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), fragmentList));
		mViewPager.setOffscreenPageLimit(TAB_TOTAl_COUNT);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new MainViewPagerListener());

		// Swiping is disabled, so pages change only through the radio group.
		mViewPager.setScrollable(false);
	}

	class MainViewPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MainViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	public class MainViewPagerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Reads the pager's current item rather than the position argument; after a selection
			// the two are the same.
			int current = mViewPager.getCurrentItem();
			switch (current) {
			case 0:
				// Checking a button calls onCheckedChanged, which skips setCurrentItem because the
				// pager already shows that page, so the two listeners do not loop.
				mRadioGroup.check(R.id.act_tab1_rb);
				break;
			case 1:
				mRadioGroup.check(R.id.act_tab2_rb);
				break;
			case 2:
				mRadioGroup.check(R.id.act_tab3_rb);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Example: a press at 10000 ms shows the toast; a press at 11000 ms (1000 ms later,
			// within 1500) exits; a press at 12000 ms after that would show the toast again.
			if ((System.currentTimeMillis() - mDoubleClickExitTime) > 1500) {
				App.getApp().toast(R.string.one_more_click_to_quit);
				mDoubleClickExitTime = System.currentTimeMillis();
			} else {
				App.getApp().exitApp();
			}
			// The back key is consumed in both branches, so the default back handling never runs
			// here.
			ret = true;
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getApp().setAppRunning(false);
		// Pairs with the register call in init.
		EventBus.getDefault().unregister(this);
	}

	public void message(View view) {
		startActivity(new Intent(this, MessageListActivity.class));
		remindIv.setVisibility(View.GONE);
		// Clears the badge and the stored count as soon as the list opens.
		app.setUnReadedCount(0);
	}

	public void plus(View view) {
		startActivity(new Intent(this, AppointmentAddActivity.class));
		overridePendingTransition(R.anim.rise, R.anim.rise_out);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// An unknown id falls through with tab 0.
		int current = 0;
		switch (checkedId) {
		case R.id.act_tab1_rb:
			current = 0;
			break;
		case R.id.act_tab2_rb:
			current = 1;
			break;
		case R.id.act_tab3_rb:
			current = 2;
			break;
		default:
			break;
		}
		// Skips moving the pager when the change came from the pager's own listener.
		if (mViewPager.getCurrentItem() != current) {
			mViewPager.setCurrentItem(current, true);
		}
		// Tab 2 shows a fixed title and the other tabs show the shop name; the add button appears
		// only on tab 0.
		if (current == 2) {
			topTitleTv.setText(R.string.mine);
		} else {
			topTitleTv.setText(app.getAccount().getShopName());
		}

		if (current == 0) {
			plusIv.setVisibility(View.VISIBLE);
		} else {
			plusIv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_CODE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				resolveScanResult(bundle.getString("result"));
			}
			break;
		case SETTING_REQUEST:
			if (resultCode == Activity.RESULT_OK) {
				// RESULT_OK from settings acts as a logout: the account, reserves and stored
				// mobile are cleared, login opens with the quit flag, and this screen finishes.
				AccountHelper.clearAccount();
				ReserveHelper.getInstance().clearReserveList();

				SPUtils.putString("com.quadania.pa.pre_accountInfo", "com.quadania.pa.pre_accountInfo.mobile", "");

				Intent login = new Intent(this, LoginActivity.class);
				login.putExtra("com.quadania.pa.quit_login", true);
				startActivity(login);

				finish();
			}
			break;
		case PICKUP_PHOTO:
			if (Activity.RESULT_OK == resultCode) {
				String photo = data.getStringExtra("photo");
				if (!TextUtils.isEmpty(photo)) {
					// Kept in a field because the upload may wait for the token event.
					updatePhotoPath = photo;
					// true means the cached token is usable and the upload starts now; false means
					// a token request was sent, and the AppUptokenGetEvent handler continues.
					if (checkUpdateToken()) {
						updateAvatar();
					}
				}
			}
			break;

		case SettingIpActivity.SETTING_IP_REQUEST:
			if (resultCode == Activity.RESULT_OK) {
				App.getApp().exitApp();
			}
			break;
		default:
			break;
		}
	}

	private boolean checkUpdateToken() {

		boolean ret = true;
		// The progress shown here is dismissed by a failed upload, by a failed token or update
		// request, or by the final AccountInfoUpdateEvent.
		showProgress();
		// The token counts as unusable when its expiry is unset (0), already past, or the token
		// string is empty.
		if (app.getUploadTokenExpire() == 0L || app.getUploadTokenExpire() < System.currentTimeMillis() || TextUtils.isEmpty(app.getUploadToken())) {

			ret = false;
			AppManager.getInstance().appUptokenGet(app.getAccount().getSessionId());
		}
		return ret;
	}

	private void updateAvatar() {
		// Sets the upload library's global collect flags to false before each upload.
		Config.isRecord = false;
		Config.isUpload = false;
		String upHost = SPUtils.getString("uploadToken", "uploadHost", "");
		Configuration config = new Configuration.Builder().useHttps(upHost.startsWith("https://"))
				.zone(new FixedZone(new String[] { upHost.replaceFirst("^https?://", "") })).build();
		UploadManager uploadManager = new UploadManager(config);
		String filePath = updatePhotoPath;
		// No key is given, so the stored name is read back from the response's "key" field.
		String key = null;
		String token = app.getUploadToken();

		if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(token)) {
			try {

				uploadManager.put(filePath, key, token, new UpCompletionHandler() {

					@Override
					public void complete(String key, ResponseInfo info, JSONObject response) {
						if (info.isOK()) {
							try {
								// If parsing fails, updatePhotoKey keeps its earlier value, which
								// is null on the first upload.
								updatePhotoKey = response.getString("key");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A false return means the update request was not sent, so the
							// progress is closed here; otherwise AccountInfoUpdateEvent closes it.
							if (!AccountManager.getInstance().accountInfoUpdate(app.getAccount().getRealName(), updatePhotoKey, app.getAccount().getSessionId())) {

								dissProgress();
							}

						} else {
							dissProgress();
						}
					}
				}, null);
			} catch (Exception e) {
				app.toast("上传图片异常");
			}
		}
	}

	/**
	 * 
	 * 处理扫描结果
	 * 
	 * @param result
	 */
	private void resolveScanResult(String result) {
		if (!TextUtils.isEmpty(result)) {
		}
	}

	public void modifyNick(View v) {
		Intent intent = new Intent(this, NickModifyActivity.class);
		// Passes the current real name to the edit screen.
		intent.putExtra("com.quadania.pa.modify_nick", app.getAccount().getRealName());
		startActivity(intent);
	}

	public void modifyPassword(View view) {
		startActivity(new Intent(this, PasswordModifyActivity.class));
	}

	public void modifyPhoto(View v) {
		Intent intent = new Intent(context, PickupPhotoActivity.class);
		startActivityForResult(intent, PICKUP_PHOTO);
		overridePendingTransition(R.anim.rise, R.anim.rise_out);
	}

	public void setting(View v) {

		Intent intent = new Intent(context, SettingActivity.class);
		startActivityForResult(intent, SETTING_REQUEST);
	}

	public void lookoverPhoto(View v) {
		// Opens only when a head image is set; the full address is the account's pUrl prefix
		// joined to the image key.
		if (!TextUtils.isEmpty(app.getAccount().getHeadImage())) {
			Intent intent = new Intent(context, BigPhotoActivity.class);
			ArrayList<CharSequence> photos = new ArrayList<CharSequence>();
			photos.add(app.getAccount().getpUrl() + app.getAccount().getHeadImage());
			intent.putCharSequenceArrayListExtra("photos", photos);
			startActivity(intent);
		}
	}

	/**
	 * 服务器连接获取到未读消息
	 * 
	 * @param event
	 */
	public void onEventMainThread(AppBaseOptEvent event) {
		// Only status 0 refreshes the badge from the app's unread count.
		if (event.status == 0) {
			refreshUnReadMsgRemindIv();
		}
	}

	/**
	 * 更新头像token由服务器获取成功
	 * 
	 * @param event
	 */
	public void onEventMainThread(AppUptokenGetEvent event) {
		// On success updateAvatar reads the new token from app and uploads the path saved earlier.
		if (event.status == 0) {
			updateAvatar();
		} else {
			dissProgress();
		}
	}

	/**
	 * 更新头像
	 * 
	 * @param event
	 */
	public void onEventMainThread(AccountInfoUpdateEvent event) {
		// The progress always closes; the head image changes, and RefreshUserPhotoEvent is posted
		// for other subscribers, only when status is 0 and a key was received.
		dissProgress();
		if (event.status == 0 && updatePhotoKey != null) {
			app.getAccount().setHeadImage(updatePhotoKey);
			EventBus.getDefault().post(new RefreshUserPhotoEvent());
		}
	}

	private String updatePhotoKey;// 上传成功后返回的头像key

	private String updatePhotoPath;// 待上传的头像图片路径

}
