// Stand-in for the Alipay mobile-RPC SDK (not to be had): the abstract caller q extends, written from q's use.
package com.alipay.android.a.a.a;

import java.lang.reflect.Method;

/**
 * One rpc call ready to send: the interface method (a), its body (b), operation type (c), request
 * id (d), content type (e) and whether the body goes gzip-compressed (f). a() sends it.
 */
public abstract class d_2 {

    protected Method a;
    protected byte[] b;
    protected String c;
    protected int d;
    protected String e;
    protected boolean f;

    public d_2(Method method, int id, String operationType, byte[] body, String contentType, boolean gzip) {
        this.a = method;
        this.d = id;
        this.c = operationType;
        this.b = body;
        this.e = contentType;
        this.f = gzip;
    }

    /** Sends the call and returns the answer's body bytes. */
    public abstract Object a();
}
