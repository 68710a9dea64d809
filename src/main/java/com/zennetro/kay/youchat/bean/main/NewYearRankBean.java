/*
 * Holds an int status and a list of ListBean rows, each with a nickname, an icon and an int num.
 */
package com.zennetro.kay.youchat.bean.main;

import java.util.List;

public class NewYearRankBean {
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Rows keep the order the list holds, since this class does no sorting by num.
     */
    public static class ListBean {
        private String nickname;
        private String icon;
        private int num;

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }

        public int getNum() {
            return num;
        }
    }
}
