/*
 * Stores one id and one info string as a Realm object keyed by id. Getters delegate to realmGet$
 * and setters to realmSet$, the same way the other Realm beans do.
 */
package com.zennetro.kay.youchat.bean;

import io.realm.RealmObject;
import io.realm.RoomMsgBeanRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class RoomMsgBean extends RealmObject implements RoomMsgBeanRealmProxyInterface{
    @PrimaryKey
    private String id;
    /**
     * info is a single String with no structure imposed here, and it is null until set.
     */
    private String info;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getInfo() {
        return realmGet$info();
    }

    public void setInfo(String info) {
        realmSet$info(info);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$info() {
        return info;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$info(String info) {
        this.info = info;
    }
}
