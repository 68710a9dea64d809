/*
 * Appends a fixed query to target: channel id 2, the uid twice (app_token_uid and uid), version
 * code, skin, token and the lang_type string resource.
 */
package com.solriren.library.util;

import com.solriren.library.LiveConfig;
import com.solriren.library.R;

public class UrlBuilder {
	public static String buildUrl(String target, String uid, String skin, String token) {
		return target
				+ "?app_channel_id=2&app_token_uid=" + uid
				+ "&app_version=" + AppInfo.getVersionCode(LiveConfig.getInstance().getContext())
				+ "&app_skin=" + skin
				+ "&token=" + token
				+ "&uid=" + uid
				+ "&lang_type="
				+ LiveConfig.getInstance().getString(R.string.lang_type);
	}
}
