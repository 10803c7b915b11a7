/*
 * Chooses the server gateway address: b1 and b2 store one of two fixed addresses, and b3 stores
 * the text typed in the edit field. All three write the same shared-preference file and key, then
 * finish with RESULT_OK; b3 only does so when the field is not blank. The field is enabled by a
 * long press on b3, and the address in use when the screen opens is shown from
 * BaseManager.getServerAddr.
 */
package com.quadania.pa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorveto.common.utils.SPUtils;
import com.quadania.pa.R;
import com.quadania.pa.network.BaseManager;

/**
 * 选择服务器地址
 */
public class SettingIpActivity extends PABaseActivity implements View.OnClickListener {
    public static final int SETTING_IP_REQUEST = 900;
    private TextView titleBarLeftTv;
    private TextView titleBarTitleTv;
    private TextView titleBarRightTv;

    private TextView currentTv;
    private EditText edt;
    private Button b3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ip);

        getExtraData();
        findViews();
        addListeners();
        initViews();
    }

    private void getExtraData() {

    }

    private void findViews() {
        titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
        titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);

        currentTv = (TextView) findViewById(R.id.act_setting_ip_tv);
        edt = (EditText) findViewById(R.id.act_setting_ip_edt);
        b3 = (Button) findViewById(R.id.b3);
    }

    private void addListeners() {
        titleBarRightTv.setOnClickListener(this);
        titleBarLeftTv.setOnClickListener(this);

        // 长按后才允许编辑自定义地址
        b3.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Only the first long press enables the field and shows the toast; once enabled,
                // false is returned and the press is not consumed.
                if (!edt.isEnabled()) {
                    edt.setEnabled(true);
                    app.toast("可以编辑了");
                    return true;
                }
                return false;
            }
        });

    }

    private void initViews() {
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText(R.string.modify);
        // Shows the address in use when the screen opened; it is not refreshed, since every choice
        // that saves also finishes the screen.
        currentTv.setText("当前地址为：" + BaseManager.getServerAddr());
    }

    @Override
    public void onClick(View v) {
        // The right title view is also registered but falls through to default, so only back acts.
        switch (v.getId()) {
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;

            default:
                break;
        }
    }

    public void b1(View view) {
        // b1 and b2 overwrite the same file and key that b3 uses, so the last choice replaces any
        // earlier one.
        SPUtils.putString("com.quadania.pa.pre_server", "com.quadania.pa.pre_server_addr", "http://api.appvendor.example/gateway");

        setResult(Activity.RESULT_OK);
        finish();
    }

    public void b2(View view) {
        SPUtils.putString("com.quadania.pa.pre_server", "com.quadania.pa.pre_server_addr", "http://apitest.appvendor.example/gateway");

        setResult(Activity.RESULT_OK);
        finish();
    }

    public void b3(View view) {
        // Blank or whitespace-only input is ignored and the screen stays open; other input is
        // saved trimmed and without any format check.
        if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
            SPUtils.putString("com.quadania.pa.pre_server", "com.quadania.pa.pre_server_addr", edt.getText().toString().trim());

            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
