package com.jalnolia.uikit;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the data sync that the SDK runs after each login, so screens can wait for it to end.
 */
public class SyncDataStatusObserver {
    private static final SyncDataStatusObserver instance = new SyncDataStatusObserver();

    private LoginSyncStatus syncStatus = LoginSyncStatus.BEGIN_SYNC;
    private boolean syncSeen;
    private final List<Observer<Void>> observers = new ArrayList<>();

    private final Observer<LoginSyncStatus> loginSyncStatusObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
            syncSeen = true;
            syncStatus = status;
            if (status == LoginSyncStatus.SYNC_COMPLETED) {
                onSyncCompleted();
            }
        }
    };

    public static SyncDataStatusObserver getInstance() {
        return instance;
    }

    public void registerLoginSyncDataStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncStatusObserver, register);
    }

    /**
     * Returns true when no sync is running (the last one completed, or none has started since the
     * kit was set up). Otherwise the observer is called once, when the running sync completes, and
     * false is returned.
     */
    public synchronized boolean observeSyncCompleted(Observer<Void> observer) {
        if (!syncSeen || syncStatus == LoginSyncStatus.SYNC_COMPLETED) {
            return true;
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        return false;
    }

    private synchronized void onSyncCompleted() {
        for (Observer<Void> observer : observers) {
            observer.onEvent(null);
        }
        observers.clear();
    }
}
