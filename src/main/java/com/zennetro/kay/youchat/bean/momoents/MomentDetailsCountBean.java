/*
 * Holds a status code, a count and an icon string; with no setters or constructor, unset fields
 * read as 0 or null.
 */
package com.zennetro.kay.youchat.bean.momoents;

public class MomentDetailsCountBean {
    private int status;
    private int notice_num;
    private String icon;

    public int getStatus() {
        return status;
    }

    public int getNotice_num() {
        return notice_num;
    }

    public String getIcon() {
        return icon;
    }
}
