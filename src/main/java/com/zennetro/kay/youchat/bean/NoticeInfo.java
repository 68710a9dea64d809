/*
 * Realm-stored notice keyed by id, with title, image and link strings. Its public getters and
 * setters pass through the realmGet$ and realmSet$ accessors, which are the only code touching the
 * fields, so a Realm proxy overriding them can supply the stored values.
 */
package com.zennetro.kay.youchat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.NoticeInfoRealmProxyInterface;

public class NoticeInfo extends RealmObject implements NoticeInfoRealmProxyInterface {
    /**
     * Primary key; each stored id must be unique.
     */
    @PrimaryKey
    private String id;

    private String title;
    private String img;
    private String url;

    /**
     * Reads through realmGet$id so that an overriding proxy supplies the value instead of this
     * field.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getImg() {
        return realmGet$img();
    }

    public void setImg(String img) {
        realmSet$img(img);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    /**
     * Accessors from NoticeInfoRealmProxyInterface.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$img() {
        return img;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$img(String img) {
        this.img = img;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
