/*
 * Answers connectivity questions by asking the system ConnectivityManager, fetched from the shared
 * Context on each call, so no state is kept between calls. Each method reads a different
 * NetworkInfo, whether all networks, the active one, or the one for a fixed type. It reduces that
 * to a boolean, an int type or a NetType. Only isNetworkConnected has a side effect: it shows a
 * toast when there is no active network.
 */
package com.lorveto.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lorveto.common.App;

/**
 * 网络设置工具类。<br>
 * Mobile下注意apn的wap与net中接口的是否能转发的差别
 */
public class NetWorkUtils extends BaseUtils {

    /**
     * 判断设备是否有处于已连接状态的网络
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager mgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true as soon as any network is in the CONNECTED state; a null array or none
        // connected gives false.
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测网络(wifi & mobile)是否连接
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        boolean canNet = true;
        if (mNetworkInfo != null) {
            canNet = mNetworkInfo.isAvailable();
        } else {
            // The toast appears on every call that finds no active network, so code that polls
            // this method shows it repeatedly.
            App.getApp().toast("当前没有网络连接");
            canNet = false;
        }
        return canNet;
    }

    /**
     * 判断WIFI是否可用
     */
    public static boolean isWifiConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo != null) {
            // WIFI is judged by isConnected here, while isMobileConnected below uses isAvailable,
            // which does not require an established connection.
            return mWiFiNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * 判断移动数据是否打开
     */
    public static boolean isMobileConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobileNetworkInfo != null) {
            return mMobileNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 判断连接类型： -1-未连接网络，ConnectivityManager.TYPE_WIFI:1, ConnectivityManager.TYPE_MOBILE:0
     */
    public static int getConnectedType() {
        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connMgr.getActiveNetworkInfo();
        // An active network that is not available is treated like no network and gives -1;
        // otherwise the system type value is returned unchanged, for example 1 for WIFI.
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            return mNetworkInfo.getType();
        }
        return -1;
    }

    /**
     * 获取网络类型
     */
    public static NetType getAPNType() {
        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        NetType netType = null;
        if (networkInfo == null) {
            netType = NetType.NONE;
        } else {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                // The extra info, compared without case, must equal cmnet to give CMNET; an empty
                // or different value gives CMWAP.
                if (!TextUtils.isEmpty(networkInfo.getExtraInfo()) && networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
                    netType = NetType.CMNET;
                } else {
                    netType = NetType.CMWAP;
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = NetType.WIFI;
            } else {
                // Types other than mobile and WIFI are reported as NONE, the same as having no
                // network.
                netType = NetType.NONE;
            }
        }
        return netType;
    }
}
