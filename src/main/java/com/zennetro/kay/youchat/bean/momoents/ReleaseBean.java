/*
 * Holds a status code and a list of MomentsBean posts; both stay 0 or null unless set from outside
 * the class.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.util.List;

public class ReleaseBean {
    private int status;
    private List<MomentsBean> list;

    public int getStatus() {
        return status;
    }

    public List<MomentsBean> getList() {
        return list;
    }
}
