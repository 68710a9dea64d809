/*
 * Three read-only int fields (status, see_circle and comment), each zero when unset.
 */
package com.zennetro.kay.youchat.bean;

public class PrivacyBean {
    private int status;
    private int see_circle;
    private int comment;

    public int getStatus() {
        return status;
    }

    public int getSee_circle() {
        return see_circle;
    }

    public int getComment() {
        return comment;
    }
}
