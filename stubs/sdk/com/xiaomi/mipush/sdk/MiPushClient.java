/* Stand-in for the Xiaomi push SDK (not served): registerPush records the registration in memory and
 * gives it a registration id derived from the app id and package. No push server is behind it, so nothing
 * is ever delivered. Not the vendor's code. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MiPushClient {
    private static String appId;
    private static String appKey;
    private static String regId;

    public static synchronized void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
        regId = deriveRegId(context.getPackageName() + ":" + id);
    }

    /** The registration id of the last registerPush, or null before it. */
    public static synchronized String getRegId(Context context) {
        return regId;
    }

    // ---- test hooks (not part of the vendor API) ----

    public static synchronized String getAppIdForTest() {
        return appId;
    }

    public static synchronized String getAppKeyForTest() {
        return appKey;
    }

    private static String deriveRegId(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
