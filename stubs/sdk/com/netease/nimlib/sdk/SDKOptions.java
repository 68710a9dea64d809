/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): options given to
 * NIMClient.init. Storage path, database key, preloading and thumbnail size are kept but unused:
 * nothing is stored on disk. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public ServerAddresses serverConfig;
    public String appKey;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public String databaseEncryptKey;
    public boolean preloadAttach;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public MessageNotifierCustomization messageNotifierCustomization;
}
