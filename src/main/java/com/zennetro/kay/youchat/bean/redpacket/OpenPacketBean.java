/*
 * Holds a status code, a diamond int and a ChangeBean; the nested ChangeBean carries its own
 * diamond next to all_diamond, so the two diamond getters read different fields.
 */
package com.zennetro.kay.youchat.bean.redpacket;

public class OpenPacketBean {
    private int status;
    private int diamond;
    private ChangeBean change;

    public int getStatus() {
        return status;
    }

    public int getDiamond() {
        return diamond;
    }

    public ChangeBean getChange() {
        return change;
    }

    public static class ChangeBean {
        private int diamond;
        private int all_diamond;

        public int getDiamond() {
            return diamond;
        }

        public int getAll_diamond() {
            return all_diamond;
        }
    }
}
