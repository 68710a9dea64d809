/* Stand-in for the Sina Weibo SDK (not served). There is no Weibo app behind it: Weibo counts as installed
 * and authorize answers the listener itself on the main thread. The answer is onComplete with a Bundle of
 * uid (fixed for the app key, as one phone user's account), a fresh access_token and expires_in, unless a test
 * set the next answer to cancelled or failed (setNextErrCodeForTest). Not the vendor's code. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.UUID;

public class SsoHandler {
    /** Lifetime of a token the stand-in issues, in seconds. */
    private static final long EXPIRES_IN_SECONDS = 30L * 24 * 3600;

    private static int nextErrCode = 0;

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public boolean isWeiboAppInstalled() {
        return true;
    }

    public void authorize(final WeiboAuthListener listener) {
        final int errCode = takeNextErrCode();
        final Bundle values = new Bundle();
        if (errCode == 0) {
            values.putString(Oauth2AccessToken.KEY_UID, uidFor(authInfo.getAppKey()));
            values.putString(Oauth2AccessToken.KEY_ACCESS_TOKEN, UUID.randomUUID().toString().replace("-", ""));
            values.putString(Oauth2AccessToken.KEY_EXPIRES_IN, String.valueOf(EXPIRES_IN_SECONDS));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    listener.onComplete(values);
                } else if (errCode == 1) {
                    listener.onCancel();
                } else {
                    listener.onWeiboException(new WeiboException("authorize failed: " + errCode));
                }
            }
        });
    }

    /** The stand-in answers authorize directly, so no activity result is ever pending here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    // ---- test hooks (not part of the vendor API) ----

    /** The next authorize answers: 1 = onCancel, 2 = onWeiboException (0 = onComplete). */
    public static synchronized void setNextErrCodeForTest(int errCode) {
        nextErrCode = errCode;
    }

    private static synchronized int takeNextErrCode() {
        int errCode = nextErrCode;
        nextErrCode = 0;
        return errCode;
    }

    private static String uidFor(String appKey) {
        long n = (appKey == null ? 0 : appKey.hashCode()) & 0xffffffffL;
        return String.valueOf(1000000000L + n % 9000000000L);
    }
}
