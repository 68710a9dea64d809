/*
 * An ad implementation that keeps a Context. a() wraps itself and the request in a p, builds a new
 * ae on it, and returns that ae's result for the proxy class.
 */
package com.alipay.android.a.a.a;

import android.content.Context;

public final class o extends ad {

    Context a;

    public o(Context context) {
        this.a = context;
    }

    @Override
    public final Object a(Class rpcProxyClass, e_2 request) {
        return new ae(new p(this, request)).a(rpcProxyClass);
    }

}
