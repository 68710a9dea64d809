/*
 * Holds two ints, ever_care and status, both 0 when unset, plus an optional ChangeBean whose
 * getter returns null until set.
 */
package com.zennetro.kay.youchat.bean.chat;

public class FollowBean {
    private int ever_care;
    private int status;

    public int getEver_care() {
        return ever_care;
    }

    public void setEver_care(int ever_care) {
        this.ever_care = ever_care;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private ChangeBean change;

    public ChangeBean getChange() {
        return change;
    }

    public void setChange(ChangeBean change) {
        this.change = change;
    }
}
