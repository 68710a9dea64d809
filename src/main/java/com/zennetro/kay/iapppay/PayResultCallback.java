/*
 * Callback receiving a status code, a message and a typed result value.
 */
package com.zennetro.kay.iapppay;

public abstract class PayResultCallback<T> {

    public abstract void onResult(int code, String msg, T result);
}
