/*
 * Holds a status code and a NamingBean with a nickname and an int uid; the login classes keep
 * their uId as a String, but here it is a number.
 */
package com.zennetro.kay.youchat.bean.redpacket;

public class RedPacketInfoBean {
    private int status;
    private NamingBean naming;

    public int getStatus() {
        return status;
    }

    public NamingBean getNaming() {
        return naming;
    }

    public static class NamingBean {
        private String nickname;
        private int uid;

        public String getNickname() {
            return nickname;
        }

        public int getUid() {
            return uid;
        }
    }
}
