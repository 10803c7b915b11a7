/*
 * Lists member tags in a ListView and returns RESULT_OK when the user saves. The tag list and a
 * selected-tag set are public static, so they outlive any one instance of this activity and are
 * shared with any code that reads them, including the adapter and a caller handling the result.
 * initViews refills the list before building the adapter, so each opening starts from the same
 * five tags.
 */
package com.quadania.pa.activity.member.notuse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.adapter.notuse.MemberTagAdapter;
import com.quadania.pa.model.notuse.MemberTag;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class MemberTagActivity extends PABaseActivity implements View.OnClickListener {

    private ListView memberTagLv;
    /**
     * Static list: the same instance goes to the adapter on every launch and is cleared and
     * refilled by initMemberTags.
     */
    public static List<MemberTag> datas = new ArrayList<MemberTag>();
    private TextView titleBarLeftTv, titleBarRightTv, titleBarTitleTv;
    /**
     * A TreeSet keeps the selected tag strings sorted and free of duplicates; it is static and
     * never cleared in this class, so selections persist across launches of this screen.
     */
    public static TreeSet<String> mSelectTag = new TreeSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_tag);
        findViews();
        addListeners();
        initViews();
    }

    private void findViews() {
        titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
        memberTagLv = (ListView) findViewById(R.id.act_member_tag_lv);
    }

    private void addListeners() {
        titleBarLeftTv.setOnClickListener(this);
        titleBarRightTv.setOnClickListener(this);
    }

    private void initViews() {
        titleBarLeftTv.setText(R.string.back);
        titleBarRightTv.setText(R.string.save);
        titleBarTitleTv.setText(R.string.member_tag);
        initMemberTags();
        MemberTagAdapter adapter = new MemberTagAdapter(context, datas);
        memberTagLv.setAdapter(adapter);
    }

    private void initMemberTags() {
        // Clearing before adding keeps a reopened screen from showing duplicates; without it a
        // second visit would list ten entries. The size check only skips a clear that would do
        // nothing.
        if (datas.size() != 0) {
            datas.clear();
        }
        datas.add(new MemberTag("001", "标签1"));
        datas.add(new MemberTag("002", "标签2"));
        datas.add(new MemberTag("003", "标签3"));
        datas.add(new MemberTag("004", "标签4"));
        datas.add(new MemberTag("005", "标签5"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pa_titlebar_left_back_tv:
                this.finish();
                break;
            case R.id.pa_titlebar_right_tv:
                // Save returns RESULT_OK with no data intent, so a caller that wants the choice
                // has to read the static fields.
                this.setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
