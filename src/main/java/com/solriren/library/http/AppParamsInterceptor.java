package com.solriren.library.http;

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

import java.io.IOException;

/**
 * 公共请求参数
 */
public class AppParamsInterceptor implements t {
    private Context appContext;
    private int appVersion;

    public AppParamsInterceptor(Context context, int version) {
        appContext = context;
        appVersion = version;
    }

    @Override
    public ab a(t.a_2 chain) throws IOException {
        z request = chain.a();
        z.a_2 builder = request.e();
        String appChannel = AppInfo.getChannel(appContext);
        p params = new p.a_2()
                .a("app_channel_id", appChannel)//渠道号
                .a("app_token_uid", PrefsHelper.getString(appContext, "uid", ""))
                .a("app_version", String.valueOf(appVersion))//app版本号
                .a("app_product_id", AppConfig.getTypeCode(appContext))
                .a("app_skin", "0").a();
        String urlPrefix = request.a().toString();// 原地址
         //1.满足条件时把默认域名替换成保存的域名地址
            if (ReviewStatus.isReviewPending(appContext) && urlPrefix.contains("http://app.vendor.example/") && !urlPrefix.equals("http://app.vendor.example/?c=liveinit&m=check_version")) {
                String app_url = PrefsHelper.readString(appContext, "app_url");// 域名地址
                if(!TextUtils.isEmpty(app_url)) {
                    urlPrefix = urlPrefix.replace("http://app.vendor.example/", app_url);
                }

            }
            //2.拼接公共参数
        Logger.logDebug("url prefix: " + urlPrefix);
        String urlNew;
        if(urlPrefix.contains("http://app.vendor.example/")|| urlPrefix.contains("http://uc.vendor.example/")) {
            //3.对于请求中已带get参数的则追加一个&,不带get参数则追加一个?
            urlNew =  urlPrefix + (urlPrefix.contains("?") ? "&" : "?") + bodyToString(params);
        }else{//其他域名链接不再拼接app_token_uid等参数
            urlNew = urlPrefix;
        }
           Logger.logDebug("url postfix: " +  urlNew);
            return chain.a(builder.a(urlNew).b());
        }

    private String bodyToString(final aa request) {
        try {
            final c.c_2 buffer = new c.c_2();
            request.writeTo(buffer);
            return buffer.o();
        } catch (final IOException e) {
            return "did not work";
        }
    }
    }
