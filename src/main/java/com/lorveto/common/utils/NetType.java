/*
 * Connection kinds that NetWorkUtils.getAPNType maps the active network to.
 */
package com.lorveto.common.utils;

public enum  NetType {
    WIFI,CMNET,CMWAP,NONE
}
