/*
 * Holds an int status and a SendMsgBean from the main package, which getSend_msg returns directly.
 */
package com.zennetro.kay.youchat.bean;

import com.zennetro.kay.youchat.bean.main.SendMsgBean;

public class LeaveRoomBean {
    private int status;
    private SendMsgBean send_msg;

    public int getStatus() {
        return status;
    }

    public SendMsgBean getSend_msg() {
        return send_msg;
    }
}
