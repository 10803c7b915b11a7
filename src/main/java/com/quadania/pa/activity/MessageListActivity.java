/*
 * Shows the message list in pages, with pull-to-refresh at the top and, when more pages exist,
 * loading at the bottom. The published field is the paging cursor: "0" asks for the first page,
 * and after each result it becomes the last item's published value. Each request goes through
 * messageListGet, whose boolean result says whether a request was sent, and the spinner starts
 * only in that case. Results and session-retry events arrive on the main thread through EventBus
 * and are handled only while this screen is the top activity.
 */
package com.quadania.pa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorveto.common.App;
import com.quadania.pa.R;
import com.quadania.pa.activity.appointment.AppointmentDetailActivity;
import com.quadania.pa.adapter.MessageListAdapter;
import com.quadania.pa.model.MessageItem;
import com.quadania.pa.network.account.SessionPageRecallEvent;
import com.quadania.pa.network.appointment.AppointmentManager;
import com.quadania.pa.network.appointment.MessageListGetEvent;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends PABaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	private SwipyRefreshLayout swipyRl;
	private ListView messageLv;
	private MessageListAdapter adapter;
	private List<MessageItem> messageList = new ArrayList<MessageItem>();
	private String published = "0";
	/**
	 * Set by a top pull, so the next result replaces the list instead of appending to it.
	 */
	private boolean isLvRefresh = false;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		init();
		findViews();
		addListeners();
		initViews();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void init() {
		EventBus.getDefault().register(this);
	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		messageLv = (ListView) findViewById(R.id.act_message_list_lv);
		swipyRl = (SwipyRefreshLayout) findViewById(R.id.act_message_list_srl);
		swipyRl.setColorSchemeResources(R.color.cl_txt_blue);

		emptyView = findViewById(R.id.empty_view);
	}

	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
		swipyRl.setOnRefreshListener(this);
	}

	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.message);
		/**
		 * 模拟刷新
		 */
		Handler handler = new Handler();
		// The first load is requested 400 ms after creation, with the cursor still at "0".
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (AppointmentManager.getInstance().messageListGet(published, app.getAccount().getSessionId())) {
							swipyRl.setRefreshing(true);
						}
					}
				});

			}
		}, 400);

		messageLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only items whose etype is "reverse" open a detail screen, passing eid as the
				// reserve id.
				if (messageList.get(position).data.etype.equals("reverse")) {
					Intent intent = new Intent(App.getContext(), AppointmentDetailActivity.class);
					intent.putExtra("com.quadania.pa.reserve_id", messageList.get(position).data.eid);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			isLvRefresh = true;
			// A top pull always requests page "0"; if no request goes out, the flag is cleared so
			// a later event does not reset the cursor.
			if (AppointmentManager.getInstance().messageListGet("0", app.getAccount().getSessionId())) {
				if (emptyView.getVisibility() == View.VISIBLE) {
					emptyView.setVisibility(View.GONE);
				}
				swipyRl.setRefreshing(true);
			} else {
				isLvRefresh = false;
			}
		} else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {

			String sessionId = app.getAccount().getSessionId();
			// A bottom pull continues from the current cursor.
			if (AppointmentManager.getInstance().messageListGet(published, sessionId)) {
				swipyRl.setRefreshing(true);
			}
		}
	}

	public void onEventMainThread(MessageListGetEvent event) {
		// Compares the simple class names of the top activity and this one; if they differ, the
		// event is ignored and the spinner, cursor and flag are left as they are.
		if (app.getTopActivity().getClass().getSimpleName().equals(this.getClass().getSimpleName())) {
			swipyRl.setRefreshing(false);
			if (event.status == 0) {
				if (isLvRefresh) {
					// A top refresh resets the cursor so that the branch below replaces the list.
					published = "0";
				}
				// A "0" cursor rebuilds the list and the adapter with the response's url; any
				// other cursor appends to the list and notifies the existing adapter.
				if (published.equals("0")) {
					messageList.clear();
					messageList.addAll(event.response.list);
					adapter = new MessageListAdapter(context, messageList, event.response.url);
					messageLv.setAdapter(adapter);
				} else {
					messageList.addAll(event.response.list);
					adapter.notifyDataSetChanged();
				}

				// hasMore allows both pull directions, otherwise only the top one; in both cases
				// the cursor moves to the last item's published value, and an empty page leaves it
				// unchanged.
				if (event.response.hasMore == true) {

					swipyRl.setDirection(SwipyRefreshLayoutDirection.BOTH);
					if (event.response.list != null && event.response.list.size() != 0) {
						published = event.response.list.get(event.response.list.size() - 1).published;
					}
				} else {
					swipyRl.setDirection(SwipyRefreshLayoutDirection.TOP);
					if (event.response.list != null && event.response.list.size() != 0) {
						published = event.response.list.get(event.response.list.size() - 1).published;
					}
				}
			}

			// The empty view is shown whenever the list ends up empty, including after a failed
			// request; a top refresh or a session retry hides it again.
			if (messageList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
			isLvRefresh = false;
		}
	}

	/**
	 * 确认登陆超时的请求方法会话重试
	 * 
	 * @param event
	 */
	public void onEventMainThread(SessionPageRecallEvent event) {
		if (app.getTopActivity().getClass().getSimpleName().equals(this.getClass().getSimpleName())) {
			// Retries only after a successful session recall for "message.list.get", using the
			// current cursor.
			if (event.status == 0 && event.methodName.equals("message.list.get")) {

				if (AppointmentManager.getInstance().messageListGet(published, app.getAccount().getSessionId())) {
					if (emptyView.getVisibility() == View.VISIBLE) {
						emptyView.setVisibility(View.GONE);
					}
					swipyRl.setRefreshing(true);
				}
			}

		}
	}

}
