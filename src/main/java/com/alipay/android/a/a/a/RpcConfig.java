package com.alipay.android.a.a.a;

/**
 * Where and how the calls of one rpc proxy are sent.
 */
public interface RpcConfig {

    /** The gateway url every call is posted to. */
    String getUrl();

    HttpTransport getTransport();

    /** The request parameters the proxy was made with; its b() headers go on every call. */
    e_2 getRpcParams();

    /** Sent as the "gzip" header of every call. */
    boolean isGzip();
}
