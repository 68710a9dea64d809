/*
 * Holds a status code and an InfoBean carrying a String id; getInfo returns null when the info
 * object is unset.
 */
package com.zennetro.kay.youchat.bean.redpacket;

public class SendRedPacketBean {
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
