/*
 * Public-field goods category with a numeric id and a display name, printed by toString.
 */
package com.quadania.pa.model;

public class GoodsCategory {
    public int id;
    public String categoryName;

    @Override
    public String toString() {
        return "GoodsCategory{" +
                "id=" + id +
                ", categoryName='" + categoryName + '\'' +
                '}';
    }
}
