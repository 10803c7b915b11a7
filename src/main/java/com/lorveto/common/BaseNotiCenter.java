/*
 * Lazy singleton holding the app context, the notification manager and a factory for preset
 * builders; the holder class builds it on the first getInstance(), so App.onCreate must have set
 * the context by then.
 */
package com.lorveto.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class BaseNotiCenter {

    protected Context context = App.getContext();

    private static class InstanceHolder {
        private static BaseNotiCenter instance = new BaseNotiCenter();
    }

    public static BaseNotiCenter getInstance() {
        return InstanceHolder.instance;
    }

    protected BaseNotiCenter() {
    }

    protected NotificationCompat.Builder builder;
    /**
     * Uses context, so it must stay declared after that field.
     */
    protected NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


    protected NotificationCompat.Builder getBuilder() {
        return new NotificationCompat.Builder(context).setSmallIcon(R.drawable.push).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
    }
}
