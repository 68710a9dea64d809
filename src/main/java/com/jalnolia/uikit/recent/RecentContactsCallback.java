package com.jalnolia.uikit.recent;

/**
 * Told by a recent-contacts list about its data.
 */
public interface RecentContactsCallback {
    /** The list has loaded its conversations for the first time. */
    void onRecentContactsLoaded();
}
