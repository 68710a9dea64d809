/*
 * Wraps one string field, ret, exposed only through its getter; it stays null when unset.
 */
package com.zennetro.kay.youchat.bean;

public class AddressBean {
    private String ret;

    public String getRet() {
        return ret;
    }
}
