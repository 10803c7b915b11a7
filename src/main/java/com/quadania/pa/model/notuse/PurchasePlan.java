/*
 * A plan entry holding an image, a title, a count and an int state, all set in the constructor.
 * Getters expose title, count and state, and img appears only in toString. No meaning is given to
 * state values here.
 */
package com.quadania.pa.model.notuse;

/**
 * 采购计划
 */
public class PurchasePlan {
    private String img;
    private String title;
    private int count;
    private int state;

    public PurchasePlan(String img, String title, int count, int state) {
        this.img = img;
        this.title = title;
        this.count = count;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "PurchasePlan{" +
                "img='" + img + '\'' +
                ", title='" + title + '\'' +
                ", count=" + count +
                ", state=" + state +
                '}';
    }
}
