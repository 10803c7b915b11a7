/*
 * Dispatches push SDK broadcasts by their action code. A client id is stored as the push token
 * through UsageHelper. A message payload is parsed as JSON into a push value and shown by
 * PANotiCenter, but only when the new-message setting in preferences is on or has never been set.
 */
package com.quadania.pa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushConsts;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.utils.SPUtils;
import com.quadania.pa.events.PushMsgEvent;

/**
 * 个推广播：clientid 作为推送 token，透传消息（预约提醒）在开启新消息通知时显示通知
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Action codes other than the two handled here are ignored.
        switch (bundle.getInt(PushConsts.CMD_ACTION)) {
            case PushConsts.GET_CLIENTID:
                UsageHelper.setPushToken(bundle.getString(PushConsts.KEY_CLIENT_ID));
                break;
            case PushConsts.GET_MSG_DATA:
                // The default is true, so notifications show until the user turns the setting off.
                if (SPUtils.getBoolen("com.quadania.pa.pre_setting", "com.quadania.pa.pre_setting.new_msg_notify", true)) {
                    byte[] payload = bundle.getByteArray(PushConsts.KEY_PAYLOAD);
                    PushMsgEvent.PushValue v = null;
                    try {
                        // Malformed JSON is logged and leaves v null, so no notification is shown
                        // for it.
                        v = new Gson().fromJson(payload == null ? "" : new String(payload), PushMsgEvent.PushValue.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (v != null) {
                        new PANotiCenter().showPushNoti(new PushMsgEvent(v));
                    }
                }
                break;
            default:
                break;
        }
    }
}
