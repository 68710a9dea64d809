/*
 * Holds a record of thirteen strings, with from_ and to_ groups of fields for two users, and
 * implements Serializable so it can pass through Java serialization.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes that value and makes previously serialized instances unreadable.
 */
public class CommentBean implements Serializable {
    private String id;
    private String cid;
    private String type;
    private String msg;
    private String day;
    private String dateline;
    private String from_uid;
    private String from_name;
    private String from_icon;
    private String from_auth;
    /**
     * The to_ group has only uid and name, with no icon or auth, unlike the from_ group.
     */
    private String to_uid;
    private String to_name;
    private String spring_frame;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getDay() {
        return day;
    }

    public String getDateline() {
        return dateline;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getFrom_name() {
        return from_name;
    }

    public String getFrom_icon() {
        return from_icon;
    }

    public String getFrom_auth() {
        return from_auth;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public String getTo_name() {
        return to_name;
    }

    public String getSpring_frame() {
        return spring_frame;
    }
}
