// Stand-in for the Alipay mobile-RPC SDK (not to be had): the proxy factory, written from o's and ag's use.
package com.alipay.android.a.a.a;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Makes proxies of rpc interfaces: each interface method call is sent through ag with this
 * factory's configuration. Methods of Object are answered by the proxy itself.
 */
public final class ae {

    private final n config;
    private final ag invoker;

    public ae(n config) {
        this.config = config;
        this.invoker = new ag(this);
    }

    public n a() {
        return config;
    }

    public Object a(final Class rpcInterface) {
        return Proxy.newProxyInstance(rpcInterface.getClassLoader(), new Class<?>[]{rpcInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            if ("equals".equals(method.getName())) {
                                return proxy == args[0];
                            } else if ("hashCode".equals(method.getName())) {
                                return System.identityHashCode(proxy);
                            }
                            return rpcInterface.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        }
                        return invoker.a(method, args);
                    }
                });
    }
}
