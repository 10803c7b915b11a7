/*
 * Public-field reservation summary with id, goods text, begin and end times as strings and a
 * status code.
 */
package com.quadania.pa.model;

import android.text.TextUtils;

public class Reserve {

    public String reserveId;
    public String goodsInfo;
    public String beginTime;
    public String endTime;
    public String status;

    @Override
    public String toString() {
        return "Reserve{" +
                "reserveId='" + reserveId + '\'' +
                ", goodsInfo='" + goodsInfo + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getStatusName(){
        // Null or empty status and any unlisted code give an empty label; the four listed codes
        // map to pending confirmation, confirmed, rejected and cancelled in Chinese.
        return TextUtils.isEmpty(status) ? "" :
                status.equals("S_YYZT_DQR") ? "待确认" :
                status.equals("S_YYZT_YQR") ? "已确认" :
                status.equals("S_YYZT_YJJ") ? "已拒绝" :
                status.equals("S_YYZT_YQX") ? "已取消" :"";
    }
}
