/*
 * An abstract hook that produces an object for a proxy class from an e_2 request.
 */
package com.alipay.android.a.a.a;

public abstract class ad {

    public abstract Object a(Class proxyClass, e_2 rpcRequest);
}
