/*
 * Read-only pair of Strings, an openid and an access_token.
 */
package com.zennetro.kay.youchat.bean.uc;

public class UCQQLoginResData {
    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
