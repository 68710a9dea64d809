/*
 * Holds the strings n and icon with the ints total and num; no method relates num to total or
 * keeps num within it.
 */
package com.zennetro.kay.youchat.bean.main;

public class ProgressBean {
    private String n;
    private String icon;
    private int total;
    private int num;

    public String getN() {
        return n;
    }

    public String getIcon() {
        return icon;
    }

    public int getTotal() {
        return total;
    }

    public int getNum() {
        return num;
    }
}
