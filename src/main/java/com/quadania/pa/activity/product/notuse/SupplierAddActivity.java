/*
 * Shows the add-supplier screen with a title bar. onCreate inflates the layout, finds the three
 * title-bar views, attaches this activity as click listener to the left and right ones, and sets
 * their texts. onClick dispatches on the view id: the left back text closes the activity and the
 * right save text shows a toast.
 */
package com.quadania.pa.activity.product.notuse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

/**
 * 添加供应商页面
 */
public class SupplierAddActivity extends PABaseActivity implements View.OnClickListener{

    /** 标题栏左边 **/
    private TextView titleBarLeftTv;
    /** 标题栏右边 **/
    private TextView titleBarRightTv;
    /** 标题栏标题 **/
    private TextView titleBarTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_add);

        // The order matters: listeners and texts need the view fields that findViews assigns, and
        // findViews needs setContentView to have run.
        findViews();
        addListeners();
        initViews();
    }

    /**
     * 查找系统View
     */
    private void findViews(){
        titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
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
        titleBarRightTv.setText(R.string.save);
        titleBarTitleTv.setText(R.string.add_supplier_title);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two title-bar texts fall through with no action.
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;
            case R.id.pa_titlebar_right_tv:
                app.toast("保存");
                break;
        }
    }
}
