package com.jalnolia.uikit.contact;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.List;

/**
 * The app's source of the contact list the kit shows.
 */
public interface ContactProvider {
    List<UserInfoProvider.UserInfo> getContacts();

    int getContactCount();

    String getContactAlias(String account);
}
