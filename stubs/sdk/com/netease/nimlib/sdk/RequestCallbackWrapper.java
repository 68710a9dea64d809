/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): folds the three results
 * into onResult(code, result, exception). */
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(NimServer.CODE_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(NimServer.CODE_EXCEPTION, null, exception);
    }
}
