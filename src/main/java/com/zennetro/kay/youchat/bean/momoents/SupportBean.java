/*
 * Serializable, read-only record of one user in the support lists of MomentsBean and
 * SupportListBean: uid, nickname, icon, auth, spring_frame and dateline, all Strings. It has no
 * setters, so its values come from outside the class.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.io.Serializable;

public class SupportBean implements Serializable {
    private String uid;
    private String nickname;
    private String icon;
    private String auth;
    private String spring_frame;
    private String dateline;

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
}
