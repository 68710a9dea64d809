/*
 * Holds a status code, the support count as a String, is_support as an int, and the SupportBean
 * list; in MomentsBean is_support is a String instead.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.util.List;

public class SupportListBean {
    private int status;
    private String support_num;
    private int is_support;
    private List<SupportBean> support;

    public int getStatus() {
        return status;
    }

    public String getSupport_num() {
        return support_num;
    }

    public int getIs_support() {
        return is_support;
    }

    public List<SupportBean> getSupport() {
        return support;
    }
}
