/*
 * Holds an int status and a list of ListBean entries, each exposing nine strings through getters.
 * Members such as level and auth are strings here, while LiveRoom stores auth as an int, so values
 * taken from both types need conversion before they can be compared.
 */
package com.zennetro.kay.youchat.bean;

import java.util.List;

public class SuggestBean {
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * This ListBean is a different type from ConvertHistory.ListBean despite the shared simple
     * name, so an import must name the right outer class.
     */
    public static class ListBean {
        private String uid;
        private String nickname;
        private String icon;
        private String level;
        private String sex;
        private String causerie;
        private String auth;
        private String auth_name;
        private String spring_frame;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }

        public String getLevel() {
            return level;
        }

        public String getSex() {
            return sex;
        }

        public String getCauserie() {
            return causerie;
        }

        public String getAuth() {
            return auth;
        }

        public String getAuth_name() {
            return auth_name;
        }

        public String getSpring_frame() {
            return spring_frame;
        }
    }
}
