/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the observers of one event
 * kind. register=false removes an observer; an event reaches each observer on the main thread,
 * unless it was removed before the event got there. */
package com.netease.nimlib.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverList<T> {
    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public void register(Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void fire(final T event) {
        for (final Observer<T> observer : observers) {
            NimServer.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (observers.contains(observer)) {
                        observer.onEvent(event);
                    }
                }
            });
        }
    }
}
