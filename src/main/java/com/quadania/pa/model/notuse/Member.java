/*
 * A member item whose name, phone and photo strings are set once in the constructor and read
 * through getters. No field is checked, formatted or parsed here.
 */
package com.quadania.pa.model.notuse;

/**
 * 会员
 */
public class Member {
    private String name;
    private String phone;
    private String photo;

    public Member(String name, String phone, String photo) {
        this.name = name;
        this.phone = phone;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    @Override
    public String toString() {
        return "Member{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", photo='" + photo + '\'' +
                '}';
    }
}
