/*
 * Holds an int status and a list of plain strings rather than bean objects.
 */
package com.zennetro.kay.youchat.bean.main;

import java.util.List;

public class FollowListBean {
    private int status;
    private List<String> list;

    public int getStatus() {
        return status;
    }

    public List<String> getList() {
        return list;
    }
}
