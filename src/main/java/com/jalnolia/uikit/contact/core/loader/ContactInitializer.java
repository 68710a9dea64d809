package com.jalnolia.uikit.contact.core.loader;

import com.jalnolia.uikit.cache.ContactCache;
import com.jalnolia.uikit.userinfo.UserInfoHelper;
import com.jalnolia.uikit.userinfo.UserInfoObservable;

import java.util.List;

/**
 * Sets up the contact data: the names kept by ContactCache start empty and are dropped for any
 * account whose profile changes, so they are worked out again.
 */
public class ContactInitializer {
    private static final UserInfoObservable.UserInfoObserver profileObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            ContactCache.getInstance().clear(accounts);
        }
    };

    public static void init() {
        ContactCache.getInstance().clearAll();
        UserInfoHelper.registerObserver(profileObserver);
    }
}
