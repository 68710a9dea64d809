/*
 * OkHttp interceptor that rewrites each outgoing request's URL. If the original URL contains the
 * app base URL or the UC base URL, it appends a query string of channel, stored uid, version,
 * product id, skin and language. While ReviewStatus.isReviewPending(context) is true, app-host
 * URLs other than the exact version-check URL have their prefix swapped for a stored app_url. The
 * parameters are built as a FormBody and serialized to text for reuse as the query.
 */
package com.zennetro.kay.youchat.components.interceptor;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.AppInfo;
import com.solriren.library.util.ReviewStatus;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.LiveApi;

import java.io.IOException;

/**
 * Appends the common app parameters to requests sent to the app and UC hosts.
 */
public class UrlParamInterceptor implements Interceptor {

    private Context context;
    private int appVersion;

    public UrlParamInterceptor(Context context, int appVersion) {
        this.context = context;
        this.appVersion = appVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final Request.Builder requestBuilder = request.newBuilder();

        final String channel = AppInfo.getChannel(context);

        // The parameters are built for every request, even those that will not get them. FormBody
        // form-encodes each name and value, so the serialized body is already query-string text.
        // For example, with no stored uid it contains app_token_uid= with an empty value.
        final FormBody params = new FormBody.Builder()
                .add("app_channel_id", channel)
                .add("app_token_uid", PrefsHelper.getString(context, "uid", ""))
                .add("app_version", String.valueOf(appVersion))
                .add("app_product_id", AppConfig.getTypeCode(context))
                .add("app_skin", context.getString(R.string.app_skin))
                .add("lang_type", context.getString(R.string.lang_type))
                .build();

        String urlToUse = request.url().toString();
        // contains is a substring test, so a URL holding either base string anywhere qualifies.
        final boolean addParams = urlToUse.contains(LiveApi.PHP_BASE_APP_URL) || urlToUse.contains(LiveApi.UC_BASE_URL);
        if (ReviewStatus.isReviewPending(context)) {
            // Only the exact version-check URL stays on the original host. The same path with
            // extra parameters is still redirected.
            if (urlToUse.contains(LiveApi.PHP_BASE_APP_URL) && !urlToUse.equals(LiveApi.PHP_BASE_APP_URL + "?c=liveinit&m=check_version")) {
                final String url = PrefsHelper.getString(context, "app_url");
                // With no stored app_url the URL is left as it was. When one is stored, replace
                // swaps every occurrence of the base string.
                if (!TextUtils.isEmpty(url)) {
                    urlToUse = urlToUse.replace(LiveApi.PHP_BASE_APP_URL, url);
                }
            }
        }

        Logger.logDebug("url prefix: " + urlToUse);
        // Checked against the original URL, so a replacement prefix still gets the
        // parameters.
        if (addParams) {
            // A URL that already has a query, such as PHP_BASE_APP_URL + "?c=a", gets
            // "&app_channel_id=..."; a URL without "?" gets "?app_channel_id=..." instead.
            urlToUse += urlToUse.contains("?") ? "&" + bodyToString(params) : "?" + bodyToString(params);
        }
        Logger.logDebug("url postfix: " + urlToUse);

        // The builder came from the original request, so method, headers and body carry over and
        // only the URL changes.
        return chain.proceed(requestBuilder.url(urlToUse).build());
    }

    private String bodyToString(final RequestBody body) {
        // If writeTo throws, this placeholder text is returned in place of the serialized
        // parameters.
        String str = "did not work";
        try {
            final Buffer buffer = new Buffer();
            body.writeTo(buffer);
            str = buffer.readUtf8();
        } catch (final IOException e) {
            // keep the placeholder text
        }

        return str;
    }
}
