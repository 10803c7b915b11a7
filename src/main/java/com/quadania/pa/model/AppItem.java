/*
 * Plain data holder for an app entry with id, name, icon, render type and parameter string, all
 * public and printed by toString.
 */
package com.quadania.pa.model;

public class AppItem {
    public int id;
    public String name;
    public String icon;
    public String renderType;
    public String params;

    @Override
    public String toString() {
        return "AppItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", renderType='" + renderType + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
