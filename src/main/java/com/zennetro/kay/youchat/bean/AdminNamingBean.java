/*
 * Holds an int status and a nickname string; unset values read as 0 and null.
 */
package com.zennetro.kay.youchat.bean;

public class AdminNamingBean {
    private int status;
    private String nickname;

    public int getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }
}
