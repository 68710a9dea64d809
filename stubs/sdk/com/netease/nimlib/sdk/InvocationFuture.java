/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the pending result of a
 * service call. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
