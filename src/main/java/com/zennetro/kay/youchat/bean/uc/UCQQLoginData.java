/*
 * Holds the same uId, session and authkey Strings as UCMobileLoginData, plus a name, an int sex
 * and an hdImage String; its fields match UCWechatLoginData and UCWeiboLoginData exactly.
 */
package com.zennetro.kay.youchat.bean.uc;

public class UCQQLoginData {
    private String uId;
    private String session;
    private String authkey;
    private String name;
    private int sex;
    private String hdImage;

    public String getUId() {
        return uId;
    }

    public String getSession() {
        return session;
    }

    public String getAuthkey() {
        return authkey;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getHdImage() {
        return hdImage;
    }
}
