/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): registration of Xiaomi push
 * for offline delivery. There is no push channel in process, so the registration is only recorded. */
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

public class NIMPushClient {
    private static String miPushCertificate;
    private static String miPushAppId;
    private static String miPushAppKey;

    public static void registerMiPush(Context context, String certificateName, String appId, String appKey) {
        miPushCertificate = certificateName;
        miPushAppId = appId;
        miPushAppKey = appKey;
    }
}
