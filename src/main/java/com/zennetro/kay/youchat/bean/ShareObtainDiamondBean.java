/*
 * Three read-only int fields (status, diamond and times), each reading zero when never assigned.
 */
package com.zennetro.kay.youchat.bean;

public class ShareObtainDiamondBean {
    private int status;
    private int diamond;
    private int times;

    public int getStatus() {
        return status;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getTimes() {
        return times;
    }
}
