package com.jalnolia.uikit.recent.adapter;

import android.text.TextUtils;

import com.jalnolia.uikit.AccountHelper;
import com.jalnolia.uikit.cache.UserInfoCache;

/**
 * A team conversation: the last message is prefixed with its sender's name, unless it is this
 * account's own.
 */
public class TeamRecentViewHolder extends RecentViewHolder {

    @Override
    protected String getContent() {
        String content = super.getContent();
        String from = recent.getFromAccount();
        if (TextUtils.isEmpty(from) || from.equals(AccountHelper.getAccount())) {
            return content;
        }
        return UserInfoCache.getInstance().getDisplayName(recent.getContactId(), from) + ": " + content;
    }
}
