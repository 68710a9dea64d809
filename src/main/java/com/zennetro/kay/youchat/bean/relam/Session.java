/*
 * Realm-persisted token record holding jalnoliaToken and liveToken for one user, keyed by liveUid.
 */
package com.zennetro.kay.youchat.bean.relam;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Session extends RealmObject {
    private String jalnoliaToken;
    private String liveToken;
    /**
     * Primary key: writing a Session whose liveUid is already stored, through Realm's
     * insert-or-update, replaces both tokens in that row.
     */
    @PrimaryKey
    private String liveUid;

    public String getLiveToken() {
        return liveToken;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }

    public String getLiveUid() {
        return liveUid;
    }

    public void setLiveUid(String liveUid) {
        this.liveUid = liveUid;
    }

    public String getJalnoliaToken() {
        return jalnoliaToken;
    }

    public void setJalnoliaToken(String jalnoliaToken) {
        this.jalnoliaToken = jalnoliaToken;
    }
}
