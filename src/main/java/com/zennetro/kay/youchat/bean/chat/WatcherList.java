/*
 * Holds an online count as a string, an int status and a list of OtherInfo; getters turn a null or
 * empty online into "0" and a null list into an empty list.
 */
package com.zennetro.kay.youchat.bean.chat;

import android.text.TextUtils;

import com.zennetro.kay.youchat.bean.OtherInfo;

import java.util.ArrayList;
import java.util.List;

public class WatcherList {
    private String online;

    public String getOnline() {
        return TextUtils.isEmpty(online) ? "0" : online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private List<OtherInfo> list;

    /**
     * When unset, a fresh list is made on each call, so additions to it are not kept.
     */
    public List<OtherInfo> getList() {
        return list == null ? new ArrayList<OtherInfo>() : list;
    }

    public void setList(List<OtherInfo> list) {
        this.list = list;
    }
}
