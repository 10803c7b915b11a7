/*
 * Public-field record of one reservation's details: member name, mobile and id, status, begin and
 * end time strings, remark, goods text and ids, the reminder flag with its amount and unit, and
 * the operator. Field names are kept as they stand, such as reverveStatus, and toString prints
 * every field, quoting all but isNotified.
 */
package com.quadania.pa.model;

public class ReserveDetail {
    public String id;
    public String realName;
    public String mobile;
    public String memberId;
    public String reverveStatus;
    public String beginTime;
    public String endTime;
    public String remark;
    public String goodsInfo;
    public String goodsIds;
    public boolean isNotified;
    public String notifySec;
    public String notifyUnit;
    public String operator;

    @Override
    public String toString() {
        return "ReserveDetail{" +
                "id='" + id + '\'' +
                ", realName='" + realName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", memberId='" + memberId + '\'' +
                ", reverveStatus='" + reverveStatus + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", remark='" + remark + '\'' +
                ", goodsInfo='" + goodsInfo + '\'' +
                ", goodsIds='" + goodsIds + '\'' +
                ", isNotified=" + isNotified +
                ", notifySec='" + notifySec + '\'' +
                ", notifyUnit='" + notifyUnit + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }
}
