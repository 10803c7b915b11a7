/*
 * Shows the signed-in account's settings header: avatar, nickname, mobile number and a
 * new-feedback marker. onCreateView inflates the layout, binds the four views and fills the avatar
 * and mobile once. onResume refreshes the nickname and marker each time the fragment returns to
 * the foreground. The fragment stays registered on the default EventBus from onCreate to
 * onDestroy, so a RefreshUserPhotoEvent posted in that window reloads the avatar.
 */
package com.quadania.pa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveto.common.fragment.BaseFragment;
import com.lorveto.common.utils.PicassoRoundedTransformation;
import com.lorveto.common.utils.SPUtils;
import com.quadania.pa.PAApp;
import com.quadania.pa.R;
import com.quadania.pa.events.RefreshUserPhotoEvent;
import com.quadania.pa.model.Account;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class FragmentSetting extends BaseFragment{
    private ImageView photoIv;
    private TextView nickTv;
    private TextView telephoneTv;
    private ImageView feedbackNewIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting,null);
        findViewsById(view);
        initViews();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void findViewsById(View view){
        photoIv = (ImageView)view.findViewById(R.id.frag_setting_photo_iv);
        nickTv = (TextView)view.findViewById(R.id.frag_setting_nick_tv);
        telephoneTv = (TextView)view.findViewById(R.id.frag_setting_telephone_tv);
        feedbackNewIv = (ImageView)view.findViewById(R.id.frag_feedback_new_msg_iv);
    }

    private void initViews(){
        Account account = ((PAApp) PAApp.getApp()).getAccount();
        // The avatar is fetched only when a head image is set; its URL is the account's base URL
        // followed by the image path, scaled and center-cropped to 128 by 128 pixels before the
        // rounded transformation.
        if(!TextUtils.isEmpty(account.getHeadImage())) {
            Picasso.with(getActivity())
                    .load(account.getpUrl() + account.getHeadImage())
                    .resize(128, 128)
                    .centerCrop()
                    .transform(new PicassoRoundedTransformation(64, 0))
                    .into(photoIv);
        }

        // The number comes from shared preferences with an empty default, so the text view is
        // cleared when nothing is stored.
        String mobile = SPUtils.getString("com.quadania.pa.pre_accountInfo","com.quadania.pa.pre_accountInfo.mobile","");
        if(!TextUtils.isEmpty(mobile)){
            telephoneTv.setText(mobile);
        }
        else{
            telephoneTv.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a name changed while another screen was open shows up here.
        nickTv.setText(((PAApp) PAApp.getApp()).getAccount().getRealName());

        if(((PAApp) PAApp.getApp()).isHasFeedbackMsg()){
            feedbackNewIv.setVisibility(View.VISIBLE);
        }
        else{
            feedbackNewIv.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on the main thread for each posted RefreshUserPhotoEvent and repeats the avatar load
     * from initViews against the current account, writing into the photoIv bound by onCreateView.
     */
    public void onEventMainThread(RefreshUserPhotoEvent e){
        Account account = ((PAApp) PAApp.getApp()).getAccount();
        if(!TextUtils.isEmpty(account.getHeadImage())) {
            Picasso.with(getActivity())
                    .load(account.getpUrl() + account.getHeadImage())
                    .resize(128, 128)
                    .centerCrop()
                    .transform(new PicassoRoundedTransformation(64, 0))
                    .into(photoIv);
        }
    }
}
