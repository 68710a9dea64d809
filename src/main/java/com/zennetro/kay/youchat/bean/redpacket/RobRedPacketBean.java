/*
 * Holds a status code, an InfoBean with String id and uid, a RobBean with one int field, and a
 * list of RobListBean rows. Each nested object and the list stay null when unset, so callers check
 * them before reading fields.
 */
package com.zennetro.kay.youchat.bean.redpacket;

import java.util.List;

public class RobRedPacketBean {
    private int status;
    private InfoBean info;
    private RobBean rob;
    private List<RobListBean> rob_list;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public RobBean getRob() {
        return rob;
    }

    public List<RobListBean> getRob_list() {
        return rob_list;
    }

    public static class InfoBean {
        private String id;
        private String uid;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }
    }

    public static class RobBean {
        private int d;

        public int getD() {
            return d;
        }
    }
}
