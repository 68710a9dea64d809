/* Stand-in for the Tencent QQ Connect SDK (not served). There is no QQ app behind it: login, shareToQQ and
 * shareToQzone answer the listener themselves on the main thread. login answers onComplete with a JSONObject
 * of openid (fixed for the app id, as one phone user's account), a fresh access_token and expires_in, and
 * keeps that session; a share answers onComplete with {"ret":0}. A test can make the next answer a cancel or
 * an error (setNextCancelForTest, setNextErrorForTest). Answers never go through activity results, so
 * onActivityResultData and handleResultData find nothing to hand on. Not the vendor's code. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Tencent {
    private static final String EXPIRES_IN_SECONDS = "7776000";

    private static boolean nextCancel;
    private static UiError nextError;
    private static Bundle lastShare;

    private final String appId;
    private final QQToken qqToken;

    private Tencent(String appId) {
        this.appId = appId;
        this.qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        final String openId = openIdFor(appId);
        final String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", Long.parseLong(EXPIRES_IN_SECONDS));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, response, new Runnable() {
            @Override
            public void run() {
                qqToken.setOpenId(openId);
                qqToken.setAccessToken(accessToken, EXPIRES_IN_SECONDS);
            }
        });
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        keepShare(params, "qq");
        answer(listener, shareOk(), null);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        keepShare(params, "qzone");
        answer(listener, shareOk(), null);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    // ---- test hooks (not part of the vendor API) ----

    /** The parameters of the last share QQ took, with "target" qq or qzone. */
    public static synchronized Bundle getLastShareForTest() {
        return lastShare;
    }

    private static synchronized void keepShare(Bundle params, String target) {
        lastShare = new Bundle(params);
        lastShare.putString("target", target);
    }

    /** The next sign-in or share answers onCancel. */
    public static synchronized void setNextCancelForTest() {
        nextCancel = true;
        nextError = null;
    }

    /** The next sign-in or share answers onError with this code and message. */
    public static synchronized void setNextErrorForTest(int errorCode, String errorMessage) {
        nextCancel = false;
        nextError = new UiError(errorCode, errorMessage, null);
    }

    private static void answer(final IUiListener listener, final JSONObject response, final Runnable onSuccess) {
        final boolean cancel;
        final UiError error;
        synchronized (Tencent.class) {
            cancel = nextCancel;
            error = nextError;
            nextCancel = false;
            nextError = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    listener.onCancel();
                } else if (error != null) {
                    listener.onError(error);
                } else {
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                    listener.onComplete(response);
                }
            }
        });
    }

    private static JSONObject shareOk() {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }

    private static String openIdFor(String appId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(appId).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
