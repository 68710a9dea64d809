/*
 * Turns a reflective method call into a blocking remote call. a() requires the a_2 annotation,
 * which supplies the operation type, and passes whether b_2 is present to q as the zipped flag. It
 * takes the next id from a per-instance counter, serializes the arguments, and sends them through
 * q with the channel's configuration. The reply bytes are then decoded into the method's generic
 * return type. The result goes through thread-local a, so callers on different threads never see
 * each other's results.
 */
package com.alipay.android.a.a.a;

import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

public final class ag {

    /**
     * A per-thread result slot, cleared at the start of each call so that a value left from an
     * earlier call on the same thread is never returned.
     */
    private static final ThreadLocal a = new ThreadLocal();
    private static final ThreadLocal b = new ThreadLocal();

    private AtomicInteger requestIds;

    private byte c = 0;

    private ae channel;

    public ag(ae channel) {
        this.channel = channel;
        this.requestIds = new AtomicInteger();
    }

    public final Object a(Method method, Object[] args) {
        // Blocking calls on the main looper thread are refused. Threads without a looper, or with
        // a background looper, pass.
        if ((Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper())) {
            throw new IllegalThreadStateException("can't in main thread call rpc .");
        }
        com.alipay.d.a.a.a.a_2 ann = method.getAnnotation(com.alipay.d.a.a.a.a_2.class);
        boolean zipped = method.getAnnotation(com.alipay.d.a.a.a.b_2.class) != null;

        Type returnType = method.getGenericReturnType();
        method.getAnnotations();

        a.set(null);
        b.set(null);
        if (ann == null)
            throw new IllegalStateException("OperationType must be set.");
        final String operationType = ann.a();
        // Ids start at 1 for each ag instance, and incrementAndGet keeps them distinct across
        // threads that share it.
        int requestId = requestIds.incrementAndGet();

        try {
            // The request is sent only when c is zero. Otherwise nothing is sent and the call
            // returns null.
            if (c == 0) {
                com.alipay.android.a.a.a.a.f request = new com.alipay.android.a.a.a.a.e_2(requestId, operationType, args);
                if (b.get() != null) {
                    request.a(b.get());
                }
                byte[] requestBuff = request.a();
                byte[] bytes = (byte[]) new q(channel.a(), method, requestId, operationType, requestBuff, zipped).a();
                b.set(null);

                Object object = new com.alipay.android.a.a.a.a.d_2(returnType, bytes).a();
                // For void methods the slot stays null, so the call returns null.
                if (returnType != Void.TYPE)
                    a.set(object);

            }

        } catch (c_2 tle) {
            // Only c_2 is given the operation type before being rethrown. Other exceptions pass
            // through untouched.
            tle.a(operationType);
            throw tle;
        }
        return a.get();
    }

}
