package com.zennetro.kay.youchat.ui.message.nim.common.unread;

/**
 * The unread message count last shown on the message screen's tabs.
 */
public class UnreadManager {
    private static final UnreadManager instance = new UnreadManager();

    private int unreadCount;

    public static UnreadManager getInstance() {
        return instance;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
