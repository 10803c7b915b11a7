/*
 * A stock-out or stock-in form: the radio group stores out (0) or in (1) in storageCategory, and
 * changeStateTag relabels four label and hint pairs to match. Confirm, category and date-time
 * actions only show toasts. initViews calls changeStateTag once, so the labels match the default
 * value 0 (out) before any radio change.
 */
package com.quadania.pa.activity.product.notuse;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

/**
 * 入库页面
 *
 */
public class StorageActivity extends PABaseActivity implements View.OnClickListener{

    /** 标题栏左边 **/
    private TextView titleBarLeftTv;
    /** 标题栏标题 **/
    private TextView titleBarTitleTv;

    /** 出入库单选组件  **/
    private RadioGroup categoryRg;

    /** 出入库类别标签  **/
    private TextView categoryTagTv;
    /** 出入库类别  **/
    private TextView categoryEdt;

    /** 出入库数量标签  **/
    private TextView countTagTv;
    /** 出入库数量  **/
    private EditText countEdt;

    /** 出入库单价标签  **/
    private TextView priceTagTv;
    /** 出入库单价  **/
    private EditText priceEdt;

    /** 出入库时间标签  **/
    private TextView datetimeTagTv;
    /** 出入库时间  **/
    private TextView datetimeEdt;

    /**
     * 库存类别 : 0 - 出库  1 - 入库
     */
    private int storageCategory = 0;

    /**
     * findViews must run before initViews, because changeStateTag writes to the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage);

        init();
        getExtraData();
        findViews();
        addListeners();
        initViews();
    }

    /**
     * 初始化数据
     */
    private void init(){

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
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);

        categoryRg = (RadioGroup) findViewById(R.id.act_storage_category_rg);

        categoryTagTv = (TextView) findViewById(R.id.act_storage_category_tag_tv);
        categoryEdt = (TextView) findViewById(R.id.act_storage_category_edt);
        countTagTv = (TextView) findViewById(R.id.act_storage_count_tag_tv);
        countEdt = (EditText) findViewById(R.id.act_storage_count_edt);
        priceTagTv = (TextView) findViewById(R.id.act_storage_price_tag_tv);
        priceEdt = (EditText) findViewById(R.id.act_storage_price_edt);
        datetimeTagTv = (TextView) findViewById(R.id.act_storage_datetime_tag_tv);
        datetimeEdt = (TextView) findViewById(R.id.act_storage_datetime_edt);
    }

    /**
     * 添加监听器
     */
    private void addListeners(){
        titleBarLeftTv.setOnClickListener(this);
        categoryRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the out button, including -1 when the group is cleared,
                // selects stock-in (1).
                if(checkedId == R.id.act_storage_out_rb){
                    storageCategory = 0;
                }else {
                    storageCategory = 1;
                }
                // Labels are refreshed after each change so they always match storageCategory.
                changeStateTag();
            }
        });
    }

    /**
     * 初始化界面数据
     */
    private void initViews(){
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText(R.string.storage_title);
        // Sets the labels for the starting value 0 without waiting for a radio event.
        changeStateTag();
    }

    /**
     * 修改界面标签信息
     */
    private void changeStateTag(){
        // Only 0 gives the out labels; any other value gives the in labels.
        if(storageCategory == 0){
            // 出库
            categoryTagTv.setText(R.string.storage_out_category);
            categoryEdt.setHint(R.string.storage_out_category_select_hint);

            countTagTv.setText(R.string.storage_out_count);
            countEdt.setHint(R.string.storage_out_count_input_hint);

            priceTagTv.setText(R.string.storage_out_price);
            priceEdt.setHint(R.string.storage_out_price_input_hint);

            datetimeTagTv.setText(R.string.storage_out_datetime);
            datetimeEdt.setHint(R.string.storage_out_datetime_input_hint);
        }else {
            // 入库
            categoryTagTv.setText(R.string.storage_in_category);
            categoryEdt.setHint(R.string.storage_in_category_select_hint);

            countTagTv.setText(R.string.storage_in_count);
            countEdt.setHint(R.string.storage_in_count_input_hint);

            priceTagTv.setText(R.string.storage_in_price);
            priceEdt.setHint(R.string.storage_in_price_input_hint);

            datetimeTagTv.setText(R.string.storage_in_datetime);
            datetimeEdt.setHint(R.string.storage_in_datetime_input_hint);
        }
    }

    /**
     * 确定
     * @param v
     */
    public void confirm(View v){
        app.toast("确定");
    }

    /**
     * 选择类别
     * @param v
     */
    public void selectCategory(View v){
        app.toast("选择类别");
    }

    /**
     * 选择日期时间
     * @param v
     */
    public void pickupDatetime(View v){
        app.toast("选择日期时间");
    }


    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so it is the only case handled.
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;
        }
    }
}
