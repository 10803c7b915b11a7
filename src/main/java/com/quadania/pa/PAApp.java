package com.quadania.pa;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.igexin.sdk.PushManager;
import com.lorveto.common.App;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.utils.NetWorkUtils;
import com.lorveto.common.utils.SystemUtils;
import com.quadania.pa.events.AppDataInitedEvent;
import com.quadania.pa.model.Account;
import com.quadania.pa.network.account.AutoLoginEvent;
import com.quadania.pa.network.account.LoginEvent;
import com.quadania.pa.network.app.AppBaseOptEvent;
import com.quadania.pa.network.app.AppManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class PAApp extends App {
    private Account account;

    @Override
    public void onCreate() {
        super.onCreate();
        COMMON_DEBUG = false;
        MobclickAgent.setDebugMode(false);//关闭 umeng 数据采集的 debug 模式
        // Push, event bus, feedback and data loading are set up only when isMyProcess is set.
        if (isMyProcess){
            PushManager.getInstance().initialize(this.getApplicationContext());
            EventBus.getDefault().register(this);
            FeedbackAPI.initAnnoy(this,"YOUR_FEEDBACK_APP_KEY");
            initAsync();
        }
    }

    private void initAsync() {
        // Storage is read off the main thread. Completion is signalled by AppDataInitedEvent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UsageHelper.loadAll();
                account = AccountHelper.loadSavedAccount();
                EventBus.getDefault().post(new AppDataInitedEvent());
            }
        }).start();
    }

    public Account getAccount() {
        // Before the background load finishes, this reads storage directly and does not cache the
        // result. It may return null.
        return account != null ? account : AccountHelper.loadSavedAccount();
    }

    public void setAccount(Account account) {
        this.account = account;
        // With null, the field is cleared but storage is kept, so getAccount then falls back to
        // the saved account.
        AccountHelper.saveAccountInfo(account);
    }

    /**
     * Methods named onEventMainThread are delivered on the main thread by EventBus.
     */
    public void onEventMainThread(AppDataInitedEvent event) {
        isAppDataInited = true;
    }

    public void onEventMainThread(LoginEvent event) {
        // A status of 0 is treated as success.
        if (event.status == 0) {
            baseOpt();
        }
    }

    public void onEventMainThread(AutoLoginEvent event) {
        if (event.status == 0) {
            baseOpt();
        }
    }

    public void baseOpt() {
        // Uses the field, not getAccount, so nothing is sent until an account has been loaded or
        // set.
        if (account != null) {
            AppManager.getInstance().appBaseOpt(SystemUtils.getAppVersion(), UsageHelper.getPushToken(), "android", account.getSessionId());
        }
    }

    private boolean hasFeedbackMsg = false;
    public void onEventMainThread(final AppBaseOptEvent event) {
        if (event.status == 0) {
            // The unread count is stored at once. Update details are applied only after the delay.
            unReadedCount = event.response.unReadedCount;
            getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateAppVer = event.response.appVer;
                    appDownUrl = event.response.appDownUrl;
                    forced = event.response.forced;
                    upt = event.response.upt;
                    if (isHasUpdateApp()) {
                        boolean updateDialog = forced;
                        // The dialog appears when the update is forced, or on any update while on
                        // Wi-Fi.
                        if (NetWorkUtils.isWifiConnected()) updateDialog = true;
                        if (updateDialog) {
                            final Activity topActivity = PAApp.this.getResumedActivity();
                            AlertDialog.Builder builder = new AlertDialog.Builder(topActivity,  R.style.MyAlertDialogStyle);
                            builder.setTitle("新版更新");
                            // Turns escaped "\n" sequences in the text into real line breaks.
                            builder.setMessage(upt.replace("\\n","\n"));
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent updateIntent = new Intent(topActivity, UpdateService.class);
                                    // UpdateService reads the download URL from this extra key.
                                    updateIntent.putExtra("com.quadania.pa.update_app_url", appDownUrl);
                                    topActivity.startService(updateIntent);
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                }
            }, 2500);
        }
    }

    private int unReadedCount;
    private boolean forced;
    private String appDownUrl;
    private String upt;
    private String updateAppVer;

    public boolean isHasUpdateApp() {
        // Compares dotted versions part by part as integers, with missing parts taken as 0. For
        // example, "1.2" to "1.10" is newer, while "1.2" to "1.2.0" is not. A non-numeric part
        // makes parseInt throw.
        if (!TextUtils.isEmpty(updateAppVer)) {
            String[] nowVer = SystemUtils.getAppVersion().split("\\.");
            String[] updateVer = updateAppVer.split("\\.");
            for (int i = 0; i < Math.max(nowVer.length, updateVer.length); i++) {
                int now = i < nowVer.length ? Integer.parseInt(nowVer[i]) : 0;
                int update = i < updateVer.length ? Integer.parseInt(updateVer[i]) : 0;
                if (update != now) {
                    return update > now;
                }
            }
        }
        return false;
    }

    public String getUpdateAppVer() {
        return updateAppVer;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public boolean isForced() {
        return forced;
    }

    public String getUpt() {
        return upt;
    }

    public int getUnReadedCount() {
        return unReadedCount;
    }

    public void setUnReadedCount(int unReadedCount) {
        this.unReadedCount = unReadedCount;
    }

    public boolean isHasFeedbackMsg() {
        return hasFeedbackMsg;
    }

    public void setHasFeedbackMsg(boolean hasFeedbackMsg) {
        this.hasFeedbackMsg = hasFeedbackMsg;
    }
}
