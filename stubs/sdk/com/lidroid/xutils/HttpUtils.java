/* Stand-in for xUtils 2 (com.lidroid.xutils, not served): starts downloads, which are carried
 * out with OkHttp. Only the members the project's code calls; written from those callers, not
 * the library's code. */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import okhttp3.OkHttpClient;

public class HttpUtils {

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Downloads url into the file target, reporting to callBack on the main thread.
     * autoResume: continue a partly written target instead of starting over. autoRename (naming
     * the file after the server's file name) is not supported: the file is always target.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume,
                                      boolean autoRename, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(callBack, new File(target));
        handler.start(client, url, autoResume);
        return handler;
    }
}
