// Stand-in for the Alipay mobile-RPC SDK (not to be had): the HTTP transport n.b() gives, written from q's calls.
package com.alipay.android.a.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;

/**
 * Sends v requests as POSTs over HttpURLConnection on background threads. A failure reaches
 * the Future as an a_2.
 */
public final class HttpTransport {

    private static final int TIMEOUT_MS = 30000;

    private static final HttpTransport INSTANCE = new HttpTransport();

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "rpc-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static HttpTransport getInstance() {
        return INSTANCE;
    }

    public Future<ab> a(final v request) {
        return executor.submit(new Callable<ab>() {
            @Override
            public ab call() throws a_2 {
                return send(request);
            }
        });
    }

    private ab send(v request) throws a_2 {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            if (request.getContentType() != null) {
                conn.setRequestProperty("Content-Type", request.getContentType());
            }
            for (Header header : request.getHeaders()) {
                conn.addRequestProperty(header.getName(), header.getValue());
            }
            byte[] body = request.getBody() == null ? new byte[0] : request.getBody();
            if (request.isGzipBody()) {
                body = gzip(body);
                conn.setRequestProperty("Content-Encoding", "gzip");
            }
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                throw new a_2(a_2.HTTP_STATUS_ERROR, "http status " + code);
            }
            InputStream in = conn.getInputStream();
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            try {
                return new ab(code, readAll(in));
            } finally {
                in.close();
            }
        } catch (SocketTimeoutException e) {
            throw new a_2(a_2.TIMEOUT, "timeout", e);
        } catch (IOException e) {
            throw new a_2(a_2.IO_ERROR, String.valueOf(e.getMessage()), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(data);
        gzip.close();
        return bytes.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        return bytes.toByteArray();
    }
}
