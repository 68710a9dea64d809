/* Stand-in for xUtils 2 (com.lidroid.xutils, not served): the result handed to
 * RequestCallBack.onSuccess. Written from the project's callers; not the library's code. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    /** For a download, the saved file. */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
