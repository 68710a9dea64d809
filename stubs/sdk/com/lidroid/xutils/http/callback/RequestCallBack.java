/* Stand-in for xUtils 2 (com.lidroid.xutils, not served): the callback of a request; every
 * method runs on the main thread. Written from the project's callers; not the library's code. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Before the request is sent. */
    public void onStart() {
    }

    /** Progress: total bytes (-1 when the server gives no length) and bytes so far. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** msg is the error's message. */
    public abstract void onFailure(HttpException error, String msg);

    /** After HttpHandler.cancel(); no other callback follows. */
    public void onCancelled() {
    }
}
