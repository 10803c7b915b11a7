/*
 * A filter tag holding an id and a name, fixed at construction. Only the name has a getter; the id
 * appears in toString.
 */
package com.quadania.pa.model.notuse;

/**
 * 筛选标签
 */
public class TagItem {
    private String id;
    private String name;

    public TagItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "TagItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
