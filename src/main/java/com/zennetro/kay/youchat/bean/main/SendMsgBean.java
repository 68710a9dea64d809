/*
 * Holds one online value as text; LiveRoomStatus uses its own nested int version instead.
 */
package com.zennetro.kay.youchat.bean.main;

public class SendMsgBean {
    private String online;

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
