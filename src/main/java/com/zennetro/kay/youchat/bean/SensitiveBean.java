/*
 * Holds a version string, a status code and a list of mask words as plain fields with no logic.
 */
package com.zennetro.kay.youchat.bean;

import java.util.List;

public class SensitiveBean {
    private String new_version;
    private int status;
    private List<String> new_mask_word;

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this bean;
     * it is null until set.
     */
    public List<String> getNew_mask_word() {
        return new_mask_word;
    }

    public void setNew_mask_word(List<String> new_mask_word) {
        this.new_mask_word = new_mask_word;
    }
}
