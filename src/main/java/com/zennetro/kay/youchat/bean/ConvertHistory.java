/*
 * Holds an int status, a change_amount string and a list of ListBean entries, whose four members
 * are all strings.
 */
package com.zennetro.kay.youchat.bean;

import java.util.List;

public class ConvertHistory {
    private int status;
    private String change_amount;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getChange_amount() {
        return change_amount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * ListBean.status is a String while the outer status is an int, so the two cannot be compared
     * directly without conversion.
     */
    public static class ListBean {
        private String type;
        private String dateline;
        private String get;
        private String status;

        public String getType() {
            return type;
        }

        public String getDateline() {
            return dateline;
        }

        public String getGet() {
            return get;
        }

        public String getStatus() {
            return status;
        }
    }
}
