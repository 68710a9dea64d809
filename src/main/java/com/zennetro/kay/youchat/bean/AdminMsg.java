/*
 * Pairs an op string with a msg string, both set only by the constructor and read back through the
 * getters.
 */
package com.zennetro.kay.youchat.bean;

public class AdminMsg {
    private String op;
    private String msg;

    public AdminMsg(String op, String msg) {
        this.op = op;
        this.msg = msg;
    }

    public String getOp() {
        return op;
    }

    public String getMsg() {
        return msg;
    }
}
