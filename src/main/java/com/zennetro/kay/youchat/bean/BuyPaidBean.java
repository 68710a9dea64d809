/*
 * Holds an int status, two int counters (my_diamond and all_diamond) and a nested NamingBean with
 * the strings price, msg and nickname plus an int type.
 */
package com.zennetro.kay.youchat.bean;

public class BuyPaidBean {
    private int status;
    /**
     * my_diamond is an int here, while BuyAnchorGuardBean stores a field of the same name as a
     * String.
     */
    private int my_diamond;
    private int all_diamond;
    private NamingBean naming;

    public int getStatus() {
        return status;
    }

    public int getMy_diamond() {
        return my_diamond;
    }

    public int getAll_diamond() {
        return all_diamond;
    }

    public NamingBean getNaming() {
        return naming;
    }

    public static class NamingBean {
        private String price;
        private int type;
        private String msg;
        private String nickname;

        public String getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
