/*
 * Public-field product record with id, number, name, image, price and category id.
 */
package com.quadania.pa.model;

public class Goods  implements Cloneable{
    public String goodsId;
    public String goodsNo;
    public String goodsName;
    public String goodsImage;
    public float price;
    public int categoryId;

    @Override
    public String toString() {
        return "Goods{" +
                "goodsId=" + goodsId +
                ", goodsNo='" + goodsNo + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsImage='" + goodsImage + '\'' +
                ", price=" + price +
                ", categoryId=" + categoryId +
                '}';
    }

    @Override
    public Goods clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow field-by-field copy; the fields are strings and primitives,
        // so reassigning a field on the copy leaves the original unchanged.
        return (Goods)super.clone();
    }
}
