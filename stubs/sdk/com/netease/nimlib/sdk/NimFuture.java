/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): InvocationFuture that hands
 * its result to the callback on the main thread, whether the callback is set before or after the
 * result is known. */
package com.netease.nimlib.sdk;

public class NimFuture<T> implements InvocationFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private int code;
    private T result;

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            dispatch();
        }
    }

    public synchronized void success(T result) {
        finish(NimServer.CODE_SUCCESS, result);
    }

    public synchronized void failed(int code) {
        finish(code, null);
    }

    private void finish(int code, T result) {
        this.done = true;
        this.code = code;
        this.result = result;
        if (callback != null) {
            dispatch();
        }
    }

    private void dispatch() {
        final RequestCallback<T> cb = callback;
        final int c = code;
        final T r = result;
        NimServer.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (c == NimServer.CODE_SUCCESS) {
                    cb.onSuccess(r);
                } else {
                    cb.onFailed(c);
                }
            }
        });
    }
}
