/*
 * An OkHttp interceptor that rewrites each outgoing request URL. While review is pending it may
 * swap the app host for a stored address, then it appends five common query parameters to requests
 * aimed at the app or uc host. The parameters are built as a FormBody and turned into encoded text
 * by bodyToString. Only the URL changes; newBuilder keeps the method, headers and body.
 */
package com.solriren.library.http;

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

import java.io.IOException;

/**
 * 公共请求参数
 */
public class AppParamsInterceptor implements Interceptor {
    private Context appContext;
    private int appVersion;

    public AppParamsInterceptor(Context context, int version) {
        appContext = context;
        appVersion = version;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String appChannel = AppInfo.getChannel(appContext);
        // app_token_uid is empty when no uid is saved, and app_skin is always 0.
        FormBody params = new FormBody.Builder()
                .add("app_channel_id", appChannel)//渠道号
                .add("app_token_uid", PrefsHelper.getString(appContext, "uid", ""))
                .add("app_version", String.valueOf(appVersion))//app版本号
                .add("app_product_id", AppConfig.getTypeCode(appContext))
                .add("app_skin", "0").build();
        String urlPrefix = request.url().toString();// 原地址
         //1.满足条件时把默认域名替换成保存的域名地址
            if (ReviewStatus.isReviewPending(appContext) && urlPrefix.contains("http://app.vendor.example/") && !urlPrefix.equals("http://app.vendor.example/?c=liveinit&m=check_version")) {
                String app_url = PrefsHelper.getString(appContext, "app_url");// 域名地址
                if(!TextUtils.isEmpty(app_url)) {
                    urlPrefix = urlPrefix.replace("http://app.vendor.example/", app_url);
                }

            }
            //2.拼接公共参数
        Logger.logDebug("url prefix: " + urlPrefix);
        String urlNew;
        String urlOrigin = request.url().toString();
        // The test uses the original URL, so an app-host URL that was rewritten still gets the
        // parameters. For example, a URL ending in "?c=x" gets "&app_channel_id=…", while one with
        // no "?" gets "?app_channel_id=…".
        if(urlOrigin.contains("http://app.vendor.example/")|| urlOrigin.contains("http://uc.vendor.example/")) {
            //3.对于请求中已带get参数的则追加一个&,不带get参数则追加一个?
            urlNew =  urlPrefix + (urlPrefix.contains("?") ? "&" : "?") + bodyToString(params);
        }else{//其他域名链接不再拼接app_token_uid等参数
            urlNew = urlPrefix;
        }
           Logger.logDebug("url postfix: " +  urlNew);
            return chain.proceed(builder.url(urlNew).build());
        }

    /**
     * Writes the form body into an okio Buffer to get its encoded "key=value&key=value" text. An
     * IOException returns the fixed text below instead.
     */
    private String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            request.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
    }
