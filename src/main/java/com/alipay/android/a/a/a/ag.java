package com.alipay.android.a.a.a;

import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

public final class ag {

    private static final ThreadLocal a = new ThreadLocal();
    private static final ThreadLocal b = new ThreadLocal();

    private AtomicInteger d;

    private byte c = 0;

    private RpcProxyFactory e;

    public ag(RpcProxyFactory channel) {
        this.e = channel;
        this.d = new AtomicInteger();
    }

    public final Object a(Method method, Object[] args) {
        // The call blocks until the transport answers, so the main looper thread is rejected.
        if ((Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper())) {
            throw new IllegalThreadStateException("can't in main thread call rpc .");
        }
        com.alipay.d.a.a.a.OperationType ann = method.getAnnotation(com.alipay.d.a.a.a.OperationType.class);
        boolean zipped = method.getAnnotation(com.alipay.d.a.a.a.GzipRequest.class) != null;

        Type returnType = method.getGenericReturnType();
        method.getAnnotations();

        // Clear per-thread state left by an earlier call on this thread.
        a.set(null);
        b.set(null);
        // Every rpc method needs this annotation, because its value() supplies the operation type.
        if (ann == null)
            throw new IllegalStateException("OperationType must be set.");
        final String operationType = ann.value();
        // Each call gets the next id from this instance's counter, starting at 1.
        int requestId = d.incrementAndGet();

        try {
            if (c == 0) {
                com.alipay.android.a.a.a.a.Serializer request = new com.alipay.android.a.a.a.a.JsonSerializer(requestId, operationType, args);
                if (b.get() != null) {
                    request.setExtParam(b.get());
                }
                byte[] requestBuff = request.serialize();
                byte[] bytes = (byte[]) new q(e.getConfig(), method, requestId, operationType, requestBuff, zipped).a();
                b.set(null);

                Object object = new com.alipay.android.a.a.a.a.JsonDeserializer(returnType, bytes).parse();
                // Void methods leave the slot null, so they return null.
                if (returnType != Void.TYPE)
                    a.set(object);

            }

        } catch (RpcException tle) {
            tle.setOperationType(operationType);
            throw tle;
        }
        return a.get();
    }

}
