/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): entry point; the client
 * state lives in LocalClient. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    /**
     * Starts a fresh client (new services, no observers). A non-null loginInfo is logged in on the
     * main thread afterwards, as an automatic login.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        LocalClient.init(context, loginInfo, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return LocalClient.get().getService(clazz);
    }

    public static StatusCode getStatus() {
        return LocalClient.get().getStatus();
    }

    public static void toggleNotification(boolean on) {
        LocalClient.get().setNotificationOn(on);
    }

    public static void updateStrings(NimStrings strings) {
        LocalClient.get().setStrings(strings);
    }
}
