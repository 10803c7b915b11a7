/*
 * Login screen that validates the phone and password fields, calls AccountManager.login, and waits
 * for a LoginEvent delivered through EventBus on the main thread. EventBus registration happens in
 * init and is undone in onDestroy. On success it creates the login agent, saves the entered name
 * for next time, and then either opens HomeActivity or returns RESULT_OK, depending on the quit
 * extra. Back exits the whole app. The register and forgot-password handlers open fixed pages in
 * PAWebViewActivity.
 */
package com.quadania.pa.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorveto.common.App;
import com.lorveto.common.utils.PicassoRoundedTransformation;
import com.lorveto.common.utils.SPUtils;
import com.quadania.pa.R;
import com.quadania.pa.activity.HomeActivity;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.activity.PAWebViewActivity;
import com.quadania.pa.network.account.AccountManager;
import com.quadania.pa.network.account.LoginEvent;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class LoginActivity extends PABaseActivity {

    private EditText userNameEdt, passwordEdt;
    private ImageView photoIv;

    /**
     * True when launched with the quit_login extra; it decides where a successful login leads.
     */
    private boolean isFromQuit;

    /**
     * hidePass flips this after each toggle; because it starts true, the first tap shows the
     * password as plain text.
     */
    private boolean isHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        init();
        findViews();
        addListeners();
        initViews();

    }

    private void init() {
        isFromQuit = getIntent().getBooleanExtra("com.quadania.pa.quit_login", false);

        // Registers before any login call can be made, so the LoginEvent reply has a receiver;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void findViews() {
        userNameEdt = (EditText) findViewById(R.id.act_login_username_edt);
        passwordEdt = (EditText) findViewById(R.id.act_login_password_edt);
        photoIv = (ImageView) findViewById(R.id.act_login_photo_iv);

    }

    private void addListeners() {

    }

    private void initViews() {
        // The avatar and the remembered name are filled only when a stored account has a non-empty
        // head image. Without one, the name field stays empty even if a number was saved.
        if (app.getAccount() != null && !TextUtils.isEmpty(app.getAccount().getHeadImage())) {

            // The image URL is the account's base prefix followed by the head image path, loaded
            // at 128x128, centre-cropped and rounded.
            Picasso.with(app).load(app.getAccount().getpUrl() + app.getAccount().getHeadImage())
                    .resize(128, 128)
                    .centerCrop()
                    .transform(new PicassoRoundedTransformation(10, 0))
                    .into(photoIv);

            // Reads the number that onEventMainThread saved after the last successful login.
            String name = SPUtils.getString("com.quadania.pa.pre_accountInfo",
                    "com.quadania.pa.pre_accountInfo.mobile",
                    "");
            if (!TextUtils.isEmpty(name)) {
                userNameEdt.setText(name);
            }
        }

    }

    public void login(View view) {
        if (checkInput()) {
            showProgress(true);
            // When login returns false, the progress is dismissed here at once. When it returns
            // true, the progress stays up until onEventMainThread calls disProgress.
            if (!AccountManager.getInstance().login(userNameEdt.getText().toString().trim(), passwordEdt.getText().toString().trim())) {
                disProgress();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes back on key down and exits the app rather than only finishing this activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            App.getApp().exitApp();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * The checks run in order and only the first failure shows a toast: empty name, name shorter
     * than the user_phone_max_length integer, empty password, then password shorter than
     * user_password_min_length. Both values are trimmed first, so input of only spaces counts as
     * empty.
     */
    private boolean checkInput() {
        boolean result = false;
        String user = userNameEdt.getText().toString().trim();
        String pass = passwordEdt.getText().toString().trim();

        if (TextUtils.isEmpty(user)) {
        	app.toast( R.string.login_cellphone_input_hint);
        } else if (user.length() < getResources().getInteger(R.integer.user_phone_max_length)) {
        	app.toast( R.string.login_cellphone_validate_input_hint);

        } else if (TextUtils.isEmpty(pass)) {
        	app.toast( R.string.login_password_input_hint);

        } else if (pass.length() < getResources().getInteger(R.integer.user_password_min_length)) {
        	app.toast( R.string.login_password_input_tips);

        } else {
            result = true;

        }
        return result;
    }

    /**
     * A non-zero status only dismisses the progress and leaves the user on this screen.
     */
    public void onEventMainThread(LoginEvent event) {
        disProgress();
        if (event.status == 0) {
            // Builds the login agent from the user id of the account that app holds after a
            // successful login.
            app.createHttpUserLoginAgent(app.getAccount().getUserId());
            SPUtils.putString("com.quadania.pa.pre_accountInfo", "com.quadania.pa.pre_accountInfo.mobile",
                    userNameEdt.getText().toString().trim());

            // With the quit extra, this screen starts HomeActivity itself. Otherwise it reports
            // RESULT_OK to the caller, such as SplashActivity, which starts it for a result.
            if (isFromQuit) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public void regist(View view) {
        Intent intent = new Intent();
        intent.setClass(this, PAWebViewActivity.class);
        intent.putExtra("webview_url", "https://web.sales-portal.example/xcrm-web/account/v_register?_from=app");
        startActivity(intent);
    }

    public void forgetPassword(View view) {
        Intent intent = new Intent();
        intent.setClass(this, PAWebViewActivity.class);
        intent.putExtra("webview_url", "https://web.sales-portal.example/xcrm-web/account/v_forgotPassword?_from=app");
        startActivity(intent);
    }

    /**
     * Swaps the field between plain and masked text and mirrors the new state in the toggle view's
     * selected flag.
     */
    public void hidePass(View view) {
        if (isHidden) {
            passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            view.setSelected(true);
        } else {
            passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            view.setSelected(false);
        }
        isHidden = !isHidden;
        passwordEdt.postInvalidate();
        // Puts the cursor back at the end of the text after the transformation is swapped.
        CharSequence charSequence = passwordEdt.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }


}
