/*
 * Holds an int code and a nested DataBean with one city string; getData must be non-null before
 * getCity can be read.
 */
package com.zennetro.kay.youchat.bean;

public class IPLocationBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
