/* Stand-in for the Qiyu customer-service SDK (not served): options passed to Unicorn.init / updateOptions.
 * Not the vendor's code; only the fields the app sets. */
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public SavePowerConfig savePowerConfig;
    public UICustomization uiCustomization;
}
