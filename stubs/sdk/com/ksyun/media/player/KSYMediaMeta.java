/* Stand-in for the KSYun media player SDK (not served): the stream metadata the app logs after
 * onPrepared. Not the vendor code. */
package com.ksyun.media.player;

import android.os.Bundle;

public class KSYMediaMeta {
    static final String KEY_HTTP_CONNECT_TIME = "http_connect_time";
    static final String KEY_ANALYZE_DNS_TIME = "analyze_dns_time";

    public long mHttpConnectTime;
    public long mAnalyzeDnsTime;

    /** Returns null when the player has no metadata to give. */
    public static KSYMediaMeta parse(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        KSYMediaMeta meta = new KSYMediaMeta();
        meta.mHttpConnectTime = bundle.getLong(KEY_HTTP_CONNECT_TIME);
        meta.mAnalyzeDnsTime = bundle.getLong(KEY_ANALYZE_DNS_TIME);
        return meta;
    }
}
