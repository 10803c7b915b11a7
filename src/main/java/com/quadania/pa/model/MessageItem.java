/*
 * Public-field message record with ids, publish time, type, read flag, sender, receiver, title, a
 * nested payload, tenant id and verb; the sender and payload use the inner Sender and Data
 * classes, and the toString of each prints its fields.
 */
package com.quadania.pa.model;

public class MessageItem {
    public String id;
    public String mid;
    public String published;
    public String type;
    public boolean is_read;
    public Sender sender;
    public String receiver;
    public String title;
    public Data data;
    public String tenantId;
    public String verb;

    @Override
    public String toString() {
        return "MessageItem{" +
                "id='" + id + '\'' +
                ", mid='" + mid + '\'' +
                ", published='" + published + '\'' +
                ", type='" + type + '\'' +
                ", is_read=" + is_read +
                ", sender=" + sender +
                ", receiver='" + receiver + '\'' +
                ", title='" + title + '\'' +
                ", data=" + data +
                ", tenantId='" + tenantId + '\'' +
                ", verb='" + verb + '\'' +
                '}';
    }

    /**
     * Data and Sender are non-static inner classes, so an instance can only be created through an
     * enclosing MessageItem object.
     */
    public class Data{
        public String name;
        public String etype;
        public String eid;

        @Override
        public String toString() {
            return "Data{" +
                    "name='" + name + '\'' +
                    ", etype='" + etype + '\'' +
                    ", eid='" + eid + '\'' +
                    '}';
        }
    }

    /**
     * Sender carries the sending user's uid, name and picture string.
     */
    public class Sender{
        public String uid;
        public String name;
        public String pic;

        @Override
        public String toString() {
            return "Sender{" +
                    "uid='" + uid + '\'' +
                    ", name='" + name + '\'' +
                    ", pic='" + pic + '\'' +
                    '}';
        }
    }
}
