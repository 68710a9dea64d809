/*
 * Int result codes for payment and for order creation; both pairs use 0 for success and 1 for
 * failure.
 */
package com.zennetro.kay.youchat.bean.game;

public class GameRequestCode {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 1;

    public static final int CREATE_PAY_ORDER_SUCCESS = 0;
    public static final int CREATE_PAY_ORDER_FAILED = 1;

}
