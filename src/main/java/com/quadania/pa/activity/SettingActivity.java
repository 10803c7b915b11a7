/*
 * Settings screen that sets up the feedback SDK's UI and extension info when created and shows a
 * new-feedback badge from an app-wide flag on each resume. Layout click handlers open message
 * settings, the feedback screen, the about screen, and two web pages in PAWebViewActivity. Logging
 * out calls AccountManager.logout and finishes with RESULT_OK so the launching screen can react.
 */
package com.quadania.pa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.quadania.pa.R;
import com.quadania.pa.network.account.AccountManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends PABaseActivity implements View.OnClickListener {
    private TextView titleBarLeftTv;
    private TextView titleBarTitleTv;
    private ImageView feedBackNewIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViews();
        addListeners();
        initViews();
        initSetFeedback();
        getUnReadFeedbackCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not just on create, so the badge updates on return from the
        // feedback screen, whose opening clears the flag.
        if (app.isHasFeedbackMsg()) {
            feedBackNewIv.setVisibility(View.VISIBLE);
        } else {
            feedBackNewIv.setVisibility(View.GONE);
        }
    }

    /**
     * 定制反馈界面的样式
     */
    private void initSetFeedback() {
        // UI customisation is handed to FeedbackAPI as a plain string map of setting names to
        // values.
        Map<String, String> setting = new HashMap<String, String>();
        // 设置bar的背景颜色
        setting.put("themeColor", "#282828");
        // 设置用户头像
        setting.put("toAvatar", "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1465347027&di=319bcf44008044d4bf316949ae7017c7&src=http://www.qq745.com/uploads/allimg/150120/1-1501200J421-50.jpg");
        FeedbackAPI.setUICustomInfo(setting);

        // 设置开发者定制扩展字段
        JSONObject extrJsonObject = new JSONObject();
        // A failed put is swallowed, so setAppExtInfo still gets whatever fields were set.
        try {
            extrJsonObject.put("test", new String("测试内容"));
            extrJsonObject.put("testNum", 2);
        } catch (JSONException e) {
        }
        FeedbackAPI.setAppExtInfo(extrJsonObject);
    }

    private void findViews() {
        titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
        feedBackNewIv = (ImageView) findViewById(R.id.act_setting_feedback_new_msg_iv);

    }

    private void addListeners() {
        titleBarLeftTv.setOnClickListener(this);
    }

    private void initViews() {
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText(R.string.setting);
    }

    private void getUnReadFeedbackCount() {

    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so only that case acts.
        switch (v.getId()) {
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;

            default:
                break;
        }
    }

    public void newMessageNotify(View view) {
        startActivity(new Intent(SettingActivity.this, MessageSettingActivity.class));
    }

    public void helpAndFeedback(View view) {
        FeedbackAPI.openFeedbackActivity(context);
        // The flag is cleared as the feedback screen opens, so onResume hides the badge on return.
        app.setHasFeedbackMsg(false);
    }

    public void aboutLorveto(View view) {
        startActivity(new Intent(SettingActivity.this, AboutMtActivity.class));
    }

    public void common(View view) {
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, PAWebViewActivity.class);
        // The page to show is passed to PAWebViewActivity in the "webview_url" extra; privacy
        // below works the same way.
        intent.putExtra("webview_url", "http://site.appvendor.example/mservice/index.jhtml");
        startActivity(intent);
    }

    public void privacy(View view) {
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, PAWebViewActivity.class);
        intent.putExtra("webview_url", "http://site.appvendor.example/mprivacy/index.jhtml");
        startActivity(intent);
    }

    public void quitLogin(View view) {
        // Logout runs before RESULT_OK is set and the screen finishes.
        AccountManager.getInstance().logout();
        setResult(Activity.RESULT_OK);
        finish();
    }

}
