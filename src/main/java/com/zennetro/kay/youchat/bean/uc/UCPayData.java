/*
 * Holds one request WAP URL string, read and written through a plain getter and setter.
 */
package com.zennetro.kay.youchat.bean.uc;

public class UCPayData {
    private String requestWapUrl;

    public String getRequestWapUrl() {
        return requestWapUrl;
    }

    public void setRequestWapUrl(String requestWapUrl) {
        this.requestWapUrl = requestWapUrl;
    }
}
