/*
 * Shows three swipeable lists of transactions, one per order state. The user switches lists either
 * by tapping a tab header or by swiping the pager. All three pages are inflated once from the same
 * layout and kept in fields, and the pager adapter only attaches and detaches those views. Tab
 * taps go through changeTab, which moves the pager and restyles the headers; swipes go through
 * onPageSelected, which restyles the headers and records the tab. Both map pages 0, 1 and 2 to
 * TAB_BOOK, TAB_UNCOMPLETE and TAB_COMPLETE, and the lists hold fixed sample entries.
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
import com.quadania.pa.adapter.notuse.TransactionAdapter;
import com.quadania.pa.model.notuse.Transaction;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class OrderManageActivity extends PABaseActivity implements View.OnClickListener {

	private RelativeLayout bookListRl,uncompleteListRl,completeListRl;
	private SwipyRefreshLayout bookSrl,unCompleteSrl,completeSrl;
	private TextView titleBarLeftTv,titleBarRightTv,titleBarTitleTv,orderBookTabTv,orderUncompleteTabTv,orderCompleteTabTv;
	private ListView bookLv,unCompleteLv,completeLv;
	private View orderBookLine,orderUncompleteLine,orderCompleteLine;
	private ViewPager mViewPager;
	//0未选中，1选中待预定，2选中待完成，3选中已完成
	private static final int TAB_BOOK=1,TAB_UNCOMPLETE=2,TAB_COMPLETE=3;
	/**
	 * Stays 0 until a tab is chosen; after that, the pager page index is currentTab minus one.
	 */
	private int currentTab=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manage);
		// The views must be found before addListeners and initViews run, since both use the view
		// fields.
		init();
		getExtraData();
		findViews();
		addListeners();
		initViews();
	}
	private void init(){
		
	}
	private void getExtraData(){
		
	}
	private void findViews() {
		titleBarLeftTv=(TextView)findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarRightTv=(TextView)findViewById(R.id.pa_titlebar_right_tv);
		titleBarTitleTv=(TextView)findViewById(R.id.pa_titlebar_title_tv);
		orderBookTabTv=(TextView)findViewById(R.id.act_order_book_tab_tv);
		orderBookLine=findViewById(R.id.act_order_book_tab_line);
		orderUncompleteTabTv=(TextView)findViewById(R.id.act_order_uncomplete_tab_tv);
		orderUncompleteLine=findViewById(R.id.act_order_uncomplete_tab_line);
		orderCompleteTabTv=(TextView)findViewById(R.id.act_order_complete_tab_tv);
		orderCompleteLine=findViewById(R.id.act_order_complete_tab_line);
		mViewPager=(ViewPager)findViewById(R.id.act_order_list_vp);
	}
	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
		orderBookTabTv.setOnClickListener(this);
		orderUncompleteTabTv.setOnClickListener(this);
		orderCompleteTabTv.setOnClickListener(this);
		
	}

	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.order_manage_title);
		// The pager needs its adapter before changeTab calls setCurrentItem, so initViewPager runs
		// first.
		initViewPager();
		changeTab(TAB_BOOK);
	}
	private void initViewPager(){
		LayoutInflater lif=getLayoutInflater();
		// All three pages come from the same layout, so their ids repeat; each lookup below
		// searches its own inflated view to get the right instance. No parent is given here
		// because the pager adds each view in instantiateItem.
		View view1=lif.inflate(R.layout.vp_order_lv, null);
		View view2=lif.inflate(R.layout.vp_order_lv, null);
		View view3=lif.inflate(R.layout.vp_order_lv, null);
		
		bookListRl=(RelativeLayout)view1.findViewById(R.id.act_order_list_rl);
		bookSrl=(SwipyRefreshLayout)view1.findViewById(R.id.vp_order_lv_srl);
		bookSrl.setColorSchemeResources(R.color.cl_txt_blue);
		bookSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				// Refreshing loads no data: after 2000 ms it only hides the spinner. The other two
				// pages do the same.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								bookSrl.setRefreshing(false);
							}
						});
					}
				}, 2000);
			}
		});
		bookLv=(ListView)view1.findViewById(R.id.vp_order_listview);
		
		uncompleteListRl=(RelativeLayout)view2.findViewById(R.id.act_order_list_rl);
		unCompleteSrl=(SwipyRefreshLayout)view2.findViewById(R.id.vp_order_lv_srl);
		unCompleteSrl.setColorSchemeResources(R.color.cl_txt_blue);
		unCompleteSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								unCompleteSrl.setRefreshing(false);
							}
						});
					}
				}, 2000);
			}
		});
		unCompleteLv=(ListView)view2.findViewById(R.id.vp_order_listview);
		
		completeListRl=(RelativeLayout)view3.findViewById(R.id.act_order_list_rl);
		completeSrl=(SwipyRefreshLayout)view3.findViewById(R.id.vp_order_lv_srl);
		completeSrl.setColorSchemeResources(R.color.cl_txt_blue);
		completeSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								completeSrl.setRefreshing(false);
							}
						});
					}
				}, 2000);
			}
		});
		completeLv=(ListView)view3.findViewById(R.id.vp_order_listview);
		
		// Fixed sample rows: 2 on the book page, 4 on the uncompleted page and 5 on the completed
		// page.
		List<Transaction> ts1=new ArrayList<Transaction>();
		ts1.add(new Transaction("", 1, "100.00", "remark1111111"));
		ts1.add(new Transaction("", 2, "120.00", "remark22"));
		TransactionAdapter tra1=new TransactionAdapter(context, ts1);
		
		List<Transaction> ts2=new ArrayList<Transaction>();
		ts2.add(new Transaction("", 1, "100.00", "remark11"));
		ts2.add(new Transaction("", 2, "120.00", "remark2222222222"));
		ts2.add(new Transaction("", 3, "130.00", "remark33remark33remark33remark33remark33"));
		ts2.add(new Transaction("", 4, "140.00", "remark44"));
		TransactionAdapter tra2=new TransactionAdapter(context, ts2);
		
		List<Transaction> ts3=new ArrayList<Transaction>();
		ts3.add(new Transaction("", 1, "100.00", "remark11"));
		ts3.add(new Transaction("", 5, "1210.00", "remark22"));
		ts3.add(new Transaction("", 53, "1320.00", "remark33remark33remark33remark33remark33"));
		ts3.add(new Transaction("", 46, "140.00", "remasafgg"));
		ts3.add(new Transaction("", 42, "140.00", "resagsgsga"));
		TransactionAdapter tra3=new TransactionAdapter(context, ts3);
		
		bookLv.setAdapter(tra1);
		unCompleteLv.setAdapter(tra2);
		completeLv.setAdapter(tra3);;
		
		mViewPager.setAdapter(new ListPagerAdapter());
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Every header is first set to black with its underline hidden, and then only the
				// header for the new page turns blue with its underline shown, so exactly one tab
				// is highlighted.
				int txtInvalid=getResources().getColor(R.color.cl_txt_black);
				//先清空，再刷新
				orderBookTabTv.setTextColor(txtInvalid);
				orderUncompleteTabTv.setTextColor(txtInvalid);
				orderCompleteTabTv.setTextColor(txtInvalid);
				orderBookLine.setVisibility(View.GONE);
				orderUncompleteLine.setVisibility(View.GONE);
				orderCompleteLine.setVisibility(View.GONE);
				
				int txtValid=getResources().getColor(R.color.cl_blue);
				if(position==0){
					currentTab=TAB_BOOK;
					orderBookTabTv.setTextColor(txtValid);
					orderBookLine.setVisibility(View.VISIBLE);
				}else if(position==1){
					currentTab=TAB_UNCOMPLETE;
					orderUncompleteTabTv.setTextColor(txtValid);
					orderUncompleteLine.setVisibility(View.VISIBLE);
				}else{
					currentTab=TAB_COMPLETE;
					orderCompleteTabTv.setTextColor(txtValid);
					orderCompleteLine.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			// 返回
			finish();
			break;
		case R.id.act_order_book_tab_tv:
			changeTab(TAB_BOOK);
			break;
		case R.id.act_order_uncomplete_tab_tv:
			changeTab(TAB_UNCOMPLETE);
			break;
		case R.id.act_order_complete_tab_tv:
			changeTab(TAB_COMPLETE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * 切换tab
	 * @param tab
	 */
	private void changeTab(int tab){
		// Because currentTab is cleared first, the check below passes for any tab from 1 to 3. The
		// headers are restyled and the pager is moved even when that tab is already showing.
		currentTab=0;
		if(currentTab!=tab){
			currentTab=tab;
			int txtInvalid=getResources().getColor(R.color.cl_txt_black);
			//先清空，再刷新
			orderBookTabTv.setTextColor(txtInvalid);
			orderUncompleteTabTv.setTextColor(txtInvalid);
			orderCompleteTabTv.setTextColor(txtInvalid);
			orderBookLine.setVisibility(View.GONE);
			orderUncompleteLine.setVisibility(View.GONE);
			orderCompleteLine.setVisibility(View.GONE);
			
			int txtValid=getResources().getColor(R.color.cl_blue);
			switch (tab) {
				case TAB_BOOK:
					// Passing true makes the pager animate the scroll to the page.
					mViewPager.setCurrentItem(0,true);//带滑动效果
					orderBookTabTv.setTextColor(txtValid);
					orderBookLine.setVisibility(View.VISIBLE);
					break;
				case TAB_UNCOMPLETE:
					mViewPager.setCurrentItem(1,true);
					orderUncompleteTabTv.setTextColor(txtValid);
					orderUncompleteLine.setVisibility(View.VISIBLE);
					break;
				case TAB_COMPLETE:
					mViewPager.setCurrentItem(2,true);
					orderCompleteTabTv.setTextColor(txtValid);
					orderCompleteLine.setVisibility(View.VISIBLE);
					break;
				// A value outside 1 to 3 leaves every header in the unselected style and the pager
				// where it was.
				default:
				break;
			}
		}
	}

	/**
	 * Serves the three prebuilt page views from the fields instead of creating new ones.
	 */
	private class ListPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return 3;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so the view and its key are
			// compared directly.
			return view==object;
		}
		/**
		 * The view is only detached from the pager; the field still holds it, so instantiateItem
		 * can add the same view again later.
		 */
		@Override
		public void destroyItem(View container, int position,
				Object object) {
			((ViewPager)container).removeView((View)object);
		}
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Positions 0 and 1 are checked explicitly, and any other position gives the completed
			// page.
			View result=null;
			if(position==0){
				container.addView(bookListRl);
				result=bookListRl;
			}else if(position==1){
				container.addView(uncompleteListRl);
				result=uncompleteListRl;
			}else{
				container.addView(completeListRl);
				result=completeListRl;
			}
			return result;
		}
		
	}
}
