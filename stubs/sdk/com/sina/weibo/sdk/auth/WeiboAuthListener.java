/* Stand-in for the Sina Weibo SDK (not served): result of SsoHandler.authorize. Not the vendor's code. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    /** values: uid, access_token, expires_in (seconds, as text); read with Oauth2AccessToken.parseAccessToken. */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
