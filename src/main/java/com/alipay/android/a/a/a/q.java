/*
 * Performs one remote call over HTTP. a() builds a v request for the URL from g and copies fields
 * inherited from d_2 into it. It adds id, operationType and gzip parameters, a fresh uuid header
 * and any extra headers from g. It then submits the request through g.b() and blocks on the
 * returned future. A non-null response yields response.b(). Every failure becomes a c_2 with a
 * numeric code: interruption and cancellation give 13, a null response or a cause that is not a_2
 * gives 9, and an a_2 cause has its code remapped.
 */
package com.alipay.android.a.a.a;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public final class q extends d_2 {

    private n g;

    /**
     * The content type is fixed here. config is kept in g for a(), and the other arguments go to
     * d_2.
     */
    public q(n config, Method method, int id, String operationType, byte[] body, boolean gzip) {
        super(method, id, operationType, body, "application/x-www-form-urlencoded", gzip);
        this.g = config;
    }

    @Override
    public final Object a() {
        String url = g.a();
        v req = new v(url);
        req.a(b);
        req.a(e);
        req.a(f);
        req.a("id", String.valueOf(d));
        req.a("operationType", c);
        // The gzip parameter comes from g.d(), not from the gzip argument that was passed to d_2.
        req.a("gzip", String.valueOf(g.d()));

        // A random UUID is drawn on every call, so each attempt carries its own value.
        String uuid = UUID.randomUUID().toString();
        req.a(new BasicHeader("uuid", uuid));

        List headers = g.c().b();
        if (headers != null && !headers.isEmpty()) {
            Header header;
            // The loop reads the next header in its body and adds it in the update clause, so each
            // header in the list is added once, in list order.
            for (Iterator iter = headers.iterator(); iter.hasNext(); req.a(header))
                header = (Header) iter.next();
        }

        new StringBuilder("threadid = ").append(Thread.currentThread().getId()).append("; ").append(req.toString());

        try {
            // get() blocks the calling thread until the transport finishes. ag.a, which builds
            // this q, rejects calls from the main looper thread.
            ab response = (ab) g.b().a(req).get();

            if (response == null)
                throw new c_2(Integer.valueOf(9), "response is null");
            return response.b();

        } catch (InterruptedException interruptedException) {
            throw new c_2(Integer.valueOf(13), "", interruptedException);
        } catch (ExecutionException executionException) {
            Throwable throwable = executionException.getCause();
            // Any cause other than a_2 becomes code 9, with the ExecutionException kept as the
            // cause.
            if (throwable == null || !(throwable instanceof a_2)) {
                throw new c_2(Integer.valueOf(9), "", executionException);
            } else {
                a_2 transportError = (a_2) throwable;
                int code = transportError.a();
                // map the transport error code to the rpc error code
                switch (code) {
                    case 1:
                        code = 2;
                        break;
                    case 2:
                        code = 3;
                        break;
                    case 3:
                        code = 4;
                        break;
                    case 4:
                        code = 5;
                        break;
                    case 5:
                        code = 6;
                        break;
                    case 6:
                        code = 7;
                        break;
                    case 7:
                        code = 8;
                        break;
                    case 8:
                        code = 15;
                        break;
                    case 9:
                        code = 16;
                        break;
                    default:
                        break;
                }
                // Codes 1 to 7 shift up by one, 8 becomes 15 and 9 becomes 16. Any other code,
                // such as 0 or 12, passes through unchanged. For example, transport code 3 is
                // rethrown as 4 with the transport's message.
                throw new c_2(Integer.valueOf(code), transportError.b());
            }

        } catch (CancellationException cancellationException) {
            throw new c_2(Integer.valueOf(13), "", cancellationException);
        }
    }
}
