/*
 * Holds the status of an exchange result plus a nested MemberBean of balances. The MemberBean
 * getters return "0" whenever a value is null or empty, so callers never receive null or an empty
 * string from them.
 */
package com.zennetro.kay.youchat.bean;

import android.text.TextUtils;

public class ExchangeBean {

    /**
     * Plain int, which reads 0 when it was never set.
     */
    private int status;
    private MemberBean member;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public static class MemberBean {

        private String diamond;
        private String all_diamond;
        private String bill;
        private String change_money;

        public String getDiamond() {
            // TextUtils.isEmpty is true for both null and "", so both map to "0"; any other value,
            // even whitespace, is returned unchanged.
            return TextUtils.isEmpty(diamond)?"0":diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getAll_diamond() {
            return TextUtils.isEmpty(all_diamond)?"0":all_diamond;
        }

        public void setAll_diamond(String all_diamond) {
            this.all_diamond = all_diamond;
        }

        public String getBill() {
            return TextUtils.isEmpty(bill)?"0":bill;
        }

        public void setBill(String bill) {
            this.bill = bill;
        }

        public String getChange_money() {
            return TextUtils.isEmpty(change_money)?"0":change_money;
        }

        public void setChange_money(String change_money) {
            this.change_money = change_money;
        }
    }
}
