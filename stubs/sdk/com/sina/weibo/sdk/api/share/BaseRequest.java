/* Stand-in for the Sina Weibo SDK (not served): a request sent through IWeiboShareAPI.sendRequest.
 * Not the vendor's code. */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
