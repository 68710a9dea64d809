package com.zennetro.kay.youchat.components.interceptor;

import android.content.Context;
import android.text.TextUtils;

import b.aa;
import b.ab;
import b.p;
import b.t;
import b.z;

import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.AppInfo;
import com.solriren.library.util.ReviewStatus;
import com.zennetro.kay.youchat.R;

import java.io.IOException;

/**
 * Appends the common app parameters to requests sent to the app and UC hosts.
 */
public class UrlParamInterceptor implements t {

    private Context context;
    private int appVersion;

    public UrlParamInterceptor(Context context, int appVersion) {
        this.context = context;
        this.appVersion = appVersion;
    }

    @Override
    public ab a(a chain) throws IOException {
        final z request = chain.a();
        final z.a requestBuilder = request.e();

        final String channel = AppInfo.getChannel(context);

        // Built for every request, though only main and account host URLs receive it; a missing
        // uid becomes an empty string.
        final p params = new p.a()
                .a("app_channel_id", channel)
                .a("app_token_uid", PrefsHelper.getString(context, "uid", ""))
                .a("app_version", String.valueOf(appVersion))
                .a("app_product_id", AppConfig.getTypeCode(context))
                .a("app_skin", context.getString(R.string.app_skin))
                .a("lang_type", context.getString(R.string.lang_type))
                .a();

        String urlToUse = request.a().toString();
        // While review is pending, main-host URLs other than the version check are rebased onto
        // the stored app_url; an empty stored value leaves them unchanged.
        if (ReviewStatus.isReviewPending(context)) {
            if (urlToUse.contains("http://main.example/") && !urlToUse.equals("http://main.example/?c=liveinit&m=check_version")) {
                final String url = PrefsHelper.getString(context, "app_url");
                if (!TextUtils.isEmpty(url)) {
                    urlToUse = urlToUse.replace("http://main.example/", url);
                }
            }
        }

        Logger.logDebug("url prefix: " + urlToUse);
        // Checked after the rewrite, so a replacement prefix naming neither host gets no
        // parameters.
        if (urlToUse.contains("http://main.example/") || urlToUse.contains("http://account.example/")) {
            // Uses & when a query already exists, else ?, so ?c=liveinit becomes ?c=liveinit&
            // followed by the parameters.
            urlToUse += urlToUse.contains("?") ? "&" + bodyToString(params) : "?" + bodyToString(params);
        }
        Logger.logDebug("url postfix: " + urlToUse);

        return chain.a(requestBuilder.a(urlToUse).b());
    }

    /**
     * If writing fails, the placeholder text is returned and appended to the URL as is.
     */
    private String bodyToString(final aa body) {
        String str = "did not work";
        try {
            final c.c buffer = new c.c();
            body.writeTo(buffer);
            str = buffer.o();
        } catch (final IOException e) {
            // keep the placeholder text
        }

        return str;
    }
}
