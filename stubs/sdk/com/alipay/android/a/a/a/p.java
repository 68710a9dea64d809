// Stand-in for the Alipay mobile-RPC SDK (not to be had): the configuration o builds, written from o's use.
package com.alipay.android.a.a.a;

/** The n that o builds for each proxy: everything comes from the request parameters. */
public final class p implements n {

    private final o factory;
    private final e_2 params;

    public p(o factory, e_2 params) {
        this.factory = factory;
        this.params = params;
    }

    @Override
    public String a() {
        return params.a();
    }

    @Override
    public HttpTransport b() {
        return HttpTransport.getInstance();
    }

    @Override
    public e_2 c() {
        return params;
    }

    @Override
    public boolean d() {
        return params.c();
    }
}
