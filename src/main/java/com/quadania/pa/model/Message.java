/*
 * A message item built in one constructor call from five strings and read back through getters. It
 * has no setters, so changing an item means building a new one.
 */
package com.quadania.pa.model;

/**
 * 消息（MessageActivity 的测试数据）
 */
public class Message {
    private String img;
    private String title;
    private String datetime;
    private String content;
    private String remark;

    /**
     * Every argument is stored as given: no field is checked for null or parsed, and datetime
     * stays a string.
     */
    public Message(String img, String title, String datetime, String content, String remark) {
        this.img = img;
        this.title = title;
        this.datetime = datetime;
        this.content = content;
        this.remark = remark;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        return "Message{" +
                "img='" + img + '\'' +
                ", title='" + title + '\'' +
                ", datetime='" + datetime + '\'' +
                ", content='" + content + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
