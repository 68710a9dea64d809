/* Stand-in for the Sina Weibo SDK (not served): receivers of what IWeiboShareAPI.handleWeiboResponse reads.
 * Not the vendor's code. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
