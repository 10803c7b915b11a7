// Stand-in for the Getui push SDK's PushConsts (the SDK is not served by any registry): only the keys
// of the push service's broadcast that this app's receiver reads. No push service runs here.
package com.igexin.sdk;

public class PushConsts {

    public static final String CMD_ACTION = "action";

    public static final int GET_MSG_DATA = 1;

    public static final int GET_CLIENTID = 2;

    public static final String KEY_PAYLOAD = "payload";

    public static final String KEY_CLIENT_ID = "clientid";
}
