/* Stand-in for the Sina Weibo SDK (not served): error of a Weibo sign-in. Not the vendor's code. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
