package com.jalnolia.uikit.cache;

import android.text.TextUtils;

import com.jalnolia.uikit.AccountHelper;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names shown for accounts. A name is worked out once and kept until that account's profile
 * changes (ContactInitializer drops it then).
 */
public class ContactCache {
    private static final ContactCache instance = new ContactCache();

    private final Map<String, String> displayNames = new ConcurrentHashMap<>();

    public static ContactCache getInstance() {
        return instance;
    }

    /**
     * The alias, else the name from the app's user-info provider, else the IM profile's name, else
     * the account itself. A name that comes only from the account is not kept, so a later profile
     * can replace it.
     */
    public String getUserDisplayName(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        String name = displayNames.get(account);
        if (name != null) {
            return name;
        }
        name = getUserAlias(account);
        if (TextUtils.isEmpty(name) && AccountHelper.getUserInfoProvider() != null) {
            UserInfoProvider.UserInfo info = AccountHelper.getUserInfoProvider().getUserInfo(account);
            name = info != null ? info.getName() : null;
        }
        if (TextUtils.isEmpty(name)) {
            NimUserInfo info = UserInfoCache.getInstance().getUserInfo(account);
            name = info != null ? info.getName() : null;
        }
        if (TextUtils.isEmpty(name)) {
            return account;
        }
        displayNames.put(account, name);
        return name;
    }

    /**
     * The alias given to a friend. The app keeps its follow relations on its own server and makes
     * no IM friends, so there is no alias: null.
     */
    public String getUserAlias(String account) {
        return null;
    }

    /** The IM friends' profiles: none, for the reason given at getUserAlias; always a new list. */
    public List<NimUserInfo> getFriends() {
        return new ArrayList<>();
    }

    /** Forgets the names kept for these accounts. */
    public void clear(List<String> accounts) {
        for (String account : accounts) {
            displayNames.remove(account);
        }
    }

    public void clearAll() {
        displayNames.clear();
    }
}
