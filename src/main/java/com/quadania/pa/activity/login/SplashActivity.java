/*
 * Launch screen that waits for app data to be ready, tries an automatic login, and then routes to
 * the guide, login or home screen. Readiness arrives either as an AppDataInitedEvent or through
 * mHandler polling isAppDataInited every 200 ms, starting 3 s after launch; both paths call
 * onAppDataInited. Navigation goes through mHandler messages, which are held back until at least 2
 * s have passed since startPageTime. The guide and login screens are started for a result, and
 * onActivityResult re-enters dispatchUI to pick the next step.
 */
package com.quadania.pa.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorveto.common.App;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.utils.IntentEx;
import com.lorveto.common.utils.SPUtils;
import com.lorveto.common.widget.Shimmer;
import com.lorveto.common.widget.ShimmerTextView;
import com.quadania.pa.R;
import com.quadania.pa.activity.HomeActivity;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.events.AppDataInitedEvent;
import com.quadania.pa.events.PushMsgEvent;
import com.quadania.pa.network.account.AccountManager;
import com.quadania.pa.network.account.AutoLoginEvent;

import de.greenrobot.event.EventBus;

public class SplashActivity extends PABaseActivity {
    /**
     * Handler message codes; GO_GUIDE and GO_LOGIN also serve as the request codes matched in
     * onActivityResult.
     */
    private final int CHECK_APP_INIT = 1000;
    private final int GO_GUIDE = 1001;
    private final int GO_LOGIN = 1002;
    private final int GO_MAIN = 1003;

    private Shimmer shimmer;

    /**
     * 进入首页的代码
     */
    private int pushEventCode;
    /**
     * 推送消息
     */
    private PushMsgEvent pushEvent;
    /**
     * 图片播放之前时间
     */
    private long startPageTime;

    /**
     * Cleared by onAppDataInited, which stops the polling loop whichever path reported readiness
     * first.
     */
    private boolean isWaitAppDataInit = true;
    /**
     * Set false after a successful auto login or a RESULT_OK from the login screen, which switches
     * dispatchUI to the home screen.
     */
    private boolean isToLoginUI = true;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While data is not ready, re-checks in 200 ms. A CHECK_APP_INIT that arrives after
            // the flag is cleared falls to the navigation branch, where no case matches it.
            if (CHECK_APP_INIT == msg.what && isWaitAppDataInit) {
                if ((App.getApp()).isAppDataInited) {
                    onAppDataInited();
                } else {
                    sendEmptyMessageDelayed(CHECK_APP_INIT, 200);
                }
            } else {
                // Keeps the splash up for at least 2000 ms: a GO_MAIN sent 500 ms after start is
                // re-sent with a 1500 ms delay. A copy is sent because the looper recycles the
                // original message once this handler returns.
                long elapsed = System.currentTimeMillis() - startPageTime;
                if (elapsed < 2000) {
                    Message newMsg = obtainMessage();
                    newMsg.copyFrom(msg);
                    sendMessageDelayed(newMsg, 2000 - elapsed);
                } else {
                    switch (msg.what) {
                        case GO_GUIDE:
                            goGuide();
                            break;
                        case GO_LOGIN:
                            goLogin();
                            break;
                        case GO_MAIN:
                            goMain();
                            break;
                    }
                    super.handleMessage(msg);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        init();
        showSplash();

        initAppData();

        // A non-zero key marks a launch from a push. The event is fetched only when an access
        // token exists, but pushEventCode keeps the key either way, so goMain forwards it with
        // whatever pushEvent holds.
        pushEventCode = getIntent().getIntExtra("pushEvent", 0);
        if (pushEventCode != 0) {
            if (app.getAccount() != null && !TextUtils.isEmpty(app.getAccount().getAccessToken())) {
                pushEvent = (PushMsgEvent) IntentEx.get(pushEventCode);
            } else {
                showToast("您尚未登录，请登录后在消息中心查看");
            }
        }

    }

    private void init()
    {
    	// When no user agent has been saved yet, one is created with the id "1" before any login.
    	String agent = SPUtils.getString("userAgent", "userAgent", "");
        if (TextUtils.isEmpty(agent)) {
            app.createHttpUserLoginAgent("1");
        }

        // startPageTime is the base for the handler's 2 s minimum display time.
        startPageTime = System.currentTimeMillis();
        EventBus.getDefault().register(this);
    }

    private void showSplash() {
        // title
        ShimmerTextView myShimmerTextView = (ShimmerTextView) findViewById(R.id.act_splash_name_tv);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.splash);
        myShimmerTextView.startAnimation(animation);
        shimmer = new Shimmer();
        shimmer.start(myShimmerTextView);
    }

