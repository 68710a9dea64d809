/*
 * Realm-persisted record of one animation entry, holding string fields for content type, car_url,
 * name, webp and end_gas, and keyed by the int type.
 */
package com.zennetro.kay.youchat.bean.relam;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 跑车的数据
 */

public class HorseAnimationInfo extends RealmObject {
    private String contentType;
    private String car_url;
    private String name;
    /**
     * As the Realm primary key, type is unique per stored row, so a Realm insert-or-update with
     * the same type replaces the earlier row rather than adding another.
     */
    @PrimaryKey
    private int type;
    private String webp;
    private String end_gas;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCar_url() {
        return car_url;
    }

    public void setCar_url(String car_url) {
        this.car_url = car_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWebp() {
        return webp;
    }

    public void setWebp(String webp) {
        this.webp = webp;
    }

    public String getEnd_gas() {
        return end_gas;
    }

    public void setEnd_gas(String end_gas) {
        this.end_gas = end_gas;
    }
}
