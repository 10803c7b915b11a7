/*
 * Reads the app version code through SystemUtils and does nothing with the returned value.
 */
package com.quadania.pa;

import com.lorveto.common.utils.SystemUtils;

public class AppUpdateHandler {
    public static void handleAppUpdate() {
        SystemUtils.getAppVersionCode();
    }
}
