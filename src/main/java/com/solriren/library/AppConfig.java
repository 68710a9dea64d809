package com.solriren.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The build's settings: ids, codes, keys and server addresses, read from the application's
 * meta-data in AndroidManifest.xml (one entry per setting, named as the getter without "get").
 * A setting that the manifest doesn't hold reads as empty text, 0 or false.
 */
public class AppConfig {

    /**
     * Logging level for Logger: errors up to 5, info up to 3, debug up to 2, caller tags at 0.
     */
    private static final int PLATFORM_CODE = 2;

    public static int getPlatformCode() {
        return PLATFORM_CODE;
    }

    private static Bundle settings(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    private static String string(Context context, String key) {
        Object value = settings(context).get(key);
        return value != null ? String.valueOf(value) : "";
    }

    private static int number(Context context, String key) {
        Object value = settings(context).get(key);
        return value != null ? Integer.parseInt(String.valueOf(value)) : 0;
    }

    private static String page(Context context, String key, String uid, String skin, String token) {
        return string(context, key) + "?uid=" + uid + "&app_skin=" + skin + "&token=" + token;
    }

    public static String getAppId(Context context) {
        return string(context, "app_id");
    }

    /** Payment channels: up to 3 Ping++, 4 iAppPay, 5 Google Play. */
    public static int getAppType(Context context) {
        return number(context, "app_type");
    }

    /** Login routes: 2 and 3 leave out some of the third-party logins. */
    public static int getAppGroup(Context context) {
        return number(context, "app_group");
    }

    public static String getTypeCode(Context context) {
        return string(context, "type_code");
    }

    public static String getChannelName(Context context) {
        return string(context, "channel_name");
    }

    public static String getSdkVersion(Context context) {
        return string(context, "sdk_version");
    }

    public static String getUserAgent(Context context) {
        return string(context, "user_agent");
    }

    public static String getSecretKey(Context context) {
        return string(context, "secret_key");
    }

    /** The NIM app key. */
    public static String getSecretHash(Context context) {
        return string(context, "secret_hash");
    }

    public static String getStatAppId(Context context) {
        return string(context, "stat_app_id");
    }

    public static String getAccountName(Context context) {
        return string(context, "account_name");
    }

    public static String getXiaomiAppId(Context context) {
        return string(context, "xiaomi_app_id");
    }

    public static String getXiaomiAppKey(Context context) {
        return string(context, "xiaomi_app_key");
    }

    /** The NIM account whose messages are system notices. */
    public static int getNotifyId(Context context) {
        return number(context, "notify_id");
    }

    public static String getWxAppId(Context context) {
        return string(context, "wx_app_id");
    }

    public static String getTencentAppId(Context context) {
        return string(context, "tencent_app_id");
    }

    public static String getWeiboAppKey(Context context) {
        return string(context, "weibo_app_key");
    }

    public static String getFacebookAppId(Context context) {
        return string(context, "facebook_app_id");
    }

    public static boolean isDebug(Context context) {
        return settings(context).getBoolean("debug", false);
    }

    /** Whether uploads name the app server in their request. */
    public static boolean needsServerUrl(Context context) {
        return settings(context).getBoolean("needs_server_url", false);
    }

    public static String getPayUrl(Context context) {
        return string(context, "pay_url");
    }

    public static String getGameCenterUrl(Context context, String uid, String skin, String token) {
        return page(context, "game_center_url", uid, skin, token);
    }

    public static String getBankUrl(Context context, String uid, String skin, String token) {
        return page(context, "bank_url", uid, skin, token);
    }

    public static String getWechatUrl(Context context, String uid, String skin, String token) {
        return page(context, "wechat_url", uid, skin, token);
    }

    public static String getHelpUrl(Context context, String uid, String skin, String token) {
        return page(context, "help_url", uid, skin, token);
    }

    public static String getCertificationUrl(Context context, String uid, String skin, String token) {
        return page(context, "certification_url", uid, skin, token);
    }
}
