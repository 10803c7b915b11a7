/*
 * Shows a category list beside a paged product list, and loads both through AppointmentManager
 * requests whose results come back as EventBus events on the main thread. onCreate registers with
 * the bus, seeds a "全部" category with id 0, and asks for categories; the category handler then
 * asks for the first product page. Category taps, pull-down and pull-up refreshes all call
 * goodsListGet with the shared fields currentPageNo, currentCategoryId and queryKey. The product
 * handler drops results whose categoryId or queryKey differ from those fields. Session recall
 * events re-send the named request, and sessionCategoryRecall stops the category handler from also
 * requesting products in that case.
 */
package com.quadania.pa.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.activity.SearchActivity;
import com.quadania.pa.adapter.ProductAdapter;
import com.quadania.pa.adapter.ProductCategoryAdapter;
import com.quadania.pa.model.Goods;
import com.quadania.pa.model.GoodsCategory;
import com.quadania.pa.network.account.SessionPageRecallEvent;
import com.quadania.pa.network.appointment.AppointmentManager;
import com.quadania.pa.network.appointment.GoodsCategoryListGetEvent;
import com.quadania.pa.network.appointment.GoodsListGetEvent;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表界面
 *
 */
public class ProductManageActivity extends PABaseActivity implements View.OnClickListener,SwipyRefreshLayout.OnRefreshListener{
    /** 标题栏左边 **/
    private TextView titleBarLeftTv;
    /** 标题栏右边 **/
    private TextView titleBarRightTv;
    /** 标题栏标题  **/
    private TextView titleBarTitleTv;

    /**
     * Made visible only when a successful product result leaves productData empty; each request
     * that is sent hides it again.
     */
    private View emptyView;

    /** 商品ListView **/
    private ListView productLv;
    /** 商品分类ListView **/
    private ListView productCategoryLv;
    /** 搜索提示 **/
    private TextView searchHintTv;

    /** 刷新布局 **/
    private SwipyRefreshLayout swipylayout;

    /** 商品分类适配器 **/
    private ProductCategoryAdapter categoryAdapter;
    /** 商品列表适配器 **/
    private ProductAdapter adapter;


    /** 商品类别列表 **/
    private List<GoodsCategory> goodsCategory;

    /** 商品数据 **/
    private List<Goods> productData = new ArrayList<Goods>();
    /** 当前页码 **/
    private int currentPageNo = 1;
    /**当前分类**/
    private int currentCategoryId = 0;
    /** 当前查询关键词 **/
    private String queryKey = "";
    /**是否下拉刷新**/
    private boolean isLvRefresh = false;
    /**商品分类列表Session过期恢复状态**/
    private boolean sessionCategoryRecall = false;

    /**
     * The call order matters: init registers with EventBus and builds goodsCategory before
     * initViews sends the category request, and findViews must fill the view fields before
     * addListeners and initViews use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manage2);

        init();
        getExtraData();
        findViews();
        addListeners();
        initViews();
    }

    @Override
    protected void onResume() {
        // adapter stays null until the first successful product result arrives, so it is checked
        // before refreshing rows on return to this screen.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in init; without it the bus keeps this destroyed activity
        // and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void init(){
        // Registration comes before initViews sends the first request, so this object is already a
        // subscriber when results are posted.
        EventBus.getDefault().register(this);
        goodsCategory = new ArrayList<>();
        // The id 0 entry is always first and matches the starting currentCategoryId of 0; server
        // categories are appended after it in the category handler.
        GoodsCategory allCategory = new GoodsCategory();
        allCategory.id = 0;
        allCategory.categoryName = "全部";
        goodsCategory.add(allCategory);
    }

    /**
     * 获取外部传入的数据
     */
    private void getExtraData(){

    }

    /**
     * 查找系统View
     */
    private void findViews(){
        titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
        productLv = (ListView) findViewById(R.id.act_product_manage_lv);
        productCategoryLv = (ListView) findViewById(R.id.act_product_manage_category_lv);
        searchHintTv = (TextView) findViewById(R.id.act_product_manage_search_hint_tv);
        swipylayout = (SwipyRefreshLayout) findViewById(R.id.act_product_manage_srl);
        swipylayout.setColorSchemeResources(R.color.cl_txt_blue);
        emptyView = findViewById(R.id.empty_view);
    }

