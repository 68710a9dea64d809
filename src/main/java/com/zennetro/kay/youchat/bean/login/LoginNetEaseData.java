/*
 * Holds an int status and four strings: token, uid, nimtoken and new_member. Because new_member is
 * a string, a flag-style check must compare text rather than test a boolean.
 */
package com.zennetro.kay.youchat.bean.login;

public class LoginNetEaseData {
    private int status;
    private String token;
    private String uid;
    private String nimtoken;
    private String new_member;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getNimtoken() {
        return nimtoken;
    }

    public String getNew_member() {
        return new_member;
    }
}
