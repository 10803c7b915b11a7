// Stand-in for the Alibaba feedback SDK (not served by any registry). The feedback screen is the
// service's own part: this plain stand-in opens nothing and has no unread feedback.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.feedback.util.IWxCallback;

import org.json.JSONObject;

import java.util.Map;

public class FeedbackAPI {

    public static void initAnnoy(Application application, String appKey) {
    }

    public static void setUICustomInfo(Map<String, String> info) {
    }

    public static void setAppExtInfo(JSONObject info) {
    }

    public static void openFeedbackActivity(Context context) {
    }

    public static void getFeedbackUnreadCount(Context context, String title, IWxCallback callback) {
        callback.onSuccess(0);
    }
}
