/*
 * A coupon value set once through the constructor and never changed. money and expired are kept as
 * the strings received, so any parsing or formatting of amounts and dates is left to the caller.
 */
package com.quadania.pa.model.notuse;

/**
 * 优惠券
 */
public class Coupon {
    /**
     * id is exposed only through toString.
     */
    private String id;
    private String title;
    private String money;
    private String expired;

    public Coupon(String id, String title, String money, String expired) {
        this.id = id;
        this.title = title;
        this.money = money;
        this.expired = expired;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getExpired() {
        return expired;
    }

    @Override
    public String toString() {
        return "Coupon{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", money='" + money + '\'' +
                ", expired='" + expired + '\'' +
                '}';
    }
}
