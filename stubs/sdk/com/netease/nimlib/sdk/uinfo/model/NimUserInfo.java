/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): a user profile held by the
 * server. */
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public interface NimUserInfo extends UserInfoProvider.UserInfo {
}
