/*
 * Realm-persisted entry for one watched user, with display fields (nickName, sex, level, causerie,
 * iconUrl) and a long time, keyed by uid.
 */
package com.zennetro.kay.youchat.bean.relam;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WatchHistoryBean extends RealmObject {
    /**
     * As the primary key, uid allows one row per user, so a Realm insert-or-update for a user
     * already stored overwrites that row instead of adding a second one.
     */
    @PrimaryKey
    private String uid;
    private String nickName;
    private String sex;
    private int level;
    private String causerie;
    private String iconUrl;
    /**
     * Primitive long, so an entry saved without a time reads back as 0.
     */
    private long time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCauserie() {
        return causerie;
    }

    public void setCauserie(String causerie) {
        this.causerie = causerie;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
