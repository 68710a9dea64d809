package com.jalnolia.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * The IM profiles (NimUserInfo) the SDK keeps for this client, and the names shown for team
 * members.
 */
public class UserInfoCache {
    private static final UserInfoCache instance = new UserInfoCache();

    public static UserInfoCache getInstance() {
        return instance;
    }

    /** The IM profile of account as last fetched, or null. */
    public NimUserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /** Fetches the IM profiles of these accounts; callback may be null. */
    public void fetchUserInfo(List<String> accounts, RequestCallback<List<NimUserInfo>> callback) {
        if (accounts.isEmpty()) {
            return;
        }
        if (callback != null) {
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(callback);
        } else {
            NIMClient.getService(UserService.class).fetchUserInfo(accounts);
        }
    }

    /**
     * The nickname account uses inside team teamId. The app creates and joins no IM teams (the
     * SDK here offers none), so there is never such a nickname: null.
     */
    public String getTeamNickname(String teamId, String account) {
        return null;
    }

    /** The team nickname when there is one, else the account's display name. */
    public String getDisplayName(String teamId, String account) {
        String nickname = getTeamNickname(teamId, account);
        return !TextUtils.isEmpty(nickname) ? nickname : ContactCache.getInstance().getUserDisplayName(account);
    }
}
