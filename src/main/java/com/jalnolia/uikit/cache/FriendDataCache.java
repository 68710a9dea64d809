/*
 * A single shared instance turns the SDK's blacklist notices into calls on the
 * FriendDataChangedObserver instances that screens register. registerObservers hooks the SDK
 * observer, and it must run with true before any change can reach a screen. Screens add or remove
 * themselves with registerFriendDataChangedObserver. Each notice goes to a snapshot of the
 * registered list.
 */
package com.jalnolia.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes on changes of the account's IM friends and blacklist to the screens that show them.
 * Friends: the app makes no IM friends (see ContactCache), so only the blacklist ever changes.
 */
public class FriendDataCache {
    private static final FriendDataCache instance = new FriendDataCache();

    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> accounts);

        void onRemoveUserFromBlackList(List<String> accounts);
    }

    private final List<FriendDataChangedObserver> observers = new ArrayList<>();

    private final Observer<BlackListChangedNotify> blackListChangedObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(BlackListChangedNotify notify) {
            List<String> added = notify.getAddedAccounts();
            List<String> removed = notify.getRemovedAccounts();
            // The loop walks a copy of the list, so an observer can register or unregister itself
            // from inside its callback without a ConcurrentModificationException.
            for (FriendDataChangedObserver o : new ArrayList<>(observers)) {
                // Empty lists are skipped, so a notice that only removes accounts calls just
                // onRemoveUserFromBlackList. Each observer gets the added call before the removed
                // call.
                if (!added.isEmpty()) {
                    o.onAddUserToBlackList(added);
                }
                if (!removed.isEmpty()) {
                    o.onRemoveUserFromBlackList(removed);
                }
            }
        }
    };

    public static FriendDataCache getInstance() {
        return instance;
    }

    /** Starts (or stops) following the SDK's blacklist changes. */
    public void registerObservers(boolean register) {
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListChangedObserver, register);
    }

    public void registerFriendDataChangedObserver(FriendDataChangedObserver o, boolean register) {
        // A null observer is ignored. Registering the same observer twice keeps one entry, so it
        // is called once per change. Removing an observer that was never added does nothing.
        if (o == null) {
            return;
        }
        if (register) {
            if (!observers.contains(o)) {
                observers.add(o);
            }
        } else {
            observers.remove(o);
        }
    }
}
