/* Stand-in for xUtils 2 (com.lidroid.xutils, not served): the failure handed to
 * RequestCallBack.onFailure. Written from the project's callers; not the library's code. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
