/*
 * Posts a reminder notification for a push event. The event is parked in IntentEx under its
 * hashCode, and that same code serves as the extra, the PendingIntent request code and the
 * notification id.
 */
package com.quadania.pa;

import android.app.PendingIntent;
import android.content.Intent;

import com.lorveto.common.BaseNotiCenter;
import com.lorveto.common.utils.IntentEx;
import com.quadania.pa.activity.login.SplashActivity;
import com.quadania.pa.events.PushMsgEvent;

/**
 * 预约提醒通知：点击后经启动页进入首页并弹出推送对话框
 */
public class PANotiCenter extends BaseNotiCenter {

    public void showPushNoti(PushMsgEvent event) {
        int pushEventCode = event.hashCode();
        IntentEx.put(pushEventCode, event);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("pushEvent", pushEventCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A per-event request code keeps the PendingIntents of different events apart, and
        // FLAG_UPDATE_CURRENT replaces the extras when a code is reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushEventCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder = getBuilder().setContentTitle("预约提醒").setContentText(event.v.time + " " + event.v.goodsInfo)
                .setContentIntent(pendingIntent);
        // Posting again with the same code replaces the earlier notification.
        manager.notify(pushEventCode, builder.build());
    }
}
