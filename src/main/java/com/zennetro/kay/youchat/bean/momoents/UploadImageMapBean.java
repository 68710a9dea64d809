/*
 * Holds a list of URL strings, null until set from outside the class.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.util.List;

public class UploadImageMapBean {
    private List<String> url;

    public List<String> getUrl() {
        return url;
    }
}
