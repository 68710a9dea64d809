/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): an event listener
 * registered with the services. */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
