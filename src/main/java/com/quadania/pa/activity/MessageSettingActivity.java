/*
 * Lets the user switch new-message notifications on or off. The checkbox state is saved to shared
 * preferences and turns the push service on or off at once. initViews loads the stored value,
 * which defaults to on, before addListeners attaches the change listener.
 */
package com.quadania.pa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lorveto.common.utils.SPUtils;
import com.quadania.pa.R;

/**
 * 新消息通知设置
 */
public class MessageSettingActivity extends PABaseActivity implements View.OnClickListener {
    private TextView titleBarLeftTv;
    private TextView titleBarTitleTv;
    private CheckBox notifyCb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);

        findViews();
        // initViews runs before addListeners, so setting the stored value does not fire the
        // listener or toggle push again.
        initViews();
        addListeners();
    }

    private void findViews() {
        titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
        notifyCb = (CheckBox) findViewById(R.id.act_message_setting_notify_cb);
    }

    private void addListeners() {
        titleBarLeftTv.setOnClickListener(this);
        notifyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the same preference file and key that initViews reads, so the two must stay
                // in step.
                SPUtils.putBoolen("com.quadania.pa.pre_setting", "com.quadania.pa.pre_setting.new_msg_notify", isChecked);
                // The push state changes immediately, not only the saved setting.
                if (isChecked) {
                    PushManager.getInstance().turnOnPush(context);
                } else {
                    PushManager.getInstance().turnOffPush(context);
                }
            }
        });
    }

    private void initViews() {
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText("新消息通知");
        // Defaults to true when nothing is stored yet, so notifications start out enabled.
        notifyCb.setChecked(SPUtils.getBoolen("com.quadania.pa.pre_setting", "com.quadania.pa.pre_setting.new_msg_notify", true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;

            default:
                break;
        }
    }
}
