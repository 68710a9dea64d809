/*
 * Carries thirteen string fields, all set in a single constructor call. The class declares no
 * getters, so no shown code reads the values back.
 */
package com.zennetro.kay.youchat.bean;

public class LivingNotificationBean {
    private String title;
    private String id;
    private String roomid;
    private String uid;
    private String rtmpurl;
    private String icon;
    private String nickname;
    private String live_type;
    private String live_cost;
    private String level;
    private String causerie;
    private String sex;
    private String msg;

    /**
     * Arguments are assigned strictly in parameter order. Because every parameter is a String,
     * swapping two of them, such as roomid and uid, still compiles and silently stores each in the
     * other's field.
     */
    public LivingNotificationBean(String title, String id, String roomid, String uid, String rtmpurl, String icon, String nickname, String live_type, String live_cost, String level, String causerie, String sex, String msg) {
        this.title = title;
        this.id = id;
        this.roomid = roomid;
        this.uid = uid;
        this.rtmpurl = rtmpurl;
        this.icon = icon;
        this.nickname = nickname;
        this.live_type = live_type;
        this.live_cost = live_cost;
        this.level = level;
        this.causerie = causerie;
        this.sex = sex;
        this.msg = msg;
    }
}
