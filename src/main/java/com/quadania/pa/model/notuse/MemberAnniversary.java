/*
 * Pairs a date string with the anniversary's name. Both are set in the constructor and never
 * changed. The date stays a string, so no parsing or range check happens here.
 */
package com.quadania.pa.model.notuse;

/**
 * 会员纪念日
 */
public class MemberAnniversary {
    private String anniversaryDate;
    private String anniversaryName;

    public MemberAnniversary(String anniversaryDate, String anniversaryName) {
        this.anniversaryDate = anniversaryDate;
        this.anniversaryName = anniversaryName;
    }

    public String getAnniversaryDate() {
        return anniversaryDate;
    }

    public String getAnniversaryName() {
        return anniversaryName;
    }

    @Override
    public String toString() {
        return "MemberAnniversary{" +
                "anniversaryDate='" + anniversaryDate + '\'' +
                ", anniversaryName='" + anniversaryName + '\'' +
                '}';
    }
}
