/*
 * Combines an int status, a page string and two lists: LiveRoom entries under live and MomentsBean
 * entries under group.
 */
package com.zennetro.kay.youchat.bean;

import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import java.util.List;

public class PublishMomentsBean {
    private int status;
    private String page;
    private List<LiveRoom> live;
    /**
     * group holds MomentsBean elements; its name does not match its element type.
     */
    private List<MomentsBean> group;

    public int getStatus() {
        return status;
    }

    public String getPage() {
        return page;
    }

    public List<LiveRoom> getLive() {
        return live;
    }

    public List<MomentsBean> getGroup() {
        return group;
    }
}
