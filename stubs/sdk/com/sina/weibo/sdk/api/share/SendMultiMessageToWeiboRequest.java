/* Stand-in for the Sina Weibo SDK (not served): request to share a WeiboMultiMessage. Not the vendor's code. */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
