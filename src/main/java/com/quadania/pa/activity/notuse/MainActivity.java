/*
 * Hosts three fragment tabs in a pager driven by a radio group, with the account's real name shown
 * as the title. It also offers public click handlers that open other screens. Radio checks and
 * page changes keep each other in step through onCheckedChanged and MainViewPagerListener. A back
 * press must be repeated within 1500 ms to exit the app. The scan handler starts ScanCodeActivity
 * for a result, which onActivityResult reads and shows as a toast.
 */
package com.quadania.pa.activity.notuse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorveto.common.App;
import com.lorveto.common.activity.ScanCodeActivity;
import com.lorveto.common.widget.ExViewPager;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseFragmentActivity;
import com.quadania.pa.activity.SettingActivity;
import com.quadania.pa.activity.cashier.notuse.CashierAddActivity;
import com.quadania.pa.activity.member.notuse.MemberAddActivity;
import com.quadania.pa.activity.personalnotues.BalanceWithdrawActivity;
import com.quadania.pa.activity.personalnotues.PersonalInfoActivity;
import com.quadania.pa.activity.personalnotues.ShopInfoActivity;
import com.quadania.pa.activity.product.notuse.ProductAddActivity;
import com.quadania.pa.fragment.uns.FragmentHome;
import com.quadania.pa.fragment.uns.FragmentPersonal;
import com.quadania.pa.fragment.uns.FragmentStatistics;

import java.util.ArrayList;

