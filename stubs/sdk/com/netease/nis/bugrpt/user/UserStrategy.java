/* Stand-in for the NetEase bugrpt crash-reporting SDK (not served): settings passed to CrashHandler.init.
 * Not the vendor's code. */
package com.netease.nis.bugrpt.user;

import android.content.Context;

public class UserStrategy {
    private String appId;
    private String channel;

    public UserStrategy(Context context) {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
