/*
 * A points record fixed at construction. value and datetime are plain strings, and category is an
 * int flag. datetime has no getter and appears only in toString.
 */
package com.quadania.pa.model.notuse;

/**
 * 积分记录
 */
public class Integral {
    private String value;
    private String description;
    private String datetime;
    /** 1: 充入, 其他: 支出 */
    private int category;

    public Integral(String value, String description, String datetime, int category) {
        this.value = value;
        this.description = description;
        this.datetime = datetime;
        this.category = category;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the raw flag. Callers compare it with 1 themselves, so 0, negative values and any
     * other number all fall into the second case.
     */
    public int getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "Integral{" +
                "value='" + value + '\'' +
                ", description='" + description + '\'' +
                ", datetime='" + datetime + '\'' +
                ", category=" + category +
                '}';
    }
}
