/*
 * Handles the horse screen's server requests and local lookups. Each request reads the live token
 * from the first stored Session, calls the API, delivers results on the Android main thread and
 * reports through the callback passed in. A toast is shown when the status is not 1 or the call
 * fails. Purchases also write the new diamond balances into the stored UserInfo inside a Realm
 * transaction. Name, diamond and animation lookups read Realm directly, and the latest
 * subscription is kept so detach() can cancel it.
 */
package com.zennetro.kay.youchat.ui.horse.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solriren.library.database.RealmManager;
import com.solriren.library.Logger;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.myhorse.BuyHorseInfo;
import com.zennetro.kay.youchat.bean.myhorse.HorseBean;
import com.zennetro.kay.youchat.bean.myhorse.MyHorseInfo;
import com.zennetro.kay.youchat.bean.relam.HorseAnimationInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseContract;
import com.zennetro.kay.youchat.utils.ToastUtils;

import io.realm.Realm;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyHorsePresenter {
    private Context context;
    private YouChatApi api;
    private MyHorseContract view;
    /**
     * Each request overwrites this field, so it refers only to the most recently started call.
     */
    private Subscription subscription;
    private RealmManager dataManager;

    @Inject
    public MyHorsePresenter(Context context, YouChatApi api, RealmManager dataManager) {
        this.context = context;
        this.dataManager = dataManager;
        this.api = api;
    }

    public void attachView(@NonNull MyHorseContract view) {
        this.view = view;
    }

    /**
     * position and buyType are sent as decimal strings; for example, 3 and 1 become "3" and "1".
     */
    public void buyHorse(int position, int buyType, MyHorseContract.Callback callback) {
        // observeOn moves only the delivery of results to the main thread, where the toasts below
        // are shown; where the request itself runs is set by the API observable.
        subscription=api.buyHorse(dataManager.findFirst(Session.class).getLiveToken(), String.valueOf(position), String.valueOf(buyType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BuyHorseInfo>() {
                    @Override
                    public void call(BuyHorseInfo info) {
                        handleBuyHorseInfo(info);
                    }

                    public void handleBuyHorseInfo(final BuyHorseInfo info) {
                        // Status 1 means success; any other status goes into the error toast, for
                        // example status 2 formats "2" into buy_horse_error.
                        if (info.getStatus() == 1) {
                            ToastUtils.showToast(context, context.getString(R.string.my_horse_buy_success));
                            // Success writes the server's new personal and total diamond counts
                            // into the first stored UserInfo in one transaction, so getDiamond()
                            // then reads the updated balance.
                            dataManager.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                    userInfo.setDiamond(info.getMy_diamond());
                                    userInfo.setAll_diamond(info.getAll_diamond());
                                }
                            });
                        } else
                            ToastUtils.showToast(context, String.format(context.getString(R.string.buy_horse_error), String.valueOf(info.getStatus())));
                        // The callback receives the server status on both branches, so the caller
                        // learns the outcome whether or not the purchase succeeded.
                        callback.onPurchaseResult(info.getStatus());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    public void handleError(Throwable error) {
                        Logger.logError("error: " + error.getMessage());
                        ToastUtils.showToast(context, error.getMessage());
                        // A failed request is reported to the callback as status 0, which the
                        // caller sees as not equal to the success status 1.
                        callback.onPurchaseResult(0);
                    }
                });


    }

    public void queryHorseInfo(MyHorseContract.Callback callback) {
        subscription=api.fetchHorseList(dataManager.findFirst(Session.class).getLiveToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HorseBean>() {
                    @Override
                    public void call(HorseBean bean) {
                        handleHorseBean(bean);
                    }

                    public void handleHorseBean(HorseBean horseBean) {
                        // Only status 1 passes the price list on; any other status ends in a
                        // toast, and the callback is not called.
                        if (horseBean.getStatus() == 1)
                            callback.showPrices(horseBean.getPrice());
                        else
                            ToastUtils.showToast(context, String.format(context.getString(R.string.query_horse_info_error), String.valueOf(horseBean.getStatus())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    // Unlike buyHorse, a failed query only logs and toasts, so the callback never
                    // hears about it.
                    public void handleError(Throwable error) {
                        Logger.logError("error: " + error.getMessage());
                        ToastUtils.showToast(context, error.getMessage());
                    }
                });


    }


    public void queryMyHorseInfo(MyHorseContract.Callback callback) {
        subscription=api.fetchMyHorse(dataManager.findFirst(Session.class).getLiveToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyHorseInfo>() {
                       @Override
                       public void call(MyHorseInfo info) {
                           handleMyHorseInfo(info);
                       }

                       public void handleMyHorseInfo(MyHorseInfo myHorseInfo) {
                           // Status 1 hands the whole response to showCarList; otherwise the
                           // status number is formatted into the error toast.
                           if (myHorseInfo.getStatus() == 1) {
                               callback.showCarList(myHorseInfo);
                           } else
                               ToastUtils.showToast(context, String.format(context.getString(R.string.query_my_horse_info_error), String.valueOf(myHorseInfo.getStatus())));
                       }
                   }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                           handleError(throwable);
                       }
                       public void handleError(Throwable error) {
                           Logger.logError("error: " + error.getMessage());
                           ToastUtils.showToast(context, error.getMessage());
                       }
                   }
                );


    }

    /**
     * The anonymous subscriber captures horseType, so refreshCarList is told which horse was
     * requested along with the refreshed list.
     */
    public void driveHorse(final int horseType, MyHorseContract.Callback callback) {
        subscription=api.fetchHorseDetail(dataManager.findFirst(Session.class).getLiveToken(), String.valueOf(horseType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyHorseInfo>() {
                       @Override
                       public void call(MyHorseInfo info) {
                           handleMyHorseInfo(info);
                       }

                       public void handleMyHorseInfo(MyHorseInfo myHorseInfo) {
                           if (myHorseInfo.getStatus() == 1)
                               callback.refreshCarList(myHorseInfo, horseType);
                           else
                               ToastUtils.showToast(context, String.format(context.getString(R.string.drive_my_horse_info_error), String.valueOf(myHorseInfo.getStatus())));
                       }
                   }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                           handleError(throwable);
                       }
                       public void handleError(Throwable error) {
                           Logger.logError("error: " + error.getMessage());
                           ToastUtils.showToast(context, error.getMessage());
                       }
                   }
                );
    }

    /**
     * Reads the first stored UserInfo, the same row that buyHorse updates after a successful
     * purchase.
     */
    public String getDiamond() {
        return dataManager.findFirst(UserInfo.class).getDiamond();
    }

    public String getNickname() {
        return dataManager.findFirst(UserInfo.class).getNickname();
    }

    public HorseAnimationInfo getHorseAnimationInfo(int horseType) {
        // Looks up the stored animation row whose int field type equals horseType.
        return dataManager.findFirstByIntField(HorseAnimationInfo.class, "type", horseType);
    }

    /**
     * Does nothing if no request has started; otherwise it cancels delivery of the latest request,
     * so its callback will not run afterwards.
     */
    public void detach() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


}
