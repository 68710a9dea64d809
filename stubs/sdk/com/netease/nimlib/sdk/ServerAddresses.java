/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): server addresses (kept,
 * unused: the server is in process). */
package com.netease.nimlib.sdk;

public class ServerAddresses {
    public String defaultLink;
}
