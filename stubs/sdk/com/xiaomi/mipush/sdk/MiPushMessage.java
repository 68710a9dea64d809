/* Stand-in for the Xiaomi push SDK (not served): a push message handed to PushMessageReceiver callbacks.
 * Not the vendor's code; the app reads none of its members. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
}