    /**
     * 添加监听器
     */
    private void addListeners(){
        titleBarLeftTv.setOnClickListener(this);
        titleBarRightTv.setOnClickListener(this);
        swipylayout.setOnRefreshListener(this);
        productLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelectProduct(position);
            }
        });
        productCategoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // changeCurrentItem is given the tapped category's id, and the list is reset only
                // when it returns true.
                boolean isChange = categoryAdapter.changeCurrentItem(goodsCategory.get(position).id);
                if(isChange){
                    // The old category's products are cleared before the request so they don't
                    // stay on screen while the new category loads.
                    productData.clear();
                    // 商品列表可能尚未加载
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                    // Restarting at page 1 makes the result handler replace the adapter instead of
                    // appending to it.
                    currentPageNo = 1;
                    currentCategoryId = goodsCategory.get(position).id;
                    // A false return means no request went out, so the spinner and empty view are
                    // left unchanged.
                    boolean success = AppointmentManager.getInstance().goodsListGet(queryKey, currentPageNo,currentCategoryId, app.getAccount().getSessionId());
                    if (success) {
                        if(emptyView.getVisibility() == View.VISIBLE){
                            emptyView.setVisibility(View.GONE);
                        }
                        swipylayout.setRefreshing(true);
                    }
                }
            }
        });

    }

    /**
     * 初始化界面数据
     */
    private void initViews(){
        // The progress indicator is hidden by the category handler, or right away if the request
        // could not be sent.
        showProgress(true);
        String sessionId = app.getAccount().getSessionId();
        boolean sent = AppointmentManager.getInstance().goodsCategoryListGet(sessionId);
        if (!sent) {
            this.disProgress();
        }
        titleBarLeftTv.setText(R.string.back);
        titleBarRightTv.setText(R.string.complete);
        titleBarTitleTv.setText(R.string.service);

    }

    /**
     * 商品查询
     * @param v
     */
    public void searchProduct(View v){
        Intent intent = new Intent(context,SearchActivity.class);
        // Passes the current hint text to SearchActivity under this extra key.
        intent.putExtra("com.quadania.pa.search_hint", searchHintTv.getText().toString());
        startActivity(intent);
        overridePendingTransition(R.anim.rise, R.anim.rise_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;
            case R.id.pa_titlebar_right_tv:
                // Only the right button returns RESULT_OK; the back button finishes with the
                // default result.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pull-down reloads page 1; isLvRefresh tells the result handler to treat the response as
        // page 1 and replace the list, and it is cleared again if nothing was sent so a later
        // result is not mistaken for a refresh.
        if(direction == SwipyRefreshLayoutDirection.TOP){
            isLvRefresh = true;
            currentPageNo = 1;
            boolean success = AppointmentManager.getInstance().goodsListGet(queryKey, currentPageNo,currentCategoryId, app.getAccount().getSessionId());
            if (success) {
                if(emptyView.getVisibility() == View.VISIBLE){
                    emptyView.setVisibility(View.GONE);
                }
                swipylayout.setRefreshing(true);
            }else {
                isLvRefresh = false;
            }
        }else if(direction == SwipyRefreshLayoutDirection.BOTTOM){
            // currentPageNo already names the next page, because the handler increments it after a
            // response with hasMore; for example, after page 1 with hasMore it is 2, so pull-up
            // requests page 2.
            boolean success = AppointmentManager.getInstance().goodsListGet(queryKey, currentPageNo,currentCategoryId, app.getAccount().getSessionId());
            if (success) {
                swipylayout.setRefreshing(true);
            }
        }
    }

    /**
     * 商品类别列表获取结果处理
     *
     * @param event
     */
    public void onEventMainThread(GoodsCategoryListGetEvent event) {
        disProgress();
        if(event.status == 0){
            // On a non-zero status the list keeps what it has, and the adapter is built either
            // way, so at least the "全部" entry shows after the first load.
            goodsCategory.addAll(event.response.data);
        }
        categoryAdapter = new ProductCategoryAdapter(context,goodsCategory);
        productCategoryLv.setAdapter(categoryAdapter);
        // 获取商品分类之后开始查询商品列表
        if(sessionCategoryRecall){
            sessionCategoryRecall = false;
        }else {
            // On the first load this asks for page 1 of category 0 with an empty queryKey.
            boolean success = AppointmentManager.getInstance().goodsListGet(queryKey, currentPageNo,currentCategoryId, app.getAccount().getSessionId());
            if (success) {
                if(emptyView.getVisibility() == View.VISIBLE){
                    emptyView.setVisibility(View.GONE);
                }
                swipylayout.setRefreshing(true);
            }
        }

    }

    /**
     * 商品列表获取结果处理
     *
     * @param event
     */
    public void onEventMainThread(GoodsListGetEvent event) {
        // Results are handled only while this activity is on top, compared by simple class name.
        if(app.getTopActivity().getClass().getSimpleName().equals(getClass().getSimpleName())){
            // The request params are strings, so categoryId and pageNo must parse as ints. A stale
            // result returns before the spinner is stopped, so the spinner stays on for the newer
            // request.
            if(currentCategoryId != Integer.parseInt(event.request.getParams().get("categoryId"))
                    || !queryKey.equals(event.request.getParams().get("queryKey"))){
                return;// 不是当前类别的结果
            }
            swipylayout.setRefreshing(false);
            if(event.status == 0){
                // The page number comes from the request that produced this result, not from the
                // current field.
                currentPageNo = Integer.parseInt(event.request.getParams().get("pageNo"));
                // 如果是从第一页拉取的数据，清理原来的数据
                if(isLvRefresh){
                    currentPageNo = 1;
                }
                // Page 1 builds a new adapter with the response url; later pages append. For
                // example, page 1 returns 10 items with hasMore, so currentPageNo becomes 2 and
                // both directions are allowed; page 2 returns 5 without hasMore, so the list holds
                // 15 and only pull-down remains.
                if(currentPageNo == 1){
                    productData.clear();
                    productData.addAll(event.response.list);
                    adapter = new ProductAdapter(context,productData,event.response.url);
                    productLv.setAdapter(adapter);
                }else {
                    // 加入原数据
                    productData.addAll(event.response.list);
                    adapter.notifyDataSetChanged();
                }

                if(event.response.hasMore){
                    swipylayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    currentPageNo++;
                }else {
                    swipylayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                }

                // The empty view appears only when the whole list is empty after a successful
                // result, not when a later page adds nothing.
                if(productData.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // 重置标志
            isLvRefresh = false;
        }
    }

    /**
     * After a session is restored (status 0), re-sends the request named by methodName using the
     * current page, category and queryKey.
     */
    public void onEventMainThread(SessionPageRecallEvent event) {
        if(app.getTopActivity().getClass().getSimpleName().equals(getClass().getSimpleName())){
            if(event.status == 0 && event.methodName.equals("goods.list.get")){
                // 商品列表恢复
                boolean success = AppointmentManager.getInstance().goodsListGet(queryKey, currentPageNo,currentCategoryId, app.getAccount().getSessionId());
                if (success) {
                    if(emptyView.getVisibility() == View.VISIBLE){
                        emptyView.setVisibility(View.GONE);
                    }
                    swipylayout.setRefreshing(true);
                }
            }else if(event.status == 0 && event.methodName.equals("goods.category.list.get")){
                // Set before the request is sent so the category handler skips its own product
                // request when this result arrives.
                sessionCategoryRecall = true;
                // 商品分类列表恢复
                showProgress(true);
                String sessionId = app.getAccount().getSessionId();
                boolean sent = AppointmentManager.getInstance().goodsCategoryListGet(sessionId);
                if (!sent) {
                    ProductManageActivity.this.disProgress();
                }
            }
        }
    }

}
