/*
 * Realm-persisted pair of autkey and session strings for one user, keyed by uId so that each user
 * id has at most one stored row.
 */
package com.zennetro.kay.youchat.bean.relam;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SDKSession extends RealmObject {
	private String autkey;
	private String session;
	@PrimaryKey
	private String uId;
	
	public String getAutkey() {
		return autkey;
	}
	
	public void setAutkey(String autkey) {
		this.autkey = autkey;
	}
	
	public String getSession() {
		return session;
	}
	
	public void setSession(String session) {
		this.session = session;
	}
	
	public String getUId() {
		return uId;
	}
	
	public void setUId(String uId) {
		this.uId = uId;
	}
}
