/*
 * Read-only pair of int fields, status and own_bill, both zero when unset.
 */
package com.zennetro.kay.youchat.bean;

public class ExchangeAlipayCashBean {
    private int status;
    private int own_bill;

    public int getStatus() {
        return status;
    }

    public int getOwn_bill() {
        return own_bill;
    }
}
