/*
 * Holds one process-wide reservation list, created lazily through a holder class. setReserveList
 * replaces the contents of that same list instance, so any reference taken from getReserveList
 * sees later updates.
 */
package com.quadania.pa;

import com.quadania.pa.model.Reserve;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历当前加载的预约
 */
public class ReserveHelper {
    private ReserveHelper() {}

    public static ReserveHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static ReserveHelper instance = new ReserveHelper();
    }

    private List<Reserve> reserveList = new ArrayList<Reserve>();

    public List<Reserve> getReserveList() {
        return reserveList;
    }

    /**
     * A null argument simply empties the list.
     */
    public void setReserveList(List<Reserve> list) {
        reserveList.clear();
        if (list != null) {
            reserveList.addAll(list);
        }
    }

    public void clearReserveList() {
        reserveList.clear();
    }
}
