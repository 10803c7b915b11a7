/*
 * Lists purchase plans from a fixed set of five PurchasePlan entries shown through
 * PurchasePlanAdapter. The list view is looked up in initViews rather than findViews, which works
 * because setContentView has already run by then. Only the back button is wired, and it finishes
 * the activity.
 */
package com.quadania.pa.activity.member.notuse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.adapter.notuse.PurchasePlanAdapter;
import com.quadania.pa.model.notuse.PurchasePlan;

import java.util.ArrayList;
import java.util.List;

public class PurchasePlanActivity extends PABaseActivity implements View.OnClickListener {

    private TextView titleBarLeftTv,titleBarTitleTv;
    private ListView mPlansLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_plan);
        findViews();
        addListeners();
        initViews();
    }

    private void findViews(){
        titleBarLeftTv = (TextView)findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView)findViewById(R.id.pa_titlebar_title_tv);
    }

    private void addListeners(){
        titleBarLeftTv.setOnClickListener(this);
    }

    private void initViews(){
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText(R.string.purchase_plan);
        // Must run after setContentView in onCreate; findViewById called before it would return
        // null.
        mPlansLv = (ListView)findViewById(R.id.act_purchase_plan_lv);
        List<PurchasePlan> datas = new ArrayList<PurchasePlan>();
        // Every entry passes an empty string first, then a title of varying length and two ints
        // whose meaning is defined by PurchasePlan.
        datas.add(new PurchasePlan("","套餐标题内容",1,1));
        datas.add(new PurchasePlan("","套餐标题内容套餐标题内容套餐标题内容套餐标题内容",1,1));
        datas.add(new PurchasePlan("","套餐标题内容",2,2));
        datas.add(new PurchasePlan("","套餐标题内容套餐标题内容套餐标题内容套餐标题内容套餐标题内容套餐标题内容",2,3));
        datas.add(new PurchasePlan("","套餐标题内容",1,4));
        PurchasePlanAdapter adapter = new PurchasePlanAdapter(context,datas);
        mPlansLv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                this.finish();
                break;
        }
    }
}
