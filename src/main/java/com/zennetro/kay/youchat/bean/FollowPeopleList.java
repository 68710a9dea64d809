/*
 * Holds an int status and a list of OtherInfo entries; the list stays null if never set.
 */
package com.zennetro.kay.youchat.bean;

import java.util.List;

public class FollowPeopleList {
    private int status;
    private List<OtherInfo> list;

    public int getStatus() {
        return status;
    }

    public List<OtherInfo> getList() {
        return list;
    }
}
