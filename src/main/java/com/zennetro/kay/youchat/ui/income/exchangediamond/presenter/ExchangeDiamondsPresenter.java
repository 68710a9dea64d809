/*
 * Runs the diamond exchange screen. It reads the cached product list from Realm for display, and
 * sends a conversion request for a chosen product to the API. On success it writes the returned
 * balances into the stored user. Every result goes to the attached view, so `attachView` must run
 * before `loadProducts` or `convertDiamonds`. `detachView` cancels the kept subscriptions that are
 * still running and drops the view.
 */
package com.zennetro.kay.youchat.ui.income.exchangediamond.presenter;

import android.support.annotation.NonNull;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.ConvertBean;
import com.zennetro.kay.youchat.bean.ProductInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.income.exchangediamond.view.ExchangeDiamondsView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.Subscription;

public class ExchangeDiamondsPresenter {

    private YouChatApi api;
    private RealmManager dbHelper;
    private ExchangeDiamondsView view;
    /**
     * Collects each subscription this presenter starts, so `detachView` can cancel whichever ones
     * are still active.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    @Inject
    public ExchangeDiamondsPresenter(YouChatApi api, RealmManager dbHelper) {
        this.dbHelper = dbHelper;
        this.api = api;
    }

    public void attachView(@NonNull ExchangeDiamondsView view) {
        this.view = view;
    }

    public void detachView() {
        // Only subscriptions that are still active are cancelled; ones that already finished are
        // passed over.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        view = null;
    }

    public void loadProducts() {
       // `findAll` runs at once, on the calling thread, while `just` is being built. The stream
       // then emits that one list and completes without any scheduler, so the view callbacks below
       // run on the caller's thread before `loadProducts` returns.
       Subscription subscription = Observable.just(dbHelper.findAll(ProductInfo.class))
                .filter(new Func1<List<ProductInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<ProductInfo> prodcuts) {
                        // A null list is reported as an error here and then filtered out, so
                        // `onNext` only ever receives a non-null list.
                        if (prodcuts == null)
                            view.showRequestError();
                        return prodcuts != null;
                    }
                })
                .subscribe(new Subscriber<List<ProductInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showRequestError();
                    }

                    @Override
                    public void onNext(List<ProductInfo> productInfos) {
                        showProducts(productInfos);
                    }

                    private void showProducts(List<ProductInfo> products) {
                        // An empty list is treated like a failed load: with zero stored products
                        // the view shows the error status instead of an empty list.
                        if (products.size() != 0) {
                            view.showProducts(products);
                        } else {
                            view.showRequestError();
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    public void convertDiamonds(final String productId) {
        // The live token comes from the first stored Session. `observeOn` moves the response and
        // any error to the main thread before the view is touched.
        Subscription subscription = api.fetchConvertInfo(dbHelper.findFirst(Session.class).getLiveToken(), productId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConvertBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(ThirdPlatformManager.getInstance().getString(R.string.convert_failed));
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ConvertBean convertBean) {
                        handleConvertResult(convertBean);
                    }

                    public void handleConvertResult(final ConvertBean convertBean) {
                        if (convertBean == null) {
                            view.showToast(ThirdPlatformManager.getInstance().getString(R.string.convert_failed));
                        } else if (convertBean.getStatus() == 1) {
                            // `String.valueOf` turns each value into text; if `getBill` returns
                            // 120, `bill` is "120". This string is what both `showBills` and
                            // `setBill` receive.
                            final String bill = String.valueOf(convertBean.getChange().getMember().getBill());
                            final String diamond = String.valueOf(convertBean.getChange().getMember().getDiamond());
                            // The success message is a format string filled with the new diamond
                            // count.
                            view.showToast(String.format(ThirdPlatformManager.getInstance().getString(R.string.diamonds_convert_success), diamond));
                            view.showBills(bill);
                            //i need update my userInfo;
                            dbHelper.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                    userInfo.setBill(bill);
                                    userInfo.setDiamond(diamond);
                                    userInfo.setAll_diamond(String.valueOf(convertBean.getChange().getMember().getAll_diamond()));
                                }
                            });

                        } else if (convertBean.getStatus() == -2) {
                            view.showToast(ThirdPlatformManager.getInstance().getString(R.string.convert_loss));
                        } else {
                            view.showToast(ThirdPlatformManager.getInstance().getString(R.string.convert_failed));
                        }
                    }
                });
        subscriptions.add(subscription);
    }

}
