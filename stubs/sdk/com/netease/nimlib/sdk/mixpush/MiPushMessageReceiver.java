/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): the base of the app's
 * Xiaomi push receiver. The callbacks come from the Xiaomi push stand-in's PushMessageReceiver. */
package com.netease.nimlib.sdk.mixpush;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushMessageReceiver extends PushMessageReceiver {
}
