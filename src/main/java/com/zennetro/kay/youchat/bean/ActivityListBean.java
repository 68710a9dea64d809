/*
 * Realm-stored activity listing keyed by id, holding start, end, name, icon, url and version as
 * strings. The public getters and setters never touch the fields directly; they go through the
 * realmGet$ and realmSet$ accessors, which read and write the plain fields here. A subclass that
 * overrides those accessors, as Realm's proxy classes do for managed objects, then changes where
 * values come from without changing the public API.
 */
package com.zennetro.kay.youchat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.ActivityListBeanRealmProxyInterface;

public class ActivityListBean extends RealmObject implements ActivityListBeanRealmProxyInterface {

    /**
     * Primary key; Realm requires each stored id to be unique.
     */
    @PrimaryKey
    private String id;

    /**
     * start and end are kept as raw strings; no parsing or range check happens here.
     */
    private String start;
    private String end;
    private String name;
    private String icon;
    private String url;
    private String version;

    /**
     * Reads through realmGet$id so that a managed proxy can supply the stored value.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getStart() {
        return realmGet$start();
    }

    public void setStart(String start) {
        realmSet$start(start);
    }

    public String getEnd() {
        return realmGet$end();
    }

    public void setEnd(String end) {
        realmSet$end(end);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getVersion() {
        return realmGet$version();
    }

    public void setVersion(String version) {
        realmSet$version(version);
    }

    /**
     * Accessors required by ActivityListBeanRealmProxyInterface; they are the only code that reads
     * or writes the fields.
     */
    @Override
    public String realmGet$end() {
        return end;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$start() {
        return start;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$end(String end) {
        this.end = end;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$start(String start) {
        this.start = start;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$version(String version) {
        this.version = version;
    }
}
