/*
 * Holds six strings (uid, nickname, icon, auth, spring_frame and dateline) plus an int num.
 * dateline is text, so time comparisons must parse it first, and auth is a string here but an int
 * in LiveRoom.
 */
package com.zennetro.kay.youchat.bean.momoents;

public class BestowBean {
    private String uid;
    private String nickname;
    private String icon;
    private String auth;
    private String spring_frame;
    private String dateline;
    private int num;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getAuth() {
        return auth;
    }

    public String getSpring_frame() {
        return spring_frame;
    }

    public String getDateline() {
        return dateline;
    }

    public int getNum() {
        return num;
    }
}
