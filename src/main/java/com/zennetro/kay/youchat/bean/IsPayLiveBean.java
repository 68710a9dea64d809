/*
 * Read-only pair of int fields, status and is_pay, both zero when unset.
 */
package com.zennetro.kay.youchat.bean;

public class IsPayLiveBean {
    private int status;
    private int is_pay;

    public int getStatus() {
        return status;
    }

    public int getIs_pay() {
        return is_pay;
    }
}
