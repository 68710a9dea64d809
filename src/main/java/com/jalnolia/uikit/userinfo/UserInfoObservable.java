/*
 * Keeps a list of observers with no duplicates or nulls, and passes each account list to them on
 * whatever thread calls notifyObservers.
 */
package com.jalnolia.uikit.userinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that want to know when user profiles change, and tells them.
 */
public class UserInfoObservable {
    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private final List<UserInfoObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(UserInfoObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers(List<String> accounts) {
        List<UserInfoObserver> copy;
        // Copies the list under the lock and calls the observers outside it, so an observer may
        // register or unregister during its callback without disturbing the loop.
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (UserInfoObserver observer : copy) {
            observer.onUserInfoChanged(accounts);
        }
    }
}
