/*
 * Holds three int fields (status, apply_status and anchor_is_open) and a list of LinksListBean
 * entries. The outer class has only getters. LinksListBean has setters for all four of its string
 * members, so its entries can be built or changed in code as well as read.
 */
package com.zennetro.kay.youchat.bean;

import java.util.List;

public class LinkAnchorBean {
    private int status;
    private int apply_status;
    private int anchor_is_open;
    private List<LinksListBean> links_list;

    public int getStatus() {
        return status;
    }

    public int getApply_status() {
        return apply_status;
    }

    public int getAnchor_is_open() {
        return anchor_is_open;
    }

    public List<LinksListBean> getLinks_list() {
        return links_list;
    }

    /**
     * Each setter stores its argument unchanged, so passing null clears that member, and nothing
     * checks the values given.
     */
    public static class LinksListBean {
        private String uid;
        private String icon;
        private String level;
        private String nickname;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUid() {
            return uid;
        }

        public String getIcon() {
            return icon;
        }

        public String getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
