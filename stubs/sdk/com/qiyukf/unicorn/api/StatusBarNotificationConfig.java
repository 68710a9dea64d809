/* Stand-in for the Qiyu customer-service SDK (not served): status-bar notification settings.
 * Not the vendor's code; only the field the app sets. */
package com.qiyukf.unicorn.api;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** Activity a service-message notification opens. */
    public Class<? extends Activity> notificationEntrance;
}