    private void initAppData() {
        // The first readiness poll waits 3 s; an earlier AppDataInitedEvent can start routing
        // sooner.
        mHandler.sendEmptyMessageDelayed(CHECK_APP_INIT, 3000);
    }

    private void dispatchUI() {
        // First-open is checked, the app is marked as opened, and the check runs again. The guide
        // is sent only if isAppFirstOpen still reports true after setAppOpened.
        if (UsageHelper.isAppFirstOpen()) {
            UsageHelper.setAppOpened();
        }

        if (!UsageHelper.isAppFirstOpen()) {
            // Routes to the login screen unless a login has already succeeded during this launch.
            if (isToLoginUI) {
                mHandler.sendEmptyMessage(GO_LOGIN);
            } else {
                mHandler.sendEmptyMessage(GO_MAIN);
            }
        } else {
            //调整首次启动时是否显示引导页
            mHandler.sendEmptyMessage(GO_GUIDE);
        }
    }

    private void goMain() {
        Intent intent = new Intent(this, HomeActivity.class);
        if (pushEventCode != 0) {
            intent.putExtra("pushEvent", pushEventCode);
            // Stores the push event in IntentEx again under the same key, so HomeActivity can look
            // it up from the extra.
            IntentEx.put(pushEventCode, pushEvent);
        }
        startActivity(intent);
        finish();
    }

    private void goGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivityForResult(intent, GO_GUIDE);
    }

    private void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, GO_LOGIN);
    }

    private void onAppDataInited() {
        isWaitAppDataInit = false;
        // When an account exists, the request is sent and routing waits for AutoLoginEvent;
        // otherwise routing starts at once.
        if (!autoLogin()) {
            dispatchUI();
        }
    }

    private boolean autoLogin() {
        boolean requested = false;
        // A request is sent whenever a stored account exists, using its stored access token and
        // the saved push token.
        if (app.getAccount() != null) {
            AccountManager.getInstance().autoLogin(app.getAccount().getAccessToken(),
                    UsageHelper.getPushToken());
            requested = true;
        }

        return requested;
    }

    @Override
    protected void onDestroy() {
        if (shimmer != null) {
            shimmer.cancel();
        }
        // Drops pending poll and navigation messages so none of them run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routing continues after the guide whatever its result. After the login screen it
        // continues only on RESULT_OK; any other result finishes the splash.
        if (GO_GUIDE == requestCode) {
            UsageHelper.setAppOpened();
            dispatchUI();
        } else if (GO_LOGIN == requestCode && resultCode == RESULT_OK) {
            isToLoginUI = false;
            dispatchUI();
        } else {
            finish();
        }
    }

    public void onEventMainThread(AppDataInitedEvent event) {
        onAppDataInited();
    }

    public void onEventMainThread(AutoLoginEvent event) {
        // A failed auto login still routes, but isToLoginUI stays true, so the login screen is
        // shown.
        if (event.status == 0) {
            isToLoginUI = false;
            app.createHttpUserLoginAgent(app.getAccount().getUserId());
        }
        dispatchUI();
    }


}
