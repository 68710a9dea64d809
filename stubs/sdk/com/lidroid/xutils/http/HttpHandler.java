/* Stand-in for xUtils 2 (com.lidroid.xutils, not served): a running download, done with OkHttp
 * on OkHttp's own thread and reported to the RequestCallBack on the main thread. Written from
 * the project's callers; not the library's code. */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHandler<T> {

    /** Least time between two onLoading reports, in nanoseconds (300 ms). */
    private static final long LOADING_INTERVAL_NS = 300000000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RequestCallBack<T> callBack;
    private final File target;
    private volatile boolean cancelled;
    /** Set on the main thread once onSuccess or onFailure has been delivered. */
    private volatile boolean finished;
    private Call call;

    /** Made by HttpUtils; T is File for a download. */
    public HttpHandler(RequestCallBack<T> callBack, File target) {
        this.callBack = callBack;
        this.target = target;
    }

    /**
     * Stops the request. onCancelled follows on the main thread, and no other callback after it.
     * A second call, or one after onSuccess or onFailure, does nothing.
     */
    public void cancel() {
        if (cancelled || finished) {
            return;
        }
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }

    /**
     * Sends the GET. With autoResume and a partly written target, only the missing bytes are
     * asked for (Range) and appended when the server answers 206.
     */
    public void start(OkHttpClient client, String url, boolean autoResume) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        final long existing = autoResume && target.exists() ? target.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (existing > 0) {
            request.header("Range", "bytes=" + existing + "-");
        }
        call = client.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response, existing);
                } catch (IOException e) {
                    fail(new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(Response response, long existing) throws IOException {
        if (!response.isSuccessful()) {
            fail(new HttpException("HTTP " + response.code() + " " + response.message()));
            return;
        }
        boolean append = response.code() == 206 && existing > 0;
        long length = response.body().contentLength();
        long done = append ? existing : 0;
        final long total = length < 0 ? -1 : done + length;
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(target, append);
        try {
            byte[] buffer = new byte[8192];
            // The first chunk is reported at once.
            long lastReport = System.nanoTime() - LOADING_INTERVAL_NS;
            int n;
            while (!cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.nanoTime();
                if (now - lastReport >= LOADING_INTERVAL_NS) {
                    lastReport = now;
                    loading(total, done);
                }
            }
        } finally {
            out.close();
        }
        if (cancelled) {
            return;
        }
        loading(total, done);
        post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                finished = true;
                callBack.onSuccess(new ResponseInfo<T>((T) target));
            }
        });
    }

    private void loading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void fail(final HttpException error) {
        post(new Runnable() {
            @Override
            public void run() {
                finished = true;
                callBack.onFailure(error, error.getMessage());
            }
        });
    }

    /** Runs r on the main thread unless the request has been cancelled by then. */
    private void post(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    r.run();
                }
            }
        });
    }
}
