/*
 * Holds an int status plus the strings icon and error; either string is null when unset.
 */
package com.zennetro.kay.youchat.bean.edit;

public class UploadResponseBean {
    private int status;
    private String icon;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getIcon() {
        return icon;
    }

    public String getError() {
        return error;
    }
}
