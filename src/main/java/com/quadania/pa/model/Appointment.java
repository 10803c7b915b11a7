/*
 * Mutable appointment record collecting the member, chosen goods, start and end times, a remark
 * and a reminder made of a count and a unit, each reached through getters and setters. The
 * reminder unit is stored as the Chinese unit name and is translated to a short English code only
 * on read, while getNotifyUnitName and toString give the stored name.
 */
package com.quadania.pa.model;

import java.util.List;

public class Appointment {

	private Member member;
	private List<Goods> productList;
	private AppointmentDatetime startDatetime;
	private AppointmentDatetime endDatetime;
	private String remark;
	private String notifyNum;
	private String notifyUnit;

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public List<Goods> getProductList() {
		return productList;
	}

	public void setProductList(List<Goods> productList) {
		this.productList = productList;
	}

	public AppointmentDatetime getStartDatetime() {
		return startDatetime;
	}

	public void setStartDatetime(AppointmentDatetime startDatetime) {
		this.startDatetime = startDatetime;
	}

	public AppointmentDatetime getEndDatetime() {
		return endDatetime;
	}

	public void setEndDatetime(AppointmentDatetime endDatetime) {
		this.endDatetime = endDatetime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getNotifyNum() {
		return notifyNum;
	}

	public void setNotifyNum(String notifyNum) {
		this.notifyNum = notifyNum;
	}

	public String getNotifyUnit() {
        // notifyUnit must be set before this call since equals is invoked on it; 分钟, 小时, 天 and 周
        // map to min, hour, day and week, so 小时 returns hour, and any other name returns an empty
        // string.
        return  notifyUnit.equals("分钟") ? "min":
                notifyUnit.equals("小时") ? "hour":
                notifyUnit.equals("天") ? "day":
                notifyUnit.equals("周") ? "week":"";
	}

    public String getNotifyUnitName(){
        return notifyUnit;
    }

	public void setNotifyUnit(String notifyUnit) {
		this.notifyUnit = notifyUnit;
	}

	@Override
	public String toString() {
		return "Appointment{" +
				"member=" + member +
				", productList=" + productList +
				", startDatetime=" + startDatetime +
				", endDatetime=" + endDatetime +
				", remark='" + remark + '\'' +
				", notifyNum='" + notifyNum + '\'' +
				", notifyUnit='" + notifyUnit + '\'' +
				'}';
	}
}
