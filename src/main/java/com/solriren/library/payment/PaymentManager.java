/*
 * Runs a two-stage payment. startPayment first creates a prepay order, then, if its status is 1,
 * starts either the aiBeiPay or the pingPlusPlusPay request, and reports the outcome through
 * PayCallback with code 0 for success and 1 for failure. getInstance must run first, since it
 * builds the shared static PayApi with its OkHttp client. Responses are observed on the Android
 * main thread, so callbacks run there. Each request overwrites the subscription field, which keeps
 * only the latest one.
 */
package com.solriren.library.payment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solriren.library.AppConfig;
import com.solriren.library.DeviceInfo;
import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.solriren.library.http.AppParamsInterceptor;
import com.zennetro.kay.youchat.bean.game.GameOrderBean;
import com.zennetro.kay.youchat.bean.game.GameUCResponse;
import com.zennetro.kay.youchat.bean.game.UCAiBeiBean;
import com.zennetro.kay.youchat.bean.game.UCPingPPBean;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PaymentManager {

    // Singleton Pattern
    private static PaymentManager instance;
    /**
     * Guards creation of instance and payApi.
     */
    private static Object lock = new Object();

    /**
     * Static, so every caller shares the client built by the first getInstance call.
     */
    private static PayApi payApi;

    private Subscription subscription;

    /**
     * Set by PaymentManagerMembersInjector, not by the constructor or getInstance.
     */
    @Inject
    RealmManager realmManager;

    private PaymentManager() {
    }

    /**
     * The first call also builds payApi from this context's package data; later calls return the
     * existing instance and ignore context.
     */
    public static PaymentManager getInstance(Context context) {
        if (null == instance) {
            synchronized (lock) {
                instance = new PaymentManager();
                initClient(context);
            }
        }

        return instance;
    }

    private static void initClient(Context context) {
        //网络请求
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS);
        //日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // FLAG_DEBUGGABLE selects full body logging in debuggable builds and no logging otherwise.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);
        //应用参数拦截器
        try {
            // Adds AppParamsInterceptor with this app's versionCode; if the package lookup fails,
            // the client is built without it.
            builder.addInterceptor(new AppParamsInterceptor(context, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // create PayApi
        payApi = new PayApi(new DeviceInfo(context), builder.build());
    }

    /**
     * token goes to order creation, while session and deviceId go to the payment request.
     */
    public void startPayment(final Activity activity,
                             final String token,
                             final String type,
                             final String id,
                             final String appid,
                             final String serverPoker,
                             final String channel,
                             final int payType,
                             final String session,
                             final String deviceId,
                             final PayCallback<String> callback) {
        // 生成订单
        subscription = payApi.createOrder(token, id, type, appid, serverPoker).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 receives an Object, which is cast here to the order
                        // bean.
                        onOrder((GameOrderBean) o);
                    }

                    // payType 4 selects aiBeiPay and values of 3 or less select pingPlusPlusPay;
                    // any other value, such as 5, starts no payment and calls no callback.
                    public void onOrder(GameOrderBean order) {
                        // 生成订单成功
                        if (order.getStatus() == 1) {
                            // 爱贝支付
                            if (payType == 4) {
                                // The order supplies the product id, order id, amount and name;
                                // the pay URL comes from AppConfig.
                                payAiBei(activity, String.valueOf(order.getProduct_id()), order.getApp_order_id(),
                                        order.getAmount(), order.getProduct_name(),
                                        AppConfig.getPayUrl(activity), channel,payType,session,deviceId,callback);
                            } else if(payType<=3){
                                // ping++支付
                                payPingPlusPlus(activity, String.valueOf(order.getProduct_id()), order.getApp_order_id(),
                                        order.getAmount(), order.getProduct_name(),
                                        AppConfig.getPayUrl(activity), channel,payType,session,deviceId,callback);

                            }
                        } else {
                            // A status other than 1 fails with code 1 and an empty value.
                            callback.onResult(1, "create order failed", "");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        // A failed order request, such as a network error, reports code 1 with the
                        // throwable's message.
                        callback.onResult(1, throwable.getMessage(), "");
                    }
                });
    }

    public void payAiBei(final Activity activity,
                         final String productId,
                         final String appOrderId,
                         final String amount,
                         final String productName,
                         final String payUrl,
                         final String channel,
                         final int payType,
                         final String session,
                         final String deviceId,
                         final PayCallback<String> callback) {

        // amount is in whole currency units and the multiplier converts it to cents, so amount "6"
        // is sent as price "600".
        int mule =100;//付款单位是分

        // parseInt throws on a non-integer amount, and amounts above 21474836 overflow int when
        // multiplied.
        String price = String.valueOf(Integer.parseInt(amount) * mule);
        // payUrl is sent as appCallback and productId as appGoodsId.
        subscription = payApi.aiBeiPay(activity, session, deviceId, productId, productName, price,
                payUrl, appOrderId, channel).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onAiBeiResponse((GameUCResponse<UCAiBeiBean>) o);
                    }

                    public void onAiBeiResponse(GameUCResponse<UCAiBeiBean> response) {
                        // Success needs a non-null response with code 0.
                        if (response != null && response.getCode() == 0) {
                            // 表示购买成功
                            String result = "transid="+response.getData().getRequestParam().getTransid() + "&appid=" + "IAPPPAY_APP_ID";
                            // On success the value is a query string; for example, transid T1
                            // gives transid=T1&appid=IAPPPAY_APP_ID.
                            Logger.logError("aibei params: "+result);
                            callback.onResult(0,"success",result);
                        } else {
                            if (response != null) {
                                Logger.logDebug("code: " + response.getCode() + " ;msg: " + response.getMsg());
                                // A non-zero code passes the server message along with code 1.
                                callback.onResult(1, response.getMsg(), "");
                            } else {
                                // A null response reports code 1 with the text empty response.
                                callback.onResult(1, "empty response", "");
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onAiBeiError((Throwable) o);
                    }

                    public void onAiBeiError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        // Request errors, such as timeouts, report code 1 with the exception
                        // message.
                        callback.onResult(1, throwable.getMessage(), "");
                    }
                });
    }

    public void payPingPlusPlus(final Activity activity,
                                final String productId,
                                final String appOrderId,
                                final String amount,
                                final String productName,
                                final String payUrl,
                                final String channel,
                                int payType,
                                final String session,
                                final String deviceId,
                                final PayCallback<String> callback) {

        // Same cents conversion as payAiBei: amount "10" becomes price "1000".
        int mule = 100;
        String price = String.valueOf(Integer.parseInt(amount) * mule);
        // Here channel reaches the request's channel field.
        subscription = payApi.pingPlusPlusPay(activity, session, deviceId, productId, productName, price,
                payUrl, appOrderId, channel).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onPingPlusPlusResponse((GameUCResponse<UCPingPPBean>) o);
                    }

                    public void onPingPlusPlusResponse(GameUCResponse<UCPingPPBean> response) {
                        // On code 0 the callback value is the response's request param as it is.
                        if (response != null && response.getCode() == 0) {
                            // 表示购买成功
                            callback.onResult(0,"success",response.getData().getRequestParam());
                        } else {
                            if (response != null) {
                                // A non-zero code reports code 1 with the server message.
                                callback.onResult(1, response.getMsg(), "");
                            } else {
                                callback.onResult(1, "empty response", "");
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onPingPlusPlusError((Throwable) o);
                    }

                    public void onPingPlusPlusError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        // Transport or parse errors report code 1 with the exception message.
                        callback.onResult(1, throwable.getMessage(), "");
                    }
                });
    }
}
