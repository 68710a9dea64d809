package com.zennetro.kay.youchat.ui.guard.view;

/**
 * One guard purchase, posted on the bus as "handle_guard_msg" so an open room can announce it.
 * name is the buyer, desc the guard type ("0" gold, "1" silver), icon the uid of the guarded
 * anchor, and count the guard weight the server answered with.
 */
public class GuardItem {
    private String name;
    private String desc;
    private String icon;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The weight is the count set from the purchase answer.
     */
    public int getWeight() {
        return count;
    }
}
