// Stand-in for the Alibaba feedback SDK's callback interface (the SDK is not served by any registry).
package com.alibaba.sdk.android.feedback.util;

public interface IWxCallback {

    void onSuccess(Object... objects);

    void onError(int code, String info);

    void onProgress(int progress);
}
