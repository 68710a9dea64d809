/*
 * Holds an int status and a ChangeBean from the same package, read through two getters.
 */
package com.zennetro.kay.youchat.bean.chat;

public class SendGiftResult {
    private int status;
    private ChangeBean change;

    public int getStatus() {
        return status;
    }

    public ChangeBean getChange() {
        return change;
    }
}
