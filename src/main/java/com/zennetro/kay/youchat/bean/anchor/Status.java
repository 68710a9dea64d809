/*
 * Read-only pair of ints, status and links_type, both zero when unset.
 */
package com.zennetro.kay.youchat.bean.anchor;

public class Status {
    private int status;
    private int links_type;

    public int getStatus() {
        return status;
    }

    public int getLinks_type() {
        return links_type;
    }
}
