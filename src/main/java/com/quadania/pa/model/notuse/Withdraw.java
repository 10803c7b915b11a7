/*
 * A withdrawal record fixed at construction, with money kept as a string and category as an int
 * flag. datetime has no getter and appears only in toString.
 */
package com.quadania.pa.model.notuse;

/**
 * 提现记录
 */
public class Withdraw {
    private String datetime;
    /** 1: 收入, 其他: 支出 */
    private int category;
    private String money;
    private String remark;

    public Withdraw(String datetime, int category, String money, String remark) {
        this.datetime = datetime;
        this.category = category;
        this.money = money;
        this.remark = remark;
    }

    public int getCategory() {
        return category;
    }

    public String getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        return "Withdraw{" +
                "datetime='" + datetime + '\'' +
                ", category=" + category +
                ", money='" + money + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
