/*
 * Loads the locally stored exchange options and submits cash withdrawals to the server, reporting
 * each outcome to an attached view. attachView must run before loadExchangeRecords or
 * exchangeCash, because both call back into the view. Every Subscription they start goes into a
 * shared list, and detachView cancels those subscriptions and drops the view. loadExchangeRecords
 * reads AlipayExchangeCashBean rows through RealmManager, keeps those with status "1", and hands
 * them over as one list. exchangeCash sends the session's live token and the account details
 * through YouChatApi. On status 1 it shows the returned bill and writes it into the stored
 * UserInfo.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.AlipayExchangeCashBean;
import com.zennetro.kay.youchat.bean.ExchangeAlipayCashBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.income.exchangealicash.view.ExchangeAlipayCashView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Func1;

public class ExchangeAlipayCashPresenter {
    private ExchangeAlipayCashView view;
    /**
     * Holds every subscription this presenter starts so detachView can cancel them. Entries stay
     * in the list after they finish, so detachView checks isUnsubscribed on each one.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    private RealmManager store;
    private YouChatApi apiService;

    @Inject
    public ExchangeAlipayCashPresenter(YouChatApi apiService, RealmManager store) {
        this.store = store;
        this.apiService = apiService;
    }

    public void attachView(@NonNull ExchangeAlipayCashView view) {
        this.view = view;
    }

    /**
     * Cancels the subscriptions before nulling the view so no pending callback reaches a detached
     * screen. The load callbacks also check for a null view.
     */
    public void detachView() {
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        view = null;
    }

    /**
     * onNext gathers the matching rows into the local records list, and only onCompleted delivers
     * them, so the view gets a single list. Observable.just evaluates store.findAll immediately,
     * and no scheduler is applied, so the whole chain runs on the calling thread.
     */
    public void loadExchangeRecords() {
        final List<AlipayExchangeCashBean> records = new ArrayList<>();
        Subscription subscription = Observable.just(store.findAll(AlipayExchangeCashBean.class))
                .filter(new Func1<List<AlipayExchangeCashBean>, Boolean>() {
                    @Override
                    public Boolean call(List<AlipayExchangeCashBean> list) {
                        // A null list ends the stream with nothing emitted. The error is shown
                        // here, and onCompleted then shows it again because records is still
                        // empty.
                        if (list == null) {
                            view.showRequestError();
                        }
                        return list != null;
                    }
                })
                .flatMap(new Func1<List<AlipayExchangeCashBean>, Observable<AlipayExchangeCashBean>>() {
                    @Override
                    public Observable<AlipayExchangeCashBean> call(List<AlipayExchangeCashBean> list) {
                        return Observable.from(list);
                    }
                })
                .filter(new Func1<AlipayExchangeCashBean, Boolean>() {
                    @Override
                    public Boolean call(AlipayExchangeCashBean alipayExchangeCashBean) {
                        // Keeps only non-null entries whose status string is exactly "1". For
                        // example, stored statuses "1", "0", "1" leave two records.
                        return alipayExchangeCashBean != null && "1".equals(alipayExchangeCashBean.getStatus());
                    }
                })
                .subscribe(new Subscriber<AlipayExchangeCashBean>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            // Having no rows and having no row with status "1" both end here, and
                            // both are shown as a request error rather than as an empty list.
                            if (records.size() == 0) {
                                view.showRequestError();
                            } else {
                                view.showCashRecords(records);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null)
                            view.showRequestError();
                    }

                    @Override
                    public void onNext(AlipayExchangeCashBean alipayExchangeCash) {
                        records.add(alipayExchangeCash);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * The request sends cashId, account, name and the constant "3". amount only fills the success
     * message.
     */
    public void exchangeCash(Activity activity, final String cashId, final String account, final String name, final String amount) {

        // The token comes from the first stored Session. Observing on the main thread lets the
        // callbacks touch the view directly.
        Subscription subscription = apiService.exchangeAlipay(store.findFirst(Session.class).getLiveToken(), cashId, account, name, "3")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExchangeAlipayCashBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(ThirdPlatformManager.getInstance().getString(R.string.convert_failed));
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ExchangeAlipayCashBean result) {
                        handleResult(result);
                    }

                    // A null result or any status other than 1 or -2 shows convert_failed. Status
                    // -2 shows convert_loss. Status 1 shows success, updates the bill and persists
                    // it.
                    private void handleResult(ExchangeAlipayCashBean result) {
                        if (result == null)
                            view.showMessage(ThirdPlatformManager.getInstance().getString(R.string.convert_failed));
                        else if (result.getStatus() == 1) {
                            // own_bill from the response is turned into a string once, then used
                            // both for display and for the stored UserInfo.
                            final String bill = String.valueOf(result.getOwn_bill());
                            view.showMessage(String.format(ThirdPlatformManager.getInstance().getString(R.string.withdraw_cash_success), amount));
                            view.showBills(bill);

                            // Writes the new bill into the first stored UserInfo inside a Realm
                            // transaction, so the stored value matches the bill now on screen.
                            store.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo info = realm.where(UserInfo.class).findFirst();
                                    info.setBill(bill);
                                }
                            });
                        } else if (result.getStatus() == -2) {
                            view.showMessage(ThirdPlatformManager.getInstance().getString(R.string.convert_loss));
                        } else {
                            view.showMessage(ThirdPlatformManager.getInstance().getString(R.string.convert_failed));
                        }
                    }
                });
        subscriptions.add(subscription);
    }


}
