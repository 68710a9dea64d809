/*
 * Receives MiPush callbacks through MiPushMessageReceiver and only writes a numbered debug log
 * line for each event; no message content is read and nothing is forwarded.
 */
package com.zennetro.kay.youchat.receiver;

import android.content.Context;

import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.solriren.library.Logger;

public class XiaomiNotificationReceiver extends MiPushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        // Numbers 1 to 5 tell the callbacks apart in the log: pass-through message, notification
        // clicked, notification arrived, register result, command result.
        Logger.logDebug("push 1");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Logger.logDebug("push 2");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Logger.logDebug("push 3");
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logger.logDebug("push 4");
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logger.logDebug("push 5");
    }
}
