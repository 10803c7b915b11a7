/*
 * Shows a titled screen with the app version from SystemUtils and a back button that closes it.
 * onCreate finds the views, attaches the click listener, then fills in the text.
 */
package com.quadania.pa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorveto.common.utils.SystemUtils;
import com.quadania.pa.R;

/**
 * 关于
 */
public class AboutMtActivity extends PABaseActivity implements View.OnClickListener {
    private TextView titleBarLeftTv;
    private TextView titleBarTitleTv;
    private TextView versionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_mt);

        // The views must be found first, since addListeners and initViews both use these fields.
        findViews();
        addListeners();
        initViews();
    }

    private void findViews() {
        titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
        versionTv = (TextView) findViewById(R.id.act_about_version_tv);
    }

    private void addListeners() {
        titleBarLeftTv.setOnClickListener(this);
    }

    private void initViews() {
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText("关于");
        // The version string comes from SystemUtils and is shown after a fixed prefix.
        versionTv.setText("版本 " + SystemUtils.getAppVersion());
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any other id falls through to default.
        switch (v.getId()) {
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;

            default:
                break;
        }
    }
}
