/*
 * Holds a uId, a session and an authkey, all Strings; the getter for uId is named getUId.
 */
package com.zennetro.kay.youchat.bean.uc;

public class UCMobileLoginData {
    private String uId;
    private String session;
    private String authkey;

    public String getUId() {
        return uId;
    }

    public String getSession() {
        return session;
    }

    public String getAuthkey() {
        return authkey;
    }
}
