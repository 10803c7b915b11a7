/*
 * Shows one product's details in disabled fields filled with fixed literal values. The right title
 * button turns on edit mode on the first tap and only shows a toast after that. The storage button
 * opens StorageActivity, and the other actions only show toasts.
 */
package com.quadania.pa.activity.product.notuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

/**
 * 商品详情页面
 */
public class ProductDetailActivity extends PABaseActivity implements View.OnClickListener{

    /** 标题栏左边 **/
    private TextView titleBarLeftTv;
    /** 标题栏右边 **/
    private TextView titleBarRightTv;
    /** 标题栏标题 **/
    private TextView titleBarTitleTv;

    /** 入库  **/
    private Button storageBtn;

    /** 商品条形码 **/
    private EditText productCodeEdt;
    /** 商品名称 **/
    private EditText productNameEdt;
    /** 销售价格 **/
    private EditText productPriceEdt;
    /** 购入价格 **/
    private EditText productPurchasePriceEdt;
    /** 商品备注 **/
    private EditText productRemarkEdt;

    /**
     * findViews must run before addListeners and initViews, which use the fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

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
        titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);

        storageBtn = (Button) findViewById(R.id.act_product_detail_storage_btn);
        productCodeEdt = (EditText) findViewById(R.id.act_product_detail_product_code_edt);
        productNameEdt = (EditText) findViewById(R.id.act_product_detail_product_name_edt);
        productPriceEdt = (EditText) findViewById(R.id.act_product_detail_product_price_edt);
        productPurchasePriceEdt = (EditText) findViewById(R.id.act_product_detail_product_purchase_price_edt);
        productRemarkEdt = (EditText) findViewById(R.id.act_product_detail_product_remark_edt);
    }

    /**
     * 添加监听器
     */
    private void addListeners(){
        titleBarLeftTv.setOnClickListener(this);
        titleBarRightTv.setOnClickListener(this);
    }

    /**
     * 初始化界面数据
     */
    private void initViews(){
        titleBarLeftTv.setText(R.string.back);
        titleBarRightTv.setText(R.string.edit);
        titleBarTitleTv.setText(R.string.product_detail_title);

        // These values are fixed literals and are not read from intent extras; the remark field is
        // left empty.
        productCodeEdt.setText("123456");
        productNameEdt.setText("商品名称");
        productPriceEdt.setText("100.00");
        productPurchasePriceEdt.setText("65.00");


        // All five fields start disabled, so the screen is view-only until switchEditState enables
        // them.
        productCodeEdt.setEnabled(false);
        productNameEdt.setEnabled(false);
        productPriceEdt.setEnabled(false);
        productPurchasePriceEdt.setEnabled(false);
        productRemarkEdt.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;
            case R.id.pa_titlebar_right_tv:
                // The branch depends on the displayed text being exactly "编辑", so R.string.edit
                // must resolve to that text. Once switchEditState sets the save label, later taps
                // take the toast branch, and nothing switches back to view mode.
                if(titleBarRightTv.getText().toString().equals("编辑")){
                    // 变为编辑状态
                    switchEditState();
                }else {
                    app.toast("保存编辑信息");
                }
                break;
        }
    }

    /**
     * 切换编辑与可见状态
     */
    private void switchEditState(){
        // Enables every field, hides the storage button, and relabels the right button, which
        // makes the next tap in onClick take the save branch.
        productCodeEdt.setEnabled(true);
        productNameEdt.setEnabled(true);
        productPriceEdt.setEnabled(true);
        productPurchasePriceEdt.setEnabled(true);
        productRemarkEdt.setEnabled(true);
        storageBtn.setVisibility(View.GONE);

        titleBarRightTv.setText(R.string.save);
    }

    /**
     * 入库
     * @param v
     */
    public void storage(View v){
        // Opens the storage screen with no extras.
        Intent intent = new Intent(context,StorageActivity.class);
        startActivity(intent);
    }

    /**
     * 选择商品图片
     * @param v
     */
    public void pickupProductPic(View v){
        app.toast("商品图片");
    }

    /**
     * 扫描条码
     * @param v
     */
    public void scanBarCode(View v){
        app.toast("扫描条码");
    }

    /**
     * 选择商品类别
     * @param v
     */
    public void selectProductCategory(View v){
        app.toast("选择商品分类");
    }

    /**
     * 选择商品折扣
     * @param v
     */
    public void selectProductDiscount(View v){
        app.toast("选择商品折扣");
    }

    /**
     * 选择供应商
     * @param v
     */
    public void selectSupplier(View v){
        app.toast("供应商");
    }
}
