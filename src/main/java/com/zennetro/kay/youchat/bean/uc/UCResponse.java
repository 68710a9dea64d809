/*
 * Generic wrapper of an int code, a message and a data payload whose type T is chosen by the
 * caller.
 */
package com.zennetro.kay.youchat.bean.uc;

public class UCResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
