/*
 * Runs a recharge purchase. createOrder asks the server for an order, then payByChannel sends it
 * to one payment request chosen by channel and starts the matching payment screen. The screen's
 * result comes back through onActivityResult, which calls startQuery to poll the order status on
 * success. orderId and retryCount carry state between these steps, so payByChannel must run before
 * polling. Each Rx subscription is added to subscriptions and observed on the main thread, and
 * attachView must be called first because every callback uses view.
 */
package com.zennetro.kay.youchat.ui.recharge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.googleplay.GooglePlayManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.DiamondBean;
import com.zennetro.kay.youchat.bean.OrderStatusBean;
import com.zennetro.kay.youchat.bean.PayOrderBean;
import com.zennetro.kay.youchat.bean.game.UCAiBeiBean;
import com.zennetro.kay.youchat.bean.game.UCPingPPBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.SDKSession;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.bean.uc.UCGooglePlayBean;
import com.zennetro.kay.youchat.bean.uc.UCResponse;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.ui.recharge.view.RechargeView;
import com.zennetro.kay.youchat.utils.ToastUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RechargePresenter {

    private YouChatApi api;
    RechargeView view;

    /**
     * Set by payByChannel and read by queryOrderStatus; it stays empty until an order reaches
     * payByChannel.
     */
    private String orderId = "";
    private RealmManager dataManager;
    private long startTime;
    /**
     * Counts status requests since the last startQuery; polling stops once it reaches 5.
     */
    private int retryCount;
    /**
     * Every subscription this presenter starts is appended here.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    @Inject
    public RechargePresenter(YouChatApi api, RealmManager dataManager) {
        this.api = api;
        this.dataManager = dataManager;
    }

    public void attachView(@NonNull RechargeView v) {
        this.view = v;
    }

    public UserInfo getUserInfo() {
        return dataManager.findFirst(UserInfo.class);
    }

    public void createOrder(final Activity activity, int id, final String extra, final int channel) {

        // Needs a cached Session row, whose live token authorises the order request; the product
        // id is sent as a string.
        Subscription subscription = api.payOrder(dataManager.findFirst(Session.class).getLiveToken(), String.valueOf(id), "0",
                AppConfig.getSdkVersion(activity)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleOrder((PayOrderBean) o);
            }

            public void handleOrder(PayOrderBean bean) {
                // Only status 1 counts as a created order; a null bean or any other status shows
                // the failure toast and ends the loading state.
                if (bean == null || bean.getStatus() != 1) {
                    ToastUtils.show((Context) activity, activity.getString(R.string.tip_create_order_failed));
                    RechargePresenter.this.view.hideLoading();
                    return;
                }
                // The pay URL from AppConfig and the caller's extra and channel pass straight
                // through to the channel request.
                payByChannel(activity, bean, AppConfig.getPayUrl(activity), extra, channel);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) {
                Logger.logError("error: " + e.getMessage());
                view.hideLoading();
                ToastUtils.show((Context) activity, activity.getString(R.string.tip_network_unstable));
            }
        });
        subscriptions.add(subscription);
    }


    public void payByChannel(final Activity activity, final PayOrderBean order, String paymentURL, String extra, final int channel) {
        // Stored before the channel request, so later polling asks about this order.
        orderId = order.getApp_order_id();
        // The order amount must parse as a whole number and is multiplied by 100, e.g. "6" becomes
        // 600 and is sent as "600"; a value such as "6.5" throws NumberFormatException.
        final int amount = Integer.parseInt(order.getAmount()) * 100;
        // Channels 3 and below, including 0 and negatives, take the Ping++ request, 4 takes AiBei
        // and 5 takes Google Play; any other value starts no request.
        if (channel <= 3) {
            // The SDKSession row is looked up twice, once for its session and once for its autkey,
            // so it must exist.
            Subscription subscription = api.pingPlusPlusPay(activity, dataManager.findFirst(SDKSession.class).getSession(),
                    dataManager.findFirst(SDKSession.class).getAutkey(),

                    "" + order.getProduct_id(),
                    order.getProduct_name(), String.valueOf(amount),
                    paymentURL, order.getApp_order_id(), extra)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleResponse((UCResponse) o);
                        }

                        public void handleResponse(UCResponse<UCPingPPBean> response) {
                            // Code 0 means success: PingPlusPlusActivity is started by class name
                            // with the request param under "data", and its result returns with
                            // request code 17.
                            if (response != null && response.getCode() == 0) {
                                Intent paymentIntent = new Intent();
                                paymentIntent.setClassName(activity, "com.zennetro.kay.ping.PingPlusPlusActivity");
                                paymentIntent.putExtra("data", response.getData().getRequestParam());
                                activity.startActivityForResult(paymentIntent, 17);
                            } else if (response != null) {
                                view.hideLoading();
                                if (!TextUtils.isEmpty(response.getMsg())) {
                                    ToastUtils.show((Context) activity, response.getMsg());
                                }
                            }
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable e) {
                            Logger.logError("error: " + e.getMessage());
                            view.hideLoading();
                            ToastUtils.show((Context) activity, activity.getString(R.string.tip_network_unstable));
                        }
                    });
            subscriptions.add(subscription);
        } else if (channel == 4) {
            Subscription subscription = api.aiBeiPay(activity, dataManager.findFirst(SDKSession.class).getSession(),
                    dataManager.findFirst(SDKSession.class).getAutkey(),
                    "" + order.getProduct_id(), order.getProduct_name(),
                    String.valueOf(amount), paymentURL, order.getApp_order_id(), extra)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleResponse((UCResponse) o);
                        }

                        public void handleResponse(UCResponse<UCAiBeiBean> response) {
                            if (response != null && response.getCode() == 0) {
                                // Builds the request parameter from the returned transaction id;
                                // the IAppPayActivity result returns with request code 18.
                                String param = "transid=" + response.getData().getRequestParam().getTransid() + "&appid=YOUR_IAPPPAY_APP_ID";
                                Intent paymentIntent = new Intent();
                                paymentIntent.setClassName(activity, "com.zennetro.kay.iapppay.IAppPayActivity");
                                paymentIntent.putExtra("screenOrientation", 1);
                                paymentIntent.putExtra("iapppayAppId", "YOUR_IAPPPAY_APP_ID");
                                paymentIntent.putExtra("requestParam", param);
                                activity.startActivityForResult(paymentIntent, 18);
                            } else if (response != null) {
                                Logger.logDebug("code: " + response.getCode() + " ;msg: " + response.getMsg());
                                view.hideLoading();
                                if (!TextUtils.isEmpty(response.getMsg())) {
                                    ToastUtils.show((Context) activity, response.getMsg());
                                }
                            }
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable e) {
                            Logger.logError("error: " + e.getMessage());
                            view.hideLoading();
                            ToastUtils.show((Context) activity, activity.getString(R.string.tip_network_unstable));
                        }
                    });
            subscriptions.add(subscription);
        } else if (channel == 5) {
            Subscription subscription = api.googlePlayPay(order.getProduct_id() + "",
                    order.getProduct_name(), String.valueOf(amount),
                    "0", order.getApp_order_id(), paymentURL,
                    activity.getPackageName(),
                    dataManager.findFirst(SDKSession.class).getSession(),
                    dataManager.findFirst(SDKSession.class).getAutkey()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleResponse((UCResponse) o);
                        }

                        public void handleResponse(UCResponse<UCGooglePlayBean> response) {
                            if (response != null && response.getCode() == 0) {
                                // On success the view drives the Google Play purchase itself;
                                // unlike the other two branches, a null response here also ends
                                // the loading state.
                                view.startGooglePlay(response, order);
                            } else {
                                view.hideLoading();
                                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                                    ToastUtils.show((Context) activity, response.getMsg());
                                }
                            }
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable e) {
                            Logger.logError("error: " + e.getMessage());
                            view.hideLoading();
                            ToastUtils.show((Context) activity, activity.getString(R.string.tip_network_unstable));
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * Begins a fresh polling run: the retry count goes back to zero and the first status response
     * is delivered after 1 second.
     */
    public void startQuery(Activity activity) {
        startTime = System.currentTimeMillis();
        retryCount = 0;
        queryOrderStatus(activity, 1);
    }

    // Polls the order status after the given delay, giving up after five attempts
    private void queryOrderStatus(final Activity activity, int delay) {
        // Incremented before the request so that the checks in both callbacks count this attempt.
        // A full failed run is attempts 1 to 5, with a 1 second delay first and 2 seconds after
        // each retry.
        retryCount++;
        Subscription subscription = api.fetchOrderStatus(dataManager.findFirst(Session.class).getLiveToken(),
                orderId)
                .delay(delay, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleStatus((OrderStatusBean) o);
                    }

                    public void handleStatus(final OrderStatusBean bean) {
                        // Status 1 means paid: the new diamond count is shown and written,
                        // together with all_diamond, into the cached UserInfo inside a Realm
                        // transaction, so the cache matches the server.
                        if (bean != null && bean.getStatus() == 1) {
                            ToastUtils.show((Context) activity, activity.getString(R.string.tip_pay_success));
                            view.showDiamondNumber(bean.getChange().getMember().getDiamond());
                            dataManager.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // This needs a UserInfo row to exist in Realm.
                                    UserInfo userInfo = (UserInfo) realm.where(UserInfo.class).findFirst();
                                    userInfo.setDiamond(bean.getChange().getMember().getDiamond());
                                    userInfo.setAll_diamond(bean.getChange().getMember().getAll_diamond());
                                }
                            });
                        } else {
                            if (bean != null) {
                                Logger.logError("status: " + bean.getStatus());
                            }
                            // Any bean that is not paid, including null, counts as a failed
                            // attempt; the fifth failure ends polling with the failure toast, and
                            // earlier ones poll again after 2 seconds.
                            if (retryCount >= 5) {
                                view.hideLoading();
                                ToastUtils.show((Context) activity, activity.getString(R.string.tip_pay_failed));
                            } else {
                                queryOrderStatus(activity, 2);
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable e) {
                        Logger.logError("error: " + e.getMessage());
                        // Network errors use up attempts the same way as an unpaid status.
                        if (retryCount >= 5) {
                            view.hideLoading();
                            ToastUtils.show((Context) activity, activity.getString(R.string.tip_pay_failed));
                        } else {
                            queryOrderStatus(activity, 2);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    public List<DiamondBean> getDiamondList() {
        // Diamond packages are read from the Realm cache, not fetched.
        return dataManager.findAll(DiamondBean.class);
    }

    /**
     * Routes results from the payment screens. Code 17 comes from PingPlusPlusActivity and 18 from
     * IAppPayActivity, while 10001 (GooglePlayManager's purchase request) is passed to it. Code 1 starts polling only when
     * its result code is 1.
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.logDebug("requestCode: " + requestCode + ";resultCode: " + resultCode);
        if (requestCode == 1) {
            // Any other result code for request 1 is ignored and leaves the view as it is.
            if (resultCode == 1) {
                startQuery(activity);
            }
        } else if (requestCode == 17) {
            // Results other than RESULT_OK are ignored. pay_result "success" starts polling,
            // "fail" appends error_msg to the failure toast, and "cancel" and "invalid" show their
            // own messages; any other string does nothing.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                Logger.logDebug("result: " + result);
                Logger.logDebug("errorMsg: " + errorMsg);
                Logger.logDebug("extraMsg: " + extraMsg);
                if (result.equals("success")) {
                    startQuery(activity);
                } else if (result.equals("fail")) {
                    ToastUtils.show((Context) activity, activity.getString(R.string.tip_pay_failed) + errorMsg);
                    view.hideLoading();
                } else if (result.equals("cancel")) {
                    ToastUtils.show((Context) activity, activity.getString(R.string.tip_cancel_pay));
                    view.hideLoading();
                } else if (result.equals("invalid")) {
                    ToastUtils.show((Context) activity, activity.getString(R.string.tip_uninstall_plug));
                    view.hideLoading();
                }
            }
        } else if (requestCode == 10001) {
            // The Google Play purchase result is passed on unchanged to the GooglePlayManager
            // singleton.
            GooglePlayManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 18) {
            // A missing result intent returns without touching the view.
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            int code = bundle.getInt("code");
            String result = bundle.getString("result");
            String msg = bundle.getString("msg");

            // Code 0 starts polling, code 2 shows the cancel message, and any other code shows the
            // tip_uninstall_plug message; the last two both end the loading state.
            if (code == 0) {
                startQuery(activity);
            } else if (code == 2) {
                ToastUtils.show((Context) activity, activity.getString(R.string.tip_cancel_pay));
                view.hideLoading();
            } else {
                ToastUtils.show((Context) activity, activity.getString(R.string.tip_uninstall_plug));
                view.hideLoading();
            }
        }
    }
}
