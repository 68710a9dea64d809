/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): user profiles: the
 * logged-in account's own, and the ones this client has fetched. */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public interface UserService {
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);

    /** The profile as this client last got it (fetch or update event), or null. No request is made. */
    NimUserInfo getUserInfo(String account);

    /** Asks the server for the profiles of these accounts (unknown accounts are left out) and keeps them. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
