/*
 * Has the same two fields as ConvertBean, an int status and a ChangeBean, but is kept as a
 * separate type.
 */
package com.zennetro.kay.youchat.bean;

import com.zennetro.kay.youchat.bean.chat.ChangeBean;

public class OrderStatusBean {
    private int status;
    private ChangeBean change;

    public int getStatus() {
        return status;
    }

    public ChangeBean getChange() {
        return change;
    }
}
