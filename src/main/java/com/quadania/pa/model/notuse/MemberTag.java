/*
 * A tag holding an id and a name, both fixed at construction. Only the name has a getter; the id
 * shows up in toString.
 */
package com.quadania.pa.model.notuse;

/**
 * 会员标签
 */
public class MemberTag {
    private String id;
    private String name;

    public MemberTag(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "MemberTag{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
