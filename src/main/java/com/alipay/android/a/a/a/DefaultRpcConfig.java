package com.alipay.android.a.a.a;

/**
 * The RpcConfig o builds for each proxy: everything comes from the request parameters.
 */
public final class DefaultRpcConfig implements RpcConfig {

    private final o factory;
    private final e_2 params;

    public DefaultRpcConfig(o factory, e_2 params) {
        this.factory = factory;
        this.params = params;
    }

    @Override
    public String getUrl() {
        return params.a();
    }

    @Override
    public HttpTransport getTransport() {
        return HttpTransport.getInstance();
    }

    @Override
    public e_2 getRpcParams() {
        return params;
    }

    @Override
    public boolean isGzip() {
        return params.c();
    }
}
