/*
 * Holds one response's status code, a list of LiveRoom entries, a list of MomentsBean entries and
 * a new_feed_num count kept as text; the setters store the lists by reference.
 */
package com.zennetro.kay.youchat.bean.main;

import com.zennetro.kay.youchat.bean.momoents.MomentsBean;

import java.util.List;

public class GroupNewsBean {
    private int status;
    private List<LiveRoom> live;
    private List<MomentsBean> group;
    private String new_feed_num;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the list as held, or null if it was never set.
     */
    public List<LiveRoom> getLive() {
        return live;
    }

    public void setLive(List<LiveRoom> live) {
        this.live = live;
    }

    public List<MomentsBean> getGroup() {
        return group;
    }

    public void setGroup(List<MomentsBean> group) {
        this.group = group;
    }

    public String getNew_feed_num() {
        return new_feed_num;
    }

    public void setNew_feed_num(String new_feed_num) {
        this.new_feed_num = new_feed_num;
    }

}
