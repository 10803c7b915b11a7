/*
 * Edits the account's display name: the intent extra prefills the field, and Save trims and checks
 * the text, then asks AccountManager to update it together with the current head image and session
 * id. The outcome arrives as an AccountInfoUpdateEvent through EventBus, which this activity
 * registers for in onCreate and unregisters in onDestroy. A status of 0 closes the screen.
 */
package com.quadania.pa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.network.account.AccountInfoUpdateEvent;
import com.quadania.pa.network.account.AccountManager;

import de.greenrobot.event.EventBus;

/**
 * 修改名字
 */
public class NickModifyActivity extends PABaseActivity implements View.OnClickListener {
    private TextView titleBarLeftTv;
    private TextView titleBarTitleTv;
    private TextView titleBarRightTv;
    private EditText nickEdt;

    private String nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_modify);

        init();
        getExtraData();
        findViews();
        addListeners();
        initViews();
    }

    private void init() {
        // Registered before any request can be sent, so the reply event can't be missed.
        EventBus.getDefault().register(this);
    }

    private void getExtraData() {
        nick = getIntent().getStringExtra("com.quadania.pa.modify_nick");
    }

    private void findViews() {
        titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
        titleBarRightTv = (TextView) findViewById(R.id.pa_titlebar_right_tv);
        nickEdt = (EditText) findViewById(R.id.act_nick_modify_edt);
    }

    private void addListeners() {
        titleBarLeftTv.setOnClickListener(this);
        titleBarRightTv.setOnClickListener(this);
    }

    private void initViews() {
        titleBarLeftTv.setText(R.string.back);
        titleBarTitleTv.setText(R.string.modify_name);
        titleBarRightTv.setText(R.string.save);
        if (!TextUtils.isEmpty(nick)) {
            nickEdt.setText(nick);
            // Places the cursor after the prefilled name.
            nickEdt.setSelection(nick.length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;

            case R.id.pa_titlebar_right_tv:
                save();
                break;

            default:
                break;
        }
    }

    private void save() {
        // Trimmed so that a name made only of spaces counts as empty.
        nick = nickEdt.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            app.toast("请输入名字");
            return;
        }
        showProgress(true);
        // A false return is treated as no request having been sent, so the progress is dismissed
        // at once instead of waiting for an event.
        if (!AccountManager.getInstance().accountInfoUpdate(nick, app.getAccount().getHeadImage(), app.getAccount().getSessionId())) {
            disProgress();
        }
    }

    /**
     * EventBus calls this on the main thread. The progress is dismissed for any status, and on a
     * non-zero status the screen stays open with the text still in place.
     */
    public void onEventMainThread(AccountInfoUpdateEvent event) {
        disProgress();
        if (event.status == 0) {
            app.toast("修改成功");
            finish();
        }
    }
}
