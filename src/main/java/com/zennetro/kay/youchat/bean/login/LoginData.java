/*
 * Holds an int status and three strings: zcid, uid and token. Here uid is text, not a number.
 */
package com.zennetro.kay.youchat.bean.login;

public class LoginData {
    private int status;
    private String zcid;
    private String uid;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getZcid() {
        return zcid;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
