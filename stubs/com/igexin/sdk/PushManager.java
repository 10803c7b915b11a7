// Stand-in for the Getui push SDK's PushManager (the SDK is not served by any registry).
// A plain stand-in written from this app's calls: no push service is contacted, so no push arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }
}
