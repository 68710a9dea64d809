/*
 * Builds the requests for the payment flow. createOrder posts a form to create a prepay order.
 * aiBeiPay and pingPlusPlusPay put the order fields into a map, sign it with DeviceInfo,
 * base64-encode the signed string and post it as the raw body. Each returns an Observable
 * subscribed on the IO scheduler, leaving the observing thread to the caller.
 */
package com.solriren.library.payment;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.solriren.library.DeviceInfo;
import com.solriren.library.Logger;
import com.zennetro.kay.youchat.bean.game.GameOrderBean;
import com.zennetro.kay.youchat.bean.game.GameUCResponse;
import com.zennetro.kay.youchat.bean.game.UCAiBeiBean;
import com.zennetro.kay.youchat.bean.game.UCPingPPBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.schedulers.Schedulers;

public class PayApi {
    
    /**
     * Retrofit proxy over PayService; its endpoints carry absolute URLs, which override the base
     * URL set below.
     */
    private PayService service;
    private DeviceInfo deviceInfo;

    public PayApi(DeviceInfo deviceInfo, OkHttpClient client) {
        this.deviceInfo = deviceInfo;
        // The given client supplies the timeouts and interceptors; Gson parses responses into the
        // bean types.
        service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .client(client)
                .baseUrl("http://203.0.113.10/uc.live.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(PayService.class);
    }


    //创建订单
    public Observable<GameOrderBean> createOrder(String token,String id,String type,
                                          String appid,String serverPoker) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("type", type);
        params.put("appid", appid);
        params.put("server_poker", serverPoker);
        // subscribeOn moves the HTTP call off the subscribing thread onto the IO pool.
        return service.createPrepayOrder(params).subscribeOn(Schedulers.io());
    }

    //爱贝
    public Observable<GameUCResponse<UCAiBeiBean>> aiBeiPay(Context context,String token,String deviceId,String goodsId,
                                                              String goodsName,String price,String appcallback,
                                                              String uidOrderId,String appIappID) {
        Map<String, String> params = new HashMap<>();
        
        // A fresh sys token is built for each request and added before signing, so the signature
        // covers it.
        String mSys = deviceInfo.buildToken();
        
        params.put("session", token);
        params.put("appGoodsId", goodsId);
        params.put("appGoodsName", goodsName);
        params.put("appGoodsPrice", price);
        params.put("appOrderId", uidOrderId);
        params.put("appCallback", appcallback);
        params.put("iappPayAppId", "IAPPPAY_APP_ID");
        params.put("sys", mSys);

        //参数签名处理
        String sign = deviceInfo.signParams(params, deviceId);

        Logger.logDebug("爱贝支付参数:" + sign);

        // The base64 text of the signed string is the whole request body.
        String regs = deviceInfo.base64Encode(sign);
        return service.aiBeiPay(regs).subscribeOn(Schedulers.io());
    }

    //Ping++
    public Observable<GameUCResponse<UCPingPPBean>> pingPlusPlusPay(Context context,String token,String deviceId,String goodsId,
                                                             String goodsName,String price,String appcallback,
                                                             String uidOrderId,String appIappID) {
        Map<String, String> params = new HashMap<>();
        String mSys = deviceInfo.buildToken();
        params.put("session", token);
        params.put("appGoodsId", goodsId);
        params.put("appGoodsName", goodsName);
        params.put("appGoodsPrice", price);
        params.put("appOrderId", uidOrderId);
        params.put("appCallback", appcallback);
        // Unlike aiBeiPay, this request carries the appIappID argument as channel and has no fixed
        // app id field.
        params.put("channel", appIappID);
        params.put("sys", mSys);
        //参数签名处理
        String sign = deviceInfo.signParams(params, deviceId);

        Logger.logDebug("Ping++支付参数:" + sign);
        
        String regs = deviceInfo.base64Encode(sign);
        // Same sign, encode and post sequence as aiBeiPay, sent to the Ping++ endpoint.
        return service.pingPlusPlusPay(regs).subscribeOn(Schedulers.io());
    }
}
