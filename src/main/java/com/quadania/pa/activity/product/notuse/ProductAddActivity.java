/*
 * A form for adding either a product or a service; a radio group shows one of two layouts, and the
 * title bar and required-field labels are set up in initViews. Save, photo, category and discount
 * actions only show a toast. The barcode action starts ScanCodeActivity for a result, which
 * onActivityResult writes into the barcode text, and supplier selection opens SupplierAddActivity.
 * onCreate runs the setup steps in order, with findViews filling the view fields before listeners
 * and texts are applied.
 */
package com.quadania.pa.activity.product.notuse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorveto.common.activity.ScanCodeActivity;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

/**
 * 添加商品、服务页面
 */
public class ProductAddActivity extends PABaseActivity implements View.OnClickListener{

    /**
     * Links the startActivityForResult call in scanBarCode to the check in onActivityResult; it
     * only needs to differ from other request codes this activity uses.
     */
    private static final int SCAN_BAR_CODE_REQUEST = 120;
    /** 标题栏左边 **/
    private TextView titleBarLeftTv;
    /** 标题栏右边 **/
    private TextView titleBarRightTv;
    /** 标题栏标题 **/
    private TextView titleBarTitleTv;

    /** 商品名称 **/
    private TextView productNameTagTv;
    /** 商品售价 **/
    private TextView productPriceTagTv;
    /** 服务名称 **/
    private TextView serviceNameTagTv;
    /** 服务售价 **/
    private TextView servicePriceTagTv;

    /** 类别单选组件  **/
    private RadioGroup categoryRg;

    /** 商品布局 **/
    private LinearLayout productLl;
    /** 服务布局 **/
    private LinearLayout serviceLl;

    /** 商品条形码  **/
    private TextView productBarCodeTv;

    /**
     * findViews must run before addListeners and initViews, which use the fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);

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
        productLl = (LinearLayout) findViewById(R.id.act_add_product_pro_Ll);
        serviceLl = (LinearLayout) findViewById(R.id.act_add_product_service_Ll);
        categoryRg = (RadioGroup) findViewById(R.id.act_add_product_category_rg);
        productPriceTagTv = (TextView) findViewById(R.id.act_add_product_sell_price_product_tv);
        servicePriceTagTv = (TextView) findViewById(R.id.act_add_product_sell_price_service_tv);
        productNameTagTv = (TextView) findViewById(R.id.act_add_product_name_product_tag_tv);
        serviceNameTagTv = (TextView) findViewById(R.id.act_add_product_name_service_tag_tv);
        productBarCodeTv = (TextView) findViewById(R.id.act_add_product_bar_code_tv);
    }

    /**
     * 添加监听器
     */
    private void addListeners(){
        titleBarLeftTv.setOnClickListener(this);
        titleBarRightTv.setOnClickListener(this);
        categoryRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both layouts are hidden first so that exactly one is shown. Any checked id other
                // than the service button, including -1 when the group is cleared, shows the
                // product layout.
                productLl.setVisibility(View.GONE);
                serviceLl.setVisibility(View.GONE);
                if(checkedId == R.id.act_add_product_category_service_rb){
                    serviceLl.setVisibility(View.VISIBLE);
                }else {
                    productLl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化界面数据
     */
    private void initViews(){
        titleBarLeftTv.setText(R.string.back);
        titleBarRightTv.setText(R.string.save);
        titleBarTitleTv.setText(R.string.add_product_title);

        // Html.fromHtml lets these string resources carry markup, which is rendered as styled text
        // in the labels.
        productNameTagTv.setText(Html.fromHtml(getResources().getString(R.string.call_name_star)));
        serviceNameTagTv.setText(Html.fromHtml(getResources().getString(R.string.call_name_star)));
        servicePriceTagTv.setText(Html.fromHtml(getResources().getString(R.string.sell_price_star)));
        productPriceTagTv.setText(Html.fromHtml(getResources().getString(R.string.sell_price_star)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;
            case R.id.pa_titlebar_right_tv:
                // Saving only shows a toast; no form data is read or sent.
                app.toast("保存");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Data is read only when both the request code and RESULT_OK match; the scanned text comes
        // from the "result" extra.
        if(resultCode == Activity.RESULT_OK && requestCode == SCAN_BAR_CODE_REQUEST){
            String result = data.getStringExtra("result");
            productBarCodeTv.setText(result);
        }
    }

    /**
     * 选择商品照片
     * @param v
     */
    public void pickupProductPic(View v){
        app.toast("商品照片");
    }

    /**
     * 选择服务照片
     * @param v
     */
    public void pickupServicePic(View v){
        app.toast("服务照片");
    }

    /**
     * 扫描条码
     * @param v
     */
    public void scanBarCode(View v){
        Intent intent = new Intent();
        intent.setClass(context,ScanCodeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a ScanCodeActivity already in the task by clearing the
        // activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCAN_BAR_CODE_REQUEST);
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
        // Shows a toast and then opens the supplier add screen.
        app.toast("选择供应商");
        startSupplierAddActivity();
    }

    /**
     * 选择服务类别
     * @param v
     */
    public void selectServiceCategory(View v){
        app.toast("选择服务分类");
    }

    /**
     * 选择服务折扣
     * @param v
     */
    public void selectServiceDiscount(View v){
        app.toast("选择服务折扣");
    }

    private void startSupplierAddActivity(){
        Intent intent = new Intent(context,SupplierAddActivity.class);
        startActivity(intent);
    }
}
