/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): progress of the data sync
 * that follows a login. */
package com.netease.nimlib.sdk.auth.constant;

public enum LoginSyncStatus {
    BEGIN_SYNC,
    SYNC_COMPLETED
}
