/*
 * Shows a paged member list from which the user picks one, returning it to the caller as a result
 * intent whose "ExMember" extra is the member's hashCode, also used as its IntentEx key. Requests
 * go through AppointmentManager.memberListGet, and answers arrive as MemberListGetEvent on the
 * EventBus, which is registered in onCreate and unregistered in onDestroy. currentPageNo, queryKey
 * and isLvRefresh are shared between the request paths (first load, pull to refresh, load more,
 * scan and session recall) and the event handler. After a successful first page, position 0 holds
 * a placeholder entry with id "0", which TempMemberEditActivity completes.
 */
package com.quadania.pa.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorveto.common.activity.ScanCodeActivity;
import com.lorveto.common.utils.IntentEx;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.activity.SearchActivity;
import com.quadania.pa.adapter.MemberAdapter;
import com.quadania.pa.network.account.SessionPageRecallEvent;
import com.quadania.pa.network.appointment.AppointmentManager;
import com.quadania.pa.network.appointment.MemberListGetEvent;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 会员管理
 */
public class MemberManageActivity extends PABaseActivity implements
		View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

	/**
	 * Request codes that onActivityResult uses to tell the scanner, search and placeholder-edit
	 * results apart.
	 */
	private static final int SCAN_BAR_CODE_REQUEST = 120;

	private static final int SEARCH_MEMBER_REQUEST = 125;
	private static final int TEMP_MEMBER_REQUEST = 130;

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	private TextView searchHintTv;
	private ListView memberLv;

	private MemberAdapter adapter

	;
	private List<com.quadania.pa.model.Member> memberList = new ArrayList<>();
	private SwipyRefreshLayout swipyRl;

	/**
	 * Next page to ask for when loading more; only the event handler advances it, after a page
	 * reports hasMore, so a failed request asks for the same page again.
	 */
	private int currentPageNo = 1;
	/**
	 * Filter sent with every list request; it is empty until a scan sets it and is kept across
	 * refreshes.
	 */
	private String queryKey = "";

	/**
	 * True while a top pull to refresh is in flight, so that the event handler resets paging to
	 * page 1 and rebuilds the list.
	 */
	private boolean isLvRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_manage);
		init();
		findViews();
		addListeners();
		initViews();

	}

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void init()
	{
		EventBus.getDefault().register(this);
	}

	private void findViews()
	{
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		memberLv = (ListView) findViewById(R.id.act_member_manage_lv);
		swipyRl = (SwipyRefreshLayout) findViewById(R.id.act_member_manage_srl);
		swipyRl.setColorSchemeResources(R.color.cl_txt_blue);
		searchHintTv = (TextView) findViewById(R.id.act_member_manage_search_hint);

	}

	private void addListeners()
	{
		titleBarLeftTv.setOnClickListener(this);
		swipyRl.setOnRefreshListener(this);
	}

	private void initViews()
	{
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.member_list);
		// The first request is posted 400 ms later, and the spinner shows only when memberListGet
		// returns true.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(AppointmentManager.getInstance()
								.memberListGet(queryKey,currentPageNo, app.getAccount().getSessionId()))
						{
							swipyRl.setRefreshing(true);
						}

					}
				});

			}
		}, 400);
		memberLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Any row except the placeholder is returned at once; its hashCode is both the
				// extra and the IntentEx key, so the caller can fetch the same object.
				if (position != 0) {
					Intent intent = new Intent();
					intent.putExtra("ExMember",
							memberList.get(position).hashCode());
					IntentEx.put(memberList.get(position).hashCode(),
							memberList.get(position));
					setResult(RESULT_OK, intent);
					finish();

				} else {
					// The placeholder is returned like any other row only when its mobile has 11
					// characters; otherwise it opens TempMemberEditActivity to fill in a number
					// and a name.
					if (memberList.get(position).mobile.length() == 11) { //只有正确的手机号码才能跳转
						Intent intent = new Intent();
						intent.putExtra("ExMember",
								memberList.get(position).hashCode());
						IntentEx.put(memberList.get(position).hashCode(),
								memberList.get(position));
						setResult(RESULT_OK, intent);
						finish();
					} else {
						Intent tempMember = new Intent(
								MemberManageActivity.this,
								TempMemberEditActivity.class);
						com.quadania.pa.model.Member m = memberList.get(position);
						int hashCode = m.hashCode();
						tempMember.putExtra("ExMember", hashCode);
						IntentEx.put(hashCode, m);
						startActivityForResult(tempMember, TEMP_MEMBER_REQUEST);
						overridePendingTransition(R.anim.rise, R.anim.rise_out);
					}
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are acted on; a cancelled child activity leaves this list open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case SCAN_BAR_CODE_REQUEST:
					// A scanned code becomes the new query, and paging restarts at page 1;
					// isLvRefresh stays false, but page 1 still rebuilds the list in the handler.
					queryKey = data.getStringExtra("result");
					currentPageNo = 1;
					if (AppointmentManager.getInstance().memberListGet(queryKey, currentPageNo,
							app.getAccount().getSessionId())) {
						swipyRl.setRefreshing(true);
					}
					break;
				// Search and placeholder-edit results are passed straight back to this activity's
				// caller in the same intent, and this screen closes.
				case SEARCH_MEMBER_REQUEST:
				case TEMP_MEMBER_REQUEST:
					setResult(RESULT_OK, data);
					finish();
					break;
				default:
					break;
			}

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.pa_titlebar_left_back_tv:
				finish();
				break;

			default:
				break;
		}

	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {

		// TOP requests page 1 without changing currentPageNo, and the flag makes the handler reset
		// it; if no request was sent, the flag is cleared so a later load more is not taken for a
		// refresh.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			isLvRefresh = true;
			if (AppointmentManager.getInstance().memberListGet(queryKey ,1,
					app.getAccount().getSessionId())) {
				swipyRl.setRefreshing(true);
			} else {
				isLvRefresh = false;
			}

		} else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
			String sessionId = app.getAccount().getSessionId();
			// BOTTOM is enabled only after a page with hasMore, so currentPageNo already names the
			// next unseen page.
			if(AppointmentManager.getInstance().memberListGet(queryKey , currentPageNo, sessionId))
			{
				swipyRl.setRefreshing(true);
			}
		}

	}

	public void searchMember(View view) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("com.quadania.pa.search_hint", searchHintTv
				.getText().toString());
		startActivityForResult(intent, SEARCH_MEMBER_REQUEST);
		overridePendingTransition(R.anim.rise, R.anim.rise_out);
	}

	public void scanBarCode(View view) {
		Intent intent = new Intent();
		intent.setClass(context, ScanCodeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, SCAN_BAR_CODE_REQUEST);
	}


	public void onEventMainThread(MemberListGetEvent event) {
		// Every subscriber receives these events, and TempMemberEditActivity also handles
		// MemberListGetEvent, so this handler acts only when this class is the top activity.
		if (!app.getTopActivity().getClass().getSimpleName()
				.equals(getClass().getSimpleName())) {
			return;
		}

		swipyRl.setRefreshing(false);

		if (event.status == 0) {

			if (isLvRefresh) {
				// A refresh resets paging, so page 1 replaces the list instead of being appended
				// to it.
				currentPageNo = 1;
			}
			if (currentPageNo == 1) {
				memberList.clear();
				// Page 1 rebuilds the list with the placeholder at position 0, which the item
				// click logic relies on, and a new adapter is made because it takes the url from
				// this response.
				com.quadania.pa.model.Member m = new com.quadania.pa.model.Member();
				m.memberName = "散客";
				m.mobile = "点击完善散客信息";
				m.id = "0";
				memberList.add(m);
				memberList.addAll(event.response.list);

				adapter = new MemberAdapter(context,memberList,event.response.url);
				memberLv.setAdapter(adapter);
			} else {
				memberList.addAll(event.response.list);
				adapter.notifyDataSetChanged();
			}

			// For example, after page 1 with hasMore, currentPageNo becomes 2 and bottom loading
			// is enabled; the last page limits swiping to TOP only.
			if (event.response.hasMore) {
				swipyRl.setDirection(SwipyRefreshLayoutDirection.BOTH);
				currentPageNo++;
			} else {
				swipyRl.setDirection(SwipyRefreshLayoutDirection.TOP);
			}
		}
		else
		{
			// On failure the loaded rows are kept, and the placeholder is added only to an empty
			// list; response may be null, so the url falls back to "".
			if(memberList.size() == 0)
			{
				com.quadania.pa.model.Member m = new com.quadania.pa.model.Member();
				m.memberName = "散客";
				m.mobile = "点击完善散客信息";
				m.id = "0";
				memberList.add(m);
			}

			String url = "";
			if(event.response != null) url = event.response.url;
			adapter = new MemberAdapter(context,memberList,url);
			memberLv.setAdapter(adapter);
		}
		// Cleared on every path that reaches here, so the next response is treated as a normal
		// page.
		isLvRefresh = false;
	}

	public void onEventMainThread(SessionPageRecallEvent event) {
		if (!app.getTopActivity().getClass().getSimpleName()
				.equals(getClass().getSimpleName())) {
			return;
		}
		// After a session recall for this method, the same page request is sent again.
		if (event.status == 0 && event.methodName.equals("member.list.get")) {
			if (AppointmentManager.getInstance().memberListGet(queryKey,currentPageNo,
					app.getAccount().getSessionId())) {
				swipyRl.setRefreshing(true);
			}
		}
	}
}
