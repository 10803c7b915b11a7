/*
 * Shows messages in two tabs, each a pull-to-refresh list on one page of a two-page pager filled
 * with fixed sample messages. Tab clicks go through changeTab, which moves the pager and
 * highlights the tab. Swiping fires onPageSelected, which applies the same highlight, so both
 * paths leave the tab bar matching the page. The refresh gesture only shows the spinner for 2000
 * ms. The two page views are built once and kept in fields, and ListPagerAdapter adds and removes
 * those same views.
 */
package com.quadania.pa.activity.notuse;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.adapter.MessageAdapter;
import com.quadania.pa.model.Message;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends PABaseActivity implements
		View.OnClickListener {
	/**
	 * Tab codes used by changeTab and currentTab; code 1 maps to pager page 0 and code 2 to page
	 * 1.
	 */
	private final static int TAB_ALL_MESSAGE = 1;
	private final static int TAB_ABOUT_ME_MESSAGE = 2;

	/**
	 * Holds the active tab code, set by changeTab and onPageSelected; it is 0 before the first tab
	 * is chosen.
	 */
	private int currentTab = 0;

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;

	private TextView messageAllTabTv;
	private View messageAllLine;
	private TextView messageAboutMeTabTv;
	private View messageAboutMeLine;

	private ViewPager mViewPager;

	private RelativeLayout messageAllRl;
	private SwipyRefreshLayout messageAllSrf;
	private ListView messageAllLv;
	private RelativeLayout messageAboutMeRl;
	private SwipyRefreshLayout messageAboutMeSrf;
	private ListView messageAboutMeLv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		getExtraData();
		findViews();
		addListeners();
		initViews();
	}

	private void getExtraData() {
	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		messageAllTabTv = (TextView) findViewById(R.id.act_message_all_tv);
		messageAllLine = findViewById(R.id.act_message_all_tab_line);
		messageAboutMeTabTv = (TextView) findViewById(R.id.act_message_about_me_tab_tv);
		messageAboutMeLine = findViewById(R.id.act_message_about_me_tab_line);
		mViewPager = (ViewPager) findViewById(R.id.act_message_list_vp);
	}

	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
		messageAllTabTv.setOnClickListener(this);
		messageAboutMeTabTv.setOnClickListener(this);
	}

	private void initViews() {
		messageAboutMeTabTv.setText("@" + "我");
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.message);
		// Highlights the first tab before the pager gets its adapter in initViewPager.
		changeTab(TAB_ALL_MESSAGE);
		initViewPager();
	}

	private void initViewPager() {
		LayoutInflater inflater = getLayoutInflater();
		// Both pages come from the same layout, so the same ids are looked up separately in view1
		// and view2; view1 backs page 0 and view2 backs page 1.
		View view1 = inflater.inflate(R.layout.vp_message_lv, null);
		View view2 = inflater.inflate(R.layout.vp_message_lv, null);
		messageAllRl = (RelativeLayout) view1
				.findViewById(R.id.act_message_list_rl);
		// 下拉刷新
		messageAllSrf = (SwipyRefreshLayout) view1
				.findViewById(R.id.vp_message_lv_srl);
		messageAllSrf.setColorSchemeResources(R.color.cl_blue);
		messageAllSrf
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(SwipyRefreshLayoutDirection direction) {
						// Nothing is reloaded here. After 2000 ms the spinner is switched off on
						// the UI thread, and the list keeps its current rows.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										messageAllSrf.setRefreshing(false);
									}
								});
							}
						}, 2000);
					}
				});
		messageAllLv = (ListView) view1
				.findViewById(R.id.vp_message_list_view);
		messageAboutMeRl = (RelativeLayout) view2
				.findViewById(R.id.act_message_list_rl);
		// 下拉刷新
		messageAboutMeSrf = (SwipyRefreshLayout) view2
				.findViewById(R.id.vp_message_lv_srl);
		messageAboutMeSrf.setColorSchemeResources(R.color.cl_blue);
		messageAboutMeSrf
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(SwipyRefreshLayoutDirection direction) {
						// As on the first page, the spinner is cleared after 2000 ms with no
						// change to the data.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										messageAboutMeSrf.setRefreshing(false);
									}
								});
							}
						}, 2000);
					}
				});
		messageAboutMeLv = (ListView) view2
				.findViewById(R.id.vp_message_list_view);

		// Six sample rows for the first tab; the list below, with three rows, fills the second
		// tab.
		List<Message> datasTemp = new ArrayList<Message>();
		datasTemp
				.add(new Message(
						"http://cdn3.nflximg.net/images/3093/2043093.jpg",
						"老板提醒你关注任务", "2016-05-20 11:42", "消息内容主体", "张三，李四"));
		datasTemp
				.add(new Message(
						"http://www.qqpk.cn/Article/UploadFiles/201308/20130803091145817.jpg",
						"老板提醒你关注任务", "2016-05-20 11:42", "消息内容主体", "张三，李四"));
		datasTemp
				.add(new Message(
						"http://www.qqpk.cn/Article/UploadFiles/201107/20110722123237915.jpg",
						"老板提醒你关注任务", "2016-05-20 11:42", "消息内容主体", "张三，李四"));
		datasTemp
				.add(new Message(
						"http://www.ld12.com/upimg358/allimg/c150708/14363445264S30-205R2.jpg",
						"老板提醒你关注任务", "2016-05-20 11:42", "消息内容主体", "张三，李四"));
		datasTemp
				.add(new Message(
						"http://img0w.pconline.com.cn/pconline/1308/30/3449971_18.jpg",
						"老板提醒你关注任务", "2016-05-20 11:42", "消息内容主体", "张三，李四"));
		datasTemp
				.add(new Message(
						"http://www.qqpk.cn/Article/UploadFiles/201107/20110722123237915.jpg",
						"老板提醒你关注任务", "2016-05-20 11:42", "消息内容主体", "张三，李四"));

		List<Message> datasTemp2 = new ArrayList<Message>();
		datasTemp2
				.add(new Message(
						"http://cdn3.nflximg.net/images/3093/2043093.jpg",
						"老板提醒你关注任务", "2016-05-20 11:42", "消息内容主体", "相关人员备注：张三，李四"));
		datasTemp2
				.add(new Message(
						"http://www.qqpk.cn/Article/UploadFiles/201308/20130803091145817.jpg",
						"老板提醒你关注任务", "2016-05-20 11:42", "消息内容主体", "张三，李四"));
		datasTemp2
				.add(new Message(
						"http://www.qqpk.cn/Article/UploadFiles/201107/20110722123237915.jpg",
						"老板提醒你关注任务", "2016-05-20 11:42", "消息内容主体", "张三，李四"));

		// Each list gets its own adapter over its own list, so the two tabs show different sets of
		// rows.
		MessageAdapter adapter = new MessageAdapter(context, datasTemp);
		messageAllLv.setAdapter(adapter);
		MessageAdapter adapter2 = new MessageAdapter(context, datasTemp2);
		messageAboutMeLv.setAdapter(adapter2);

		// This must follow the assignment of the two page layouts above, because instantiateItem
		// returns messageAllRl and messageAboutMeRl.
		mViewPager.setAdapter(new ListPagerAdapter());

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Resets both tabs to black with their underlines hidden, then highlights only the
				// selected one, so exactly one tab is blue at a time.
				int black = getResources().getColor(R.color.cl_black);
				messageAllTabTv.setTextColor(black);
				messageAboutMeTabTv.setTextColor(black);
				messageAllLine.setVisibility(View.GONE);
				messageAboutMeLine.setVisibility(View.GONE);
				int blue = getResources().getColor(R.color.cl_blue);
				// Any position other than 0 means the second page, since the adapter has only two.
				if (position == 0) {
					currentTab = TAB_ALL_MESSAGE;
					messageAllTabTv.setTextColor(blue);
					messageAllLine.setVisibility(View.VISIBLE);
				} else {
					currentTab = TAB_ABOUT_ME_MESSAGE;
					messageAboutMeTabTv.setTextColor(blue);
					messageAboutMeLine.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tab clicks go through changeTab, which also moves the pager.
		case R.id.act_message_all_tv:
			changeTab(TAB_ALL_MESSAGE);
			break;
		case R.id.act_message_about_me_tab_tv:
			changeTab(TAB_ABOUT_ME_MESSAGE);
			break;
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		}
	}

	/**
	 * 改变tab
	 * 
	 * @param tab
	 */
	private void changeTab(int tab) {
		// Because currentTab is zeroed first and both tab codes are nonzero, the branch below runs
		// on every call, so the styling is reapplied even for the tab already shown.
		currentTab = 0;
		// 换标签时
		if (currentTab != tab) {
			currentTab = tab;
			int black = getResources().getColor(R.color.cl_black);
			messageAllTabTv.setTextColor(black);
			messageAboutMeTabTv.setTextColor(black);
			messageAllLine.setVisibility(View.GONE);
			messageAboutMeLine.setVisibility(View.GONE);
			int blue = getResources().getColor(R.color.cl_blue);
			// A code other than the two constants leaves both tabs black with no underline and the
			// pager unmoved.
			switch (tab) {
			case TAB_ALL_MESSAGE:
				// If the page changes, setCurrentItem also fires onPageSelected, which repeats
				// this styling and sets the same tab code.
				mViewPager.setCurrentItem(0, true);
				messageAllTabTv.setTextColor(blue);
				messageAllLine.setVisibility(View.VISIBLE);
				break;
			case TAB_ABOUT_ME_MESSAGE:
				mViewPager.setCurrentItem(1, true);
				messageAboutMeTabTv.setTextColor(blue);
				messageAboutMeLine.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private class ListPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Fixed at two pages, matching the two views built in initViewPager.
			return 2;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// matches a page to its key.
			return arg0 == arg1;
		}

		/**
		 * Detaches the page view without discarding it; the same instance, still held in its
		 * field, is added back when the page is instantiated again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Any position other than 0 yields the second page view; positions run only from 0 to
			// getCount() minus one.
			if (position == 0) {
				container.addView(messageAllRl);
				return messageAllRl;
			} else {
				container.addView(messageAboutMeRl);
				return messageAboutMeRl;
			}
		}
	}
}
