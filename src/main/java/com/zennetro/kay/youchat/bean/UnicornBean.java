/*
 * Stores a key, an int index, a label, a boolean hidden flag and a value, all set once in the
 * constructor; the class has no getters.
 */
package com.zennetro.kay.youchat.bean;

public class UnicornBean {
    private String key;
    private int index;
    private String label;
    private boolean hidden;
    private String value;

    public UnicornBean(String key, int index, String label, boolean hidden, String value) {
        this.key = key;
        this.index = index;
        this.label = label;
        this.hidden = hidden;
        this.value = value;
    }
}
