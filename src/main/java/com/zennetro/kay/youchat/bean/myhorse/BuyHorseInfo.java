/*
 * Holds a status code and two diamond amounts, my_diamond and all_diamond, both kept as Strings,
 * so callers parse them for arithmetic.
 */
package com.zennetro.kay.youchat.bean.myhorse;

public class BuyHorseInfo {
    private int status;
    private String my_diamond;
    private String all_diamond;

    public int getStatus() {
        return status;
    }

    public String getMy_diamond() {
        return my_diamond;
    }

    public String getAll_diamond() {
        return all_diamond;
    }
}
