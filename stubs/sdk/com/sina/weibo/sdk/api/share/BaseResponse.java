/* Stand-in for the Sina Weibo SDK (not served): the answer to a share request.
 * errCode: 0 = OK, 1 = cancelled, 2 = failed. Not the vendor's code. */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
