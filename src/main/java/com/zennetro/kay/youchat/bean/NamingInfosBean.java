/*
 * Holds an int has_naming and a nested NamingInfoBean of four strings: icon, msg, uid and
 * spring_frame.
 */
package com.zennetro.kay.youchat.bean;

public class NamingInfosBean {
    /**
     * has_naming and naming_info are independent fields, so nothing here guarantees naming_info is
     * non-null when has_naming is nonzero.
     */
    private int has_naming;
    private NamingInfoBean naming_info;

    public int getHas_naming() {
        return has_naming;
    }

    public NamingInfoBean getNaming_info() {
        return naming_info;
    }

    public static class NamingInfoBean {
        private String icon;
        private String msg;
        private String uid;
        private String spring_frame;

        public String getIcon() {
            return icon;
        }

        public String getMsg() {
            return msg;
        }

        public String getUid() {
            return uid;
        }

        public String getSpring_frame() {
            return spring_frame;
        }
    }
}
