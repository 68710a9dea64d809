// Stand-in for the Alipay mobile-RPC SDK (not to be had): the request serializer, written from ag's calls.
package com.alipay.android.a.a.a.a;

/**
 * Turns one rpc call into the bytes of its request body.
 */
public interface f {

    /** An extra value sent along with the call's arguments; null sends none. */
    void a(Object extParam);

    byte[] a();
}
