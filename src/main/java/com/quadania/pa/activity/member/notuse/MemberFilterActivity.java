/*
 * Presents a filter screen with four grids of selectable tags for member category, tag, source and
 * time since last spend. onCreate calls getExtraData, findViews, addListeners and initViews in
 * that order, so the grids exist before their adapters are set. Each grid gets its own
 * TagGridAdapter over a fixed list of TagItem id and label pairs built in initViews. Confirm only
 * shows a toast, and no selection is read back or returned.
 */
package com.quadania.pa.activity.member.notuse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorveto.common.widget.ExGridView;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.adapter.notuse.TagGridAdapter;
import com.quadania.pa.model.notuse.TagItem;

import java.util.ArrayList;
import java.util.List;

public class MemberFilterActivity extends PABaseActivity implements View.OnClickListener {

    private TextView titleBarLeftTv,titleBarTitleTv,titleBarRightTv;
    private ExGridView categoryGv,tagGv,sourceGv,lastSpendGv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        getExtraData();
        findViews();
        addListeners();
        initViews();
    }

    /**
     * Reads nothing, so any extras in the launching intent are ignored by this screen.
     */
    private void getExtraData(){

    }

    private void findViews(){
        titleBarLeftTv = (TextView)findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView)findViewById(R.id.pa_titlebar_title_tv);
        titleBarRightTv = (TextView)findViewById(R.id.pa_titlebar_right_tv);
        categoryGv = (ExGridView)findViewById(R.id.act_filter_category_gv);
        tagGv = (ExGridView)findViewById(R.id.act_filter_tag_gv);
        sourceGv = (ExGridView)findViewById(R.id.act_filter_source_gv);
        lastSpendGv = (ExGridView)findViewById(R.id.act_filter_last_spend_gv);
    }

    private void addListeners(){
        titleBarRightTv.setOnClickListener(this);
        titleBarLeftTv.setOnClickListener(this);
    }

    private void initViews(){
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText(R.string.filter);
        titleBarRightTv.setText(R.string.confirm);
        // Ids run 001 to 009 across the first two lists and 11 to 17 across the last two, so no id
        // repeats across the four grids, though nothing here checks that.
        List<TagItem> datas1 = new ArrayList<TagItem>();
        datas1.add(new TagItem("001","全部会员"));
        datas1.add(new TagItem("002","普通会员"));
        datas1.add(new TagItem("003","银牌会员"));
        datas1.add(new TagItem("004","金牌会员"));
        datas1.add(new TagItem("005","铜牌会员"));
        List<TagItem> datas2 = new ArrayList<TagItem>();
        datas2.add(new TagItem("006","标签1"));
        datas2.add(new TagItem("007","标签2"));
        datas2.add(new TagItem("008","标签3"));
        datas2.add(new TagItem("009","标签4"));
        List<TagItem> datas3 = new ArrayList<TagItem>();
        datas3.add(new TagItem("11","全部"));
        datas3.add(new TagItem("12","线上"));
        datas3.add(new TagItem("13","店内"));
        List<TagItem> datas4 = new ArrayList<TagItem>();
        datas4.add(new TagItem("14","全部"));
        datas4.add(new TagItem("15","一周内"));
        datas4.add(new TagItem("16","一月内"));
        datas4.add(new TagItem("17","一年内"));
        // Each grid gets a separate adapter and list; sharing one adapter across the grids would
        // show the same items in all four.
        TagGridAdapter adapter1 = new TagGridAdapter(context,datas1);
        TagGridAdapter adapter2 = new TagGridAdapter(context,datas2);
        TagGridAdapter adapter3 = new TagGridAdapter(context,datas3);
        TagGridAdapter adapter4 = new TagGridAdapter(context,datas4);
        categoryGv.setAdapter(adapter1);
        tagGv.setAdapter(adapter2);
        sourceGv.setAdapter(adapter3);
        lastSpendGv.setAdapter(adapter4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                this.finish();
                break;
            // Confirm shows a toast but neither calls setResult nor finishes, so the screen stays
            // open and the caller receives nothing.
            case R.id.pa_titlebar_right_tv:
                app.toast("确定");
                break;
        }
    }
}
