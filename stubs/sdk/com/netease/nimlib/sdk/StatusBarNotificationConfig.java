/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): how an incoming P2P message
 * is shown in the status bar. */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<?> notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
}
