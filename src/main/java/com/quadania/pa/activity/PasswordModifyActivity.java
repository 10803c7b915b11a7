/*
 * Lets the user change their password. The title-bar save button validates the three fields, shows
 * a progress indicator and asks AccountManager to send the request with the current session id.
 * The result comes back later as a PasswordModifyEvent over EventBus, which this activity listens
 * for from onCreate until onDestroy. A status of 0 closes the screen with a success toast; any
 * other status only hides the progress indicator.
 */
package com.quadania.pa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.network.account.AccountManager;
import com.quadania.pa.network.account.PasswordModifyEvent;

import de.greenrobot.event.EventBus;

/**
 * 修改密码
 */
public class PasswordModifyActivity extends PABaseActivity implements View.OnClickListener {
    private TextView titleBarLeftTv;
    private TextView titleBarTitleTv;
    private TextView titleBarRightTv;
    private EditText oldPasswordEdt, newPasswordEdt, repeatPasswordEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);

        // Registration comes first, so the activity is already subscribed before any request can
        // be sent and answered.
        init();
        findViews();
        addListeners();
        initViews();
    }

    private void init() {
        EventBus.getDefault().register(this);
    }

    private void findViews() {
        titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
        titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);
        oldPasswordEdt = (EditText) findViewById(R.id.act_password_modify_old_edt);
        newPasswordEdt = (EditText) findViewById(R.id.act_password_modify_new_edt);
        repeatPasswordEdt = (EditText) findViewById(R.id.act_password_modify_repeat_edt);
    }

    private void addListeners() {
        titleBarLeftTv.setOnClickListener(this);
        titleBarRightTv.setOnClickListener(this);
    }

    private void initViews() {
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText("修改密码");
        titleBarRightTv.setText(R.string.save);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with init(); without it the default EventBus would keep a
        // reference to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;

            case R.id.pa_titlebar_right_tv:
                if (checkInput()) {
                    showProgress(true);
                    // A false return means no request went out, so no event will arrive to hide
                    // the progress, and it is hidden here instead. Both values are trimmed, the
                    // same way checkInput validated them.
                    if (!AccountManager.getInstance().passwordModify(oldPasswordEdt.getText().toString().trim(),
                            newPasswordEdt.getText().toString().trim(), app.getAccount().getSessionId())) {
                        disProgress();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Checks the rules in order and toasts only the first one that fails: old password empty, old
     * too short, new empty, new too short, repeat differs from new. Every value is trimmed first.
     * For example, with a minimum of 6, "  abc12 " becomes "abc12" (5 characters) and is rejected.
     * An empty repeat field is caught by the mismatch rule.
     */
    private boolean checkInput() {
        boolean result = false;
        String oldPass = oldPasswordEdt.getText().toString().trim();
        String newPass = newPasswordEdt.getText().toString().trim();
        String repeatPass = repeatPasswordEdt.getText().toString().trim();
        int minLength = getResources().getInteger(R.integer.user_password_min_length);

        if (TextUtils.isEmpty(oldPass)) {
            app.toast("请输入原密码");
        } else if (oldPass.length() < minLength) {
            app.toast(R.string.login_password_input_tips);
        } else if (TextUtils.isEmpty(newPass)) {
            app.toast("请输入新密码");
        } else if (newPass.length() < minLength) {
            app.toast(R.string.login_password_input_tips);
        } else if (!newPass.equals(repeatPass)) {
            app.toast("两次输入的新密码不一致");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * EventBus calls this on the main thread, and the progress is hidden whatever the status.
     */
    public void onEventMainThread(PasswordModifyEvent event) {
        disProgress();
        if (event.status == 0) {
            app.toast("密码修改成功");
            finish();
        }
    }
}
