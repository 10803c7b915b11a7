/*
 * Personal page fragment: onCreateView inflates the layout, binds the avatar, name, balance and
 * not-yet-credited views, then writes fixed text into the three text views; the avatar view is
 * bound but not filled here.
 */
package com.quadania.pa.fragment.uns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveto.common.fragment.BaseFragment;
import com.quadania.pa.R;

public class FragmentPersonal extends BaseFragment implements View.OnClickListener{

    private ImageView userPhotoIv;
    private TextView userNameTv;
    private TextView balanceTv; //账户余额
    private TextView noArrivalTv; //未到账

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, null);
        findViews(view);
        initViews();
        return view;
    }

    private void findViews(View view){
        userPhotoIv = (ImageView)view.findViewById(R.id.frag_personal_photo_iv);
        userNameTv = (TextView)view.findViewById(R.id.frag_personal_nick_tv);
        balanceTv = (TextView)view.findViewById(R.id.frag_personal_balance_tv);
        noArrivalTv = (TextView)view.findViewById(R.id.frag_personal_no_arrival_tv);
    }

    private void initViews(){
        // The literals read, in Chinese, user nickname, account balance 580.00 and not yet
        // credited 200.00, with each amount following a full-width colon.
        userNameTv.setText("用户昵称");
        balanceTv.setText("账户余额：580.00");
        noArrivalTv.setText("未到账：200.00");
    }

    @Override
    public void onClick(View view) {

    }
}
