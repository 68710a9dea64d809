/*
 * Holds a status code, a message string and a nested TmpBean of six fields such as accesskey,
 * nonce and signature, all as plain fields with no logic or validation.
 */
package com.zennetro.kay.youchat.bean;

public class RtcauthinfoBean {

    private int status;
    /**
     * Null until setTmp is called, so a chained call like getTmp().getNonce() needs a null check
     * first.
     */
    private TmpBean tmp;
    private String str;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TmpBean getTmp() {
        return tmp;
    }

    public void setTmp(TmpBean tmp) {
        this.tmp = tmp;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    /**
     * A static nested class, so a TmpBean can be created and filled without an outer
     * RtcauthinfoBean and attached later with setTmp.
     */
    public static class TmpBean {

        private String accesskey;
        /**
         * expire is the only int in TmpBean and reads as 0 until set; the other five fields are
         * Strings that read as null.
         */
        private int expire;
        private String nonce;
        private String uid;
        private String uniqname;
        private String signature;

        public String getAccesskey() {
            return accesskey;
        }

        public void setAccesskey(String accesskey) {
            this.accesskey = accesskey;
        }

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public String getNonce() {
            return nonce;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUniqname() {
            return uniqname;
        }

        public void setUniqname(String uniqname) {
            this.uniqname = uniqname;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
