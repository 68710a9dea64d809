/*
 * Holds the ints status and care_me plus a bill string, so bill is kept as text rather than as a
 * number.
 */
package com.zennetro.kay.youchat.bean.anchor;

public class LiveFinishBean {
    private int status;
    private int care_me;
    private String bill;

    public int getStatus() {
        return status;
    }

    public int getCare_me() {
        return care_me;
    }

    public String getBill() {
        return bill;
    }
}
