package com.alipay.android.a.a.a;

import java.lang.reflect.Method;

/**
 * One rpc call ready to send: the interface method, its request id, operation type, body,
 * content type and whether the body goes gzip-compressed. a() sends it and returns the answer.
 */
public abstract class AbstractRpcCaller {

    protected Method method;
    protected byte[] body;
    protected String operationType;
    protected int id;
    protected String contentType;
    protected boolean gzip;

    public AbstractRpcCaller(Method method, int id, String operationType, byte[] body, String contentType, boolean gzip) {
        this.method = method;
        this.id = id;
        this.operationType = operationType;
        this.body = body;
        this.contentType = contentType;
        this.gzip = gzip;
    }

    /** Sends the call and returns the answer's body bytes. */
    public abstract Object a();
}
