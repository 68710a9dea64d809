/*
 * Realm-stored client version record with status, version, description, update and download url
 * fields. Public getters and setters, and toString, all go through the realmGet$ and realmSet$
 * accessors, which are the only code that touches the fields, so a proxy overriding them controls
 * every read.
 */
package com.zennetro.kay.youchat.bean;

import io.realm.RealmObject;
import io.realm.NewClientBeanRealmProxyInterface;

public class NewClientBean extends RealmObject implements NewClientBeanRealmProxyInterface {

    /**
     * Int status, which reads 0 when it was never set.
     */
    private int status;
    private String ver;
    private String desc;
    private String update;
    private String url;

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public String getVer() {
        return realmGet$ver();
    }

    public void setVer(String ver) {
        realmSet$ver(ver);
    }

    public String getDesc() {
        return realmGet$desc();
    }

    public void setDesc(String desc) {
        realmSet$desc(desc);
    }

    public String getUpdate() {
        return realmGet$update();
    }

    public void setUpdate(String update) {
        realmSet$update(update);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    @Override
    public String toString() {
        // Uses the accessors instead of the fields so that a managed object prints its stored
        // values; unset strings print as 'null'.
        return "NewClientBean{" +
                "status=" + realmGet$status() +
                ", ver='" + realmGet$ver() + '\'' +
                ", desc='" + realmGet$desc() + '\'' +
                ", update='" + realmGet$update() + '\'' +
                ", url='" + realmGet$url() + '\'' +
                '}';
    }

    /**
     * Accessors from NewClientBeanRealmProxyInterface.
     */
    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$update() {
        return update;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$ver() {
        return ver;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$update(String update) {
        this.update = update;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$ver(String ver) {
        this.ver = ver;
    }
}
