/*
 * Nests one transid string inside RequestParamBean. Reaching it takes
 * getRequestParam().getTransid(), which throws a NullPointerException when requestParam is null.
 */
package com.zennetro.kay.youchat.bean.game;

public class UCAiBeiBean {
    private RequestParamBean requestParam;

    public RequestParamBean getRequestParam() {
        return requestParam;
    }

    public static class RequestParamBean {
        private String transid;

        public String getTransid() {
            return transid;
        }
    }
}
