/*
 * Holds a status code and a list of RobListBean rows, the same row type that RobRedPacketBean
 * uses.
 */
package com.zennetro.kay.youchat.bean.redpacket;

import java.util.List;

public class GetRobListInfo {
    private int status;
    private List<RobListBean> list;

    public int getStatus() {
        return status;
    }

    public List<RobListBean> getList() {
        return list;
    }
}
