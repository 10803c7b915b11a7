/*
 * Shows one member's name, phone and photo above a row of colored tags, and sends button taps on
 * to other screens. onCreate runs its steps in a fixed order: read the member from the launching
 * intent, look up the views, attach the back listener, then fill the views. initViews depends on
 * both the member and the views having been set by the earlier steps. The action methods each take
 * a View and either start another activity or show a toast, and none of them passes the member
 * along.
 */
package com.quadania.pa.activity.member.notuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveto.common.utils.IntentEx;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.activity.cashier.notuse.CashierAddActivity;
import com.quadania.pa.model.notuse.Member;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailActivity extends PABaseActivity implements View.OnClickListener {

    private TextView titleBarLeftTv;
    private TextView titleBarTitleTv;
    private TagFlowLayout tagFlowLayout;
    /**
     * Tag backgrounds cycle through these five colors by position modulo 5, so the array must keep
     * at least five entries or getView would index past its end.
     */
    private int[] colors = {-14776091, -12627531, -9816137, -6543440, -1499469};
    private List<String> values;
    private Member member;
    private ImageView photoIv;
    private TextView nameTv,phoneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        getExtraData();
        findViews();
        addListeners();
        initViews();
    }

    /**
     * Resolves the member from a key passed in the "ExMember" int extra. A missing extra yields 0,
     * which counts as "no member" and leaves member null, so initViews skips the name, phone and
     * photo.
     */
    private void getExtraData(){
        // the extra holds a key into IntentEx, not the member itself
        int memberKey = getIntent().getIntExtra("ExMember",0);
        if(memberKey!=0){
            // The cast assumes that whatever IntentEx holds under this key is a Member; any other
            // type throws ClassCastException here.
            member = (Member)IntentEx.get(memberKey);
        }
    }

    private void findViews(){
        titleBarLeftTv = (TextView)findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView)findViewById(R.id.pa_titlebar_title_tv);
        tagFlowLayout = (TagFlowLayout)findViewById(R.id.act_member_detail_tag_flow);
        photoIv = (ImageView)findViewById(R.id.act_member_detail_photo_iv);
        nameTv = (TextView)findViewById(R.id.act_member_detail_name_tv);
        phoneTv = (TextView)findViewById(R.id.act_member_detail_member_phone_tv);
    }

    private void addListeners(){
        titleBarLeftTv.setOnClickListener(this);
    }

    private void initViews(){
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText(R.string.member_detail);
        values = new ArrayList<>();
        if(member!=null){
            nameTv.setText(member.getName());
            phoneTv.setText(member.getPhone());
            // Picasso loads the photo asynchronously; fit() sizes the request to the ImageView's
            // laid-out bounds and centerCrop() fills those bounds, cropping the overflow.
            Picasso.with(context).load(member.getPhoto()).fit().centerCrop().into(photoIv);
        }
        // The tag list is the same for every member and is shown even when member is null.
        values.add(new String("标签1"));
        values.add(new String("标签2"));
        values.add(new String("vip"));
        values.add(new String("标签长度测试多长可以"));
        values.add(new String("A"));
        values.add(new String("我们"));
        tagFlowLayout.setAdapter(new TagAdapter<String>(values) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater()
                        .inflate(R.layout.tag_tv, tagFlowLayout, false);
                // Example: position 7 gives 7 % 5 = 2, the third color; positions 0 to 4 each get
                // a different color, and then the cycle repeats.
                tv.setBackgroundColor(colors[position%5]);
                tv.setText(s);
                return tv;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pa_titlebar_left_back_tv:
                this.finish();
                break;
        }
    }

    /**
     * The public (View) signature on this and the following methods matches what an
     * android:onClick layout attribute needs; no listener is set for them in code.
     */
    public void lookOverMemberDetail(View view) {
        app.toast("会员信息");
    }

    public void call(View view) {
        app.toast("拨打电话");
    }

    public void addCashier(View view) {
        Intent intent = new Intent(context,CashierAddActivity.class);
        startActivity(intent);
    }

    public void purchasePlans(View view) {
        Intent intent = new Intent(context,PurchasePlanActivity.class);
        startActivity(intent);
    }

    public void transactionRecord(View view) {
        Intent intent = new Intent(context,TransactionRecordActivity.class);
        startActivity(intent);
    }

    public void recharge(View view) {
        Intent intent = new Intent(context,MemberRechargeActivity.class);
        startActivity(intent);
    }

    public void rechargeTimes(View view) {
        Intent intent = new Intent(context,MemberTimesRechargeActivity.class);
        startActivity(intent);
    }

    public void integralExchange(View view) {
        Intent intent = new Intent(context,IntegralActivity.class);
        startActivity(intent);
    }
}
