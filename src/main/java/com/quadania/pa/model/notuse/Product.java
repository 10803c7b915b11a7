/*
 * A checkout product whose id, name, price and image are fixed at construction, while callers read
 * and write the public count directly. price is a string, so sums are computed elsewhere.
 */
package com.quadania.pa.model.notuse;

/**
 * 收银商品
 */
public class Product implements Cloneable {
    private int id;
    private String name;
    private String price;
    private String img;
    /** 收银数量 */
    public int count;

    public Product(int id, String name, String price, String img) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.img = img;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

    /**
     * Narrows the return type to Product so callers need no cast. Because the class implements
     * Cloneable, super.clone copies every field, and the copy gets its own count.
     */
    @Override
    public Product clone() throws CloneNotSupportedException {
        return (Product) super.clone();
    }

    @Override
    public String toString() {
        return "Product{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", img='" + img + '\'' +
                ", count=" + count +
                '}';
    }
}
