/*
 * Holds only an int status, which reads as zero when never set.
 */
package com.zennetro.kay.youchat.bean;

public class MobileRegisterBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
