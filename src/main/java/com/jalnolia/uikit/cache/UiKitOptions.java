package com.jalnolia.uikit.cache;

/**
 * Figures the kit reports about its contact data.
 */
public class UiKitOptions {
    private static final UiKitOptions instance = new UiKitOptions();

    public static UiKitOptions getInstance() {
        return instance;
    }

    /** How many contacts (IM friends) the account has. */
    public int getContactCount() {
        return ContactCache.getInstance().getFriends().size();
    }
}
