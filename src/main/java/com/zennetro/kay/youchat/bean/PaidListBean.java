/*
 * Holds a pricing and purchase record as plain fields: seven ints (day and compete prices,
 * purchase counts, dayNaming, type and status) plus one icon string. It has no logic, persistence
 * or validation; each getter returns its field and each setter overwrites it.
 */
package com.zennetro.kay.youchat.bean;

public class PaidListBean {
    /**
     * Every int field reads as 0 and icon as null until set, so an unset price cannot be told
     * apart from a price of 0.
     */
    private int day_price;
    private int buy_day;
    private int compete_price;
    private int buy_compete;
    private int dayNaming;
    private String icon;
    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getDayNaming() {
        return dayNaming;
    }

    public void setDayNaming(int dayNaming) {
        this.dayNaming = dayNaming;
    }

    public int getBuy_compete() {
        return buy_compete;
    }

    public void setBuy_compete(int buy_compete) {
        this.buy_compete = buy_compete;
    }

    public int getBuy_day() {
        return buy_day;
    }

    public void setBuy_day(int buy_day) {
        this.buy_day = buy_day;
    }

    public int getCompete_price() {
        return compete_price;
    }

    public void setCompete_price(int compete_price) {
        this.compete_price = compete_price;
    }

    public int getDay_price() {
        return day_price;
    }

    public void setDay_price(int day_price) {
        this.day_price = day_price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
