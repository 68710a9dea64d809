/*
 * Read-only row with two ints, a nickname and a level kept as a String; GetRobListInfo and
 * RobRedPacketBean both hold lists of it.
 */
package com.zennetro.kay.youchat.bean.redpacket;

public class RobListBean {
    private int s;
    private int d;
    private String nickname;
    private String level;

    public int getS() {
        return s;
    }

    public int getD() {
        return d;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLevel() {
        return level;
    }
}
