/*
 * Holds the ints status and product_id plus three strings: app_order_id, amount and product_name.
 * GameOrderBean in the game package has exactly these fields.
 */
package com.zennetro.kay.youchat.bean;

public class PayOrderBean {
    private int status;
    private int product_id;
    private String app_order_id;
    private String amount;
    private String product_name;

    public int getStatus() {
        return status;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getProduct_name() {
        return product_name;
    }
}
