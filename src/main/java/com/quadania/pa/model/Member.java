/*
 * Public-field member record with id, card id, member name, nickname, head image, mobile and level
 * name, all strings; toString prints each of them quoted.
 */
package com.quadania.pa.model;

public class Member {
    public String id;
    public String cardId;
    public String memberName;
    public String nick;
    public String headImage;
    public String mobile;
    public String levelName;

    @Override
    public String toString() {
        return "Member{" +
                "id='" + id + '\'' +
                ", cardId='" + cardId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", nick='" + nick + '\'' +
                ", headImage='" + headImage + '\'' +
                ", mobile='" + mobile + '\'' +
                ", levelName='" + levelName + '\'' +
                '}';
    }
}