public class MainActivity extends PABaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Request code that ties the launch in scan to its result in onActivityResult.
	 */
	private static final int SCANNING_CODE = 50;

	private TextView titleShopNameTv;

	private RadioGroup mRadioGroup;
	private ExViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViews();
		initViews();
		initViewPager();
	}

	private void findViews() {
		titleShopNameTv = (TextView) findViewById(R.id.act_main_title_shop_name_tv);
		mRadioGroup = (RadioGroup) findViewById(R.id.act_main_rg);
		// onCheckedChanged dereferences mViewPager, which initViewPager assigns later in onCreate,
		// so no radio check may happen between the two.
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	private void initViews() {
		titleShopNameTv.setText(app.getAccount().getRealName());
	}

	private void initViewPager() {
		mViewPager = (ExViewPager) findViewById(R.id.act_main_vp);
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		Fragment fragmentPage1 = new FragmentHome();
		Fragment fragmentPage2 = new FragmentStatistics();
		Fragment fragmentPage3 = new FragmentPersonal();
		// List order fixes the page index: 0 is home, 1 is statistics and 2 is personal, matching
		// the radio ids in onCheckedChanged and onPageSelected.
		fragmentList.add(fragmentPage1);
		fragmentList.add(fragmentPage2);
		fragmentList.add(fragmentPage3);
		mViewPager.setAdapter(new MainViewPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// With a limit of 3 and only 3 pages, every page stays within the off-screen limit, so no
		// fragment view is torn down when switching tabs.
		mViewPager.setOffscreenPageLimit(TAB_TOTAl_COUNT);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new MainViewPagerListener());
		mViewPager.setScrollable(false);
	}

	/**
	 * 监听按键，实现双击退出
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back-key down events are consumed here; every other event, including the back key's up
		// event, goes to the default dispatch.
		boolean ret = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// mDoubleClickExitTime starts at 0, so the first press always shows the hint. For
			// example, a press at 10000 ms records 10000. A second press at 11000 ms gives 1000,
			// which is not over 1500, so the app exits. A second press at 12000 ms gives 2000
			// instead, so the hint shows again and the time resets.
			if (System.currentTimeMillis() - mDoubleClickExitTime > 1500) {
				App.getApp().toast(R.string.one_more_click_to_quit);
				mDoubleClickExitTime = System.currentTimeMillis();
			} else {
				App.getApp().exitApp();
			}
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	/**
	 * 切换店铺
	 * 
	 * @param view
	 */
	public void switchShop(View view) {
		App.getApp().toast("切换店铺，更新方法测试222222222222");
	}

	/**
	 * 查看通知消息
	 * 
	 * @param view
	 */
	public void lookOverMsg(View view) {
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// An unrecognised id leaves current at 0, so it selects the first page.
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
		// This guard breaks the feedback loop. setCurrentItem triggers onPageSelected, which
		// checks the matching radio button and calls back here. At that point the pager already
		// shows that item, so nothing more happens.
		if (mViewPager.getCurrentItem() != current) {
			mViewPager.setCurrentItem(current, true);
		}
	}

	/**
	 * 用于监听viewpager的切换事件
	 */
	public class MainViewPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Maps the pager's current item back to its radio button so the tab bar follows the
			// page.
			int current = mViewPager.getCurrentItem();
			switch (current) {
			case 0:
				mRadioGroup.check(R.id.act_tab1_rb);
				break;
			case 1:
				mRadioGroup.check(R.id.act_tab2_rb);
				break;
			case 2:
				mRadioGroup.check(R.id.act_tab3_rb);
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Returns the prebuilt fragments by index, and the page count is the list size, three here.
	 */
	class MainViewPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MainViewPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_CODE:
			if (resultCode == RESULT_OK) {
				// Reads the text under the "result" key of the returned extras; resolveScanResult
				// then ignores a null or empty value.
				Bundle bundle = data.getExtras();
				String resultStr = bundle.getString("result");
				resolveScanResult(resultStr);
			}
			break;
		}
	}

	/**
	 * 显示扫码结果
	 * 
	 * @param code
	 */
	private void resolveScanResult(String code) {
		if (!TextUtils.isEmpty(code)) {
			app.toast(code);
		}
	}

	/**
	 * 收银
	 * 
	 * @param view
	 */
	public void cashier(View view) {
		// This method is public with a single View parameter, the form Android requires for a
		// handler named in a layout's onClick attribute. The other public View methods here follow
		// the same form.
		Intent intent = new Intent(context, CashierAddActivity.class);
		startActivity(intent);
	}

	/**
	 * 添加会员
	 * 
	 * @param view
	 */
	public void addMember(View view) {
		Intent intent = new Intent(context, MemberAddActivity.class);
		startActivity(intent);
	}

	/**
	 * 添加产品
	 * 
	 * @param view
	 */
	public void addProduct(View view) {
		Intent intent = new Intent(context, ProductAddActivity.class);
		startActivity(intent);
	}

	/**
	 * 扫码
	 * 
	 * @param view
	 */
	public void scan(View view) {
		Intent intent = new Intent();
		intent.setClass(context, ScanCodeActivity.class);
		// If a ScanCodeActivity is already in the task, CLEAR_TOP finishes the activities above it
		// before delivering this intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("title", "二维码/条码");
		// The scanned text comes back in onActivityResult under SCANNING_CODE.
		startActivityForResult(intent, SCANNING_CODE);
	}

	/**
	 * 提现
	 * 
	 * @param view
	 */
	public void withdrawBalance(View view) {
		Intent intent = new Intent(context, BalanceWithdrawActivity.class);
		startActivity(intent);
	}

	/**
	 * 店铺信息
	 * 
	 * @param view
	 */
	public void shopInfo(View view) {
		Intent intent = new Intent(context, ShopInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * 个人信息
	 * 
	 * @param view
	 */
	public void personalInfo(View view) {
		Intent intent = new Intent(context, PersonalInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * 设置
	 * 
	 * @param view
	 */
	public void setting(View view) {
		Intent intent = new Intent(context, SettingActivity.class);
		startActivity(intent);
	}

	/**
	 * Used as the pager's off-screen page limit; it matches the three fragments built in
	 * initViewPager.
	 */
	private static final int TAB_TOTAl_COUNT = 3;
	/**
	 * Time in ms of the last back press that showed the exit hint, and 0 until the first press.
	 */
	private long mDoubleClickExitTime;
}
