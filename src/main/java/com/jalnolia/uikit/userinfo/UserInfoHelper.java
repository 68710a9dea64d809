package com.jalnolia.uikit.userinfo;

import com.jalnolia.uikit.cache.ContactCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/**
 * Titles for sessions, and the profile-change observers of the kit.
 */
public class UserInfoHelper {
    private static final UserInfoObservable observable = new UserInfoObservable();

    /**
     * A P2P session is titled with the other account's display name. Other sessions (teams, which
     * the app does not use) keep their id.
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            return ContactCache.getInstance().getUserDisplayName(id);
        }
        return id;
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.unregisterObserver(observer);
    }

    public static void notifyUserInfoChanged(List<String> accounts) {
        observable.notifyObservers(accounts);
    }
}
