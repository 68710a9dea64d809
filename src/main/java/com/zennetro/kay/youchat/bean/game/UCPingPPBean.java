/*
 * Carries one string, requestParam, through a getter and setter; it stays null until set.
 */
package com.zennetro.kay.youchat.bean.game;

public class UCPingPPBean {

    private String requestParam;

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }
}
