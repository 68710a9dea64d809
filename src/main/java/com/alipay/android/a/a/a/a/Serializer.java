package com.alipay.android.a.a.a.a;

/**
 * Turns one rpc call into the bytes of its request body.
 */
public interface Serializer {

    /** An extra value sent along with the call's arguments; null sends none. */
    void setExtParam(Object extParam);

    byte[] serialize();
}
