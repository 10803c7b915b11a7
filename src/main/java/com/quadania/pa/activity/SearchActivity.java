/*
 * Lets the user search either members or goods, picking the mode once from the hint extra, and
 * shows paged results in a list that refreshes from both ends. Each edit, IME action or swipe
 * stores the query and page in queryKey and currentPageNo and asks AppointmentManager for a page.
 * Replies arrive on the main thread through the EventBus onEventMainThread handlers, which drop
 * replies for an older key, then replace or extend the list and advance the page number. Tapping a
 * member hands it back to the caller through IntentEx and closes the screen. Tapping goods toggles
 * a copy of it in a selection matched by goodsId. A session recall event resends the last member
 * or goods request.
 */
package com.quadania.pa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorveto.common.utils.IntentEx;
import com.quadania.pa.PAApp;
import com.quadania.pa.R;
import com.quadania.pa.adapter.MemberAdapter;
import com.quadania.pa.adapter.ProductAdapter;
import com.quadania.pa.model.Goods;
import com.quadania.pa.model.Member;
import com.quadania.pa.network.account.SessionPageRecallEvent;
import com.quadania.pa.network.appointment.AppointmentManager;
import com.quadania.pa.network.appointment.GoodsListGetEvent;
import com.quadania.pa.network.appointment.MemberListGetEvent;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends PABaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    private EditText searchEdt;
    private SwipyRefreshLayout swipyRl;
    private ListView searchResultLv;
    private TextView cancelTv;
    private MemberAdapter memberAdapter;
    private ProductAdapter goodsAdapter;

    private View emptyView;
    private String searchHint;
    /**
     * Set once in getExtraData and never changed after that; every request, result handler and
     * item click branches on it.
     */
    private boolean isMemberSearch = true;

    private List<Member> memberList = new ArrayList<>();// 搜索会员结果集合
    private List<Goods> goodsList = new ArrayList<>();// 搜索商品结果集合
    /**
     * Only created in goods mode and stays null in member mode, so the selection helpers below
     * depend on isMemberSearch being false.
     */
    private List<Goods> selectGoodList;// 被选中的产品集合

    /**
     * Never reassigned here, so every goods request asks for category 0.
     */
    private int currentGoodsCategory = 0;// 默认商品0
    /**
     * Page the next bottom load asks for: reset to 1 on a new query, set from the reply's pageNo,
     * then increased by one when more pages exist.
     */
    private int currentPageNo = 1;// 默认第1页
    /**
     * Empty until the user types; the result handlers compare each reply's queryKey param against
     * it.
     */
    private String queryKey = "";

    /**
     * True only while a top pull is in flight, so the reply is treated as page 1; cleared if the
     * request is not sent and after any matching reply.
     */
    private boolean isLvRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Views are found before listeners are attached to them, and getExtraData runs before
        // initViews, which reads searchHint.
        init();
        getExtraData();
        findViews();
        addListeners();
        initViews();
    }

    private void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in init so the bus stops delivering events to this finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getExtraData() {
        searchHint = getIntent().getStringExtra("com.quadania.pa.search_hint");
        // A hint containing the member keyword selects member search; any other hint selects goods
        // search and creates the selection list.
        if (searchHint.contains("会员")) {
            isMemberSearch = true;
        } else {
            isMemberSearch = false;
            selectGoodList = new ArrayList<>();
        }
    }

    private void findViews() {
        searchEdt = (EditText) findViewById(R.id.act_search_edt);
        swipyRl = (SwipyRefreshLayout) findViewById(R.id.act_search_result_srl);
        swipyRl.setColorSchemeResources(R.color.cl_txt_blue);
        searchResultLv = (ListView) findViewById(R.id.act_search_result_lv);
        emptyView = findViewById(R.id.empty_view);
        cancelTv = (TextView) findViewById(R.id.act_search_cancel_confirm_tv);
    }

    private void addListeners() {
        swipyRl.setOnRefreshListener(this);

        // 搜索框的事件监听
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only GO, SEARCH and DONE start a search; returning false for other actions
                // leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // A submitted query always restarts at page 1, and hiding the empty view keeps
                    // an old "no results" state from showing while the request runs.
                    queryKey = v.getText().toString();
                    currentPageNo = 1;
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setVisibility(View.GONE);
                    }

                    // 区分会员和商品搜索
                    if (isMemberSearch) {
                        // The manager returns whether the request went out; the spinner starts
                        // only then, and the matching event handler stops it.
                        if (AppointmentManager.getInstance().memberListGet(queryKey, currentPageNo, app.getAccount().getSessionId())) {
                            swipyRl.setRefreshing(true);
                        }
                    } else {
                        // 默认搜索第一组数据 goods.list.get
                        if (AppointmentManager.getInstance().goodsListGet(queryKey, currentPageNo, currentGoodsCategory, app.getAccount().getSessionId())) {
                            swipyRl.setRefreshing(true);
                        }
                    }

                    return true;
                }
                return false;
            }
        });

        // Every edit sends the same page-1 request as the IME action, so results follow typing;
        // replies for earlier text fail the queryKey check and are dropped.
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                queryKey = s.toString();
                currentPageNo = 1;
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }

                if (isMemberSearch) {
                    String sessionId = app.getAccount().getSessionId();
                    if (AppointmentManager.getInstance().memberListGet(queryKey, currentPageNo, sessionId)) {
                        swipyRl.setRefreshing(true);
                    }
                } else {
                    String sessionId = app.getAccount().getSessionId();
                    if (AppointmentManager.getInstance().goodsListGet(queryKey, currentPageNo, currentGoodsCategory, sessionId)) {
                        swipyRl.setRefreshing(true);
                    }
                }
            }
        });

        searchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isMemberSearch) {
                    Intent data = new Intent();// 创建 一个Intent对象

                    Member member = memberList.get(position);
                    // Only an int key goes into the Intent under "ExMember"; the Member itself is
                    // stored in IntentEx under its hashCode, so the caller must look it up with
                    // that key.
                    int key = member.hashCode();
                    IntentEx.put(key, member);// 保存会员对象
                    data.putExtra("ExMember", key);

                    setResult(Activity.RESULT_OK, data);// 回设 Intent
                    // 关闭当前Activity
                    closeSearchActivity();
                } else {
                    // The adapter toggles its highlight and changeSelectGoodList toggles the list
                    // on the same tap, which keeps the two in step.
                    goodsAdapter.changeSelectProduct(position);

                    // 维护当前选中产品集合
                    changeSelectGoodList(goodsList.get(position));

                    // The label reads cancel while nothing is selected and complete once anything
                    // is.
                    if (selectGoodList.size() == 0) {
                        cancelTv.setText(R.string.cancel);
                    } else {
                        cancelTv.setText(R.string.complete);
                    }
                }

            }
        });

    }

    // 有则删除无就添加
    private void changeSelectGoodList(Goods g) {
        // Matching is by goodsId, so a second tap on the same goods removes it.
        if (isContainGoods(g)) {
            deleteGoods(g);
        } else {
            addGoods(g);
        }
    }

    // 添加
    public boolean addGoods(Goods g) {
        try {
            // The selection stores a clone, so it holds its own objects apart from goodsList; if
            // cloning fails a toast is shown and false is returned with nothing added.
            Goods goodCopy = g.clone();
            selectGoodList.add(goodCopy);
            return true;
        } catch (CloneNotSupportedException e) {
            PAApp.getApp().toast("CloneNotSupportedException");
            e.printStackTrace();
        }
        return false;
    }

    public boolean isContainGoods(Goods g) {
        for (Goods goods : selectGoodList) {
            // Linear scan that returns true at the first entry with an equal goodsId.
            if (goods.goodsId.equals(g.goodsId)) {
                return true;
            }
        }
        return false;
    }

    // 删除
    public boolean deleteGoods(Goods g) {
        for (int i = 0; i < selectGoodList.size(); i++) {
            if (selectGoodList.get(i).goodsId.equals(g.goodsId)) {
                // Removes only the first entry with that goodsId and returns at once;
                // changeSelectGoodList never adds a second one.
                selectGoodList.remove(selectGoodList.get(i));
                return true;
            }
        }
        return false;
    }

    private void initViews() {
        // An empty or null hint leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(searchHint)) {
            searchEdt.setHint(searchHint);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on ACTION_DOWN to close with the rise animation; returning true stops
        // the default back handling for that event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeSearchActivity();

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void closeSearchActivity() {
        finish();
        // Called after finish so the exit uses these animations instead of the default ones.
        overridePendingTransition(R.anim.rise, R.anim.rise_out);
    }

    /**
     * Takes a View so it can be a layout click handler; it closes the same way as
     * closeSearchActivity and sets no result here.
     */
    public void cancel(View view) {
        finish();
        overridePendingTransition(R.anim.rise, R.anim.rise_out);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull always asks for page 1 whatever currentPageNo holds; if the request is not
        // sent the flag is reset so a later reply is not forced to page 1.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            isLvRefresh = true;
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            if (isMemberSearch) {
                if (AppointmentManager.getInstance().memberListGet(queryKey, 1, app.getAccount().getSessionId())) {
                    swipyRl.setRefreshing(true);
                } else {
                    isLvRefresh = false;
                }
            } else {
                if (AppointmentManager.getInstance().goodsListGet(queryKey, 1, currentGoodsCategory, app.getAccount().getSessionId())) {
                    swipyRl.setRefreshing(true);
                } else {
                    isLvRefresh = false;
                }
            }
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (isMemberSearch) {
                if (AppointmentManager.getInstance().memberListGet(queryKey, currentPageNo, app.getAccount().getSessionId())) {
                    swipyRl.setRefreshing(true);
                }
            } else {
                if (AppointmentManager.getInstance().goodsListGet(queryKey, currentPageNo, currentGoodsCategory, app.getAccount().getSessionId())) {
                    swipyRl.setRefreshing(true);
                }
            }
        }
    }

    public void onEventMainThread(MemberListGetEvent event) {
        // Replies for another key return before the spinner is stopped, since the request for the
        // current key is still pending.
        if (!queryKey.equals(event.request.getParams().get("queryKey"))) {
            return;// 不是当前关键字的结果
        }
        swipyRl.setRefreshing(false);
        if (event.status == 0) {
            // Example: a reply for pageNo "3" with hasMore leaves currentPageNo at 4; a top-pull
            // reply is forced to 1 first, so the list is rebuilt.
            currentPageNo = Integer.parseInt(event.request.getParams().get("pageNo"));
            if (isLvRefresh) {
                currentPageNo = 1;
            }
            if (currentPageNo == 1) {
                memberList.clear();
                memberList.addAll(event.response.list);
                // Page 1 builds a new adapter with the reply's url; later pages extend the same
                // list and notify the adapter made by an earlier page 1.
                memberAdapter = new MemberAdapter(SearchActivity.this.context, memberList, event.response.url);
                searchResultLv.setAdapter(memberAdapter);
            } else {
                memberList.addAll(event.response.list);
                memberAdapter.notifyDataSetChanged();
            }
            // hasMore enables both directions so a pull-up loads the next page; otherwise only top
            // pulls are allowed.
            if (event.response.hasMore) {
                swipyRl.setDirection(SwipyRefreshLayoutDirection.BOTH);// 允许双向刷新
                currentPageNo++;
            } else {
                swipyRl.setDirection(SwipyRefreshLayoutDirection.TOP);
            }
        }

        // This check runs whatever the status, so a failed search with an empty list still shows
        // the empty view.
        if (memberList.size() == 0 && emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        isLvRefresh = false;
    }

    public void onEventMainThread(GoodsListGetEvent event) {
        if (!queryKey.equals(event.request.getParams().get("queryKey"))) {
            return;// 不是当前关键字的结果
        }
        swipyRl.setRefreshing(false);
        if (event.status == 0) {
            currentPageNo = Integer.parseInt(event.request.getParams().get("pageNo"));

            if (isLvRefresh) {
                currentPageNo = 1;
            }
            if (currentPageNo == 1) {
                goodsList.clear();
                goodsList.addAll(event.response.list);
                goodsAdapter = new ProductAdapter(SearchActivity.this.context, goodsList, event.response.url);
                searchResultLv.setAdapter(goodsAdapter);
            } else {
                goodsList.addAll(event.response.list);
                goodsAdapter.notifyDataSetChanged();
            }
            if (event.response.hasMore) {
                swipyRl.setDirection(SwipyRefreshLayoutDirection.BOTH);// 允许双向刷新
                currentPageNo++;
            } else {
                swipyRl.setDirection(SwipyRefreshLayoutDirection.TOP);
            }

            // Unlike the member handler, the empty view is only shown after a successful reply.
            if (goodsList.size() == 0 && emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }

        }
        isLvRefresh = false;
    }

    public void onEventMainThread(SessionPageRecallEvent event) {
        // Only a successful recall for one of the two method names resends that request, using the
        // current key and page.
        if (event.status == 0 && event.methodName.equals("member.list.get")) {
            if (AppointmentManager.getInstance().memberListGet(queryKey, currentPageNo, app.getAccount().getSessionId())) {
                swipyRl.setRefreshing(true);
            }
        } else if (event.status == 0 && event.methodName.equals("goods.list.get")) {
            if (AppointmentManager.getInstance().goodsListGet(queryKey, currentPageNo, currentGoodsCategory, app.getAccount().getSessionId())) {
                swipyRl.setRefreshing(true);
            }
        }
    }
}
