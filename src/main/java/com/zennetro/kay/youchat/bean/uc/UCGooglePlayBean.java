/*
 * Read-only pair of Strings, an order id and a public key.
 */
package com.zennetro.kay.youchat.bean.uc;

public class UCGooglePlayBean {
    private String orderId;
    private String publicKey;

    public String getOrderId() {
        return orderId;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
