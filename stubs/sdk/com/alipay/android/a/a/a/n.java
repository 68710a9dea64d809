// Stand-in for the Alipay mobile-RPC SDK (not to be had): the call configuration, written from q's use.
package com.alipay.android.a.a.a;

/** Where and how the calls of one rpc proxy are sent. */
public interface n {

    /** The gateway url every call is posted to. */
    String a();

    HttpTransport b();

    /** The request parameters the proxy was made with; their b() headers go on every call. */
    e_2 c();

    /** Sent as the "gzip" header of every call. */
    boolean d();
}
