/*
 * Holds a status code and a list of InfoBean entries, each a read-only set of strings plus an int
 * type; the list and any field left unset read as null, so callers check before use.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.util.List;

public class MomentDtailsBean {
    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One entry of the list; type is the only int field, while num and dateline are kept as
     * Strings, so any arithmetic on them needs parsing first.
     */
    public static class InfoBean {
        private String cid;
        private int type;
        private String msg;
        private String img;
        private String icon;
        private String nickname;
        private String from_name;
        private String from_icon;
        private String num;
        private String dateline;

        public String getCid() {
            return cid;
        }

        public int getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        public String getImg() {
            return img;
        }

        public String getIcon() {
            return icon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFrom_name() {
            return from_name;
        }

        public String getFrom_icon() {
            return from_icon;
        }

        public String getNum() {
            return num;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
