/*
 * Loads the exchange figures for the exchange screen and keeps the locally stored user record in
 * step with them. The screen first attaches itself through setView. loadExchange then cancels any
 * earlier request and fetches with the stored session token. On a usable reply it updates the view
 * and writes the new amounts into the cached UserInfo. Only one request subscription is held at a
 * time, and unsubscribe releases it.
 */
package com.zennetro.kay.youchat.ui.income.exchange.b;

import android.support.annotation.NonNull;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.ExchangeBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.income.exchange.view.ExchangeView;

import io.realm.Realm;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Func1;

@ActivityScope
public class ExchangePresenter {

    /**
     * Holds only the latest request; it is replaced on each loadExchange, so unsubscribe cancels
     * just that one.
     */
    Subscription subscription;
    private YouChatApi apiService;
    private RealmManager cache;
    /**
     * Null until setView is called; replies that arrive while it is null are dropped by the second
     * filter.
     */
    ExchangeView view;

    @Inject
    public ExchangePresenter(YouChatApi youChatApi, RealmManager cache) {
        this.cache = cache;
        this.apiService = youChatApi;
    }

    public void setView(@NonNull ExchangeView exchangeView) {
        this.view = exchangeView;
    }

    public void unsubscribe() {
        // Skips a request that was never started or has already finished, so a second call or a
        // call before any load does nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 从数据库中获取userInfo
     */
    public UserInfo getUserInfo() {
        // Reads the first UserInfo stored in the local cache, with no network access.
        return cache.findFirst(UserInfo.class);
    }

    /**
     * Needs a stored Session, because its live token is read before the request is built. Each
     * call cancels the earlier request and replaces the stored subscription reference.
     */
    public void loadExchange() {
        unsubscribe();
        // Switching to the main thread before the filters and the subscriber means the view checks
        // and the view update all run on the UI thread.
        subscription = apiService.fetchExchangeList(cache.findFirst(Session.class).getLiveToken())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(
                        new Func1<ExchangeBean, Boolean>() {
                            @Override
                            public Boolean call(ExchangeBean exchangeBean) {
                                return exchangeBean != null;
                            }
                        })
                .filter(
                        new Func1<ExchangeBean, Boolean>() {
                            @Override
                            public Boolean call(ExchangeBean exchangeBean) {
                                return view != null;
                            }
                        })
                .filter(
                        new Func1<ExchangeBean, Boolean>() {
                            @Override
                            public Boolean call(ExchangeBean exchangeBean) {
                                // Only status 1 counts as success; any other value, e.g. 0, is
                                // dropped silently and leaves both the view and the cache as they
                                // were.
                                return exchangeBean.getStatus() == 1;
                            }
                        })
                .subscribe(
                        new Subscriber<ExchangeBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(ExchangeBean exchangeBean) {
                                updateMember(exchangeBean);
                            }

                            private void updateMember(final ExchangeBean exchangeBean) {
                                final ExchangeBean.MemberBean member = exchangeBean.getMember();
                                // The view gets bill and change_money, but the cache gets bill,
                                // diamond and all_diamond, so change_money is never stored
                                // locally.
                                view.showExchangeInfo(member.getBill(), member.getChange_money());
                                // executeTransaction commits the three setters together, so the
                                // stored record never holds only part of the update.
                                cache.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Updates the first stored UserInfo in place, looking it
                                        // up on the realm handed to the transaction.
                                        UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                        userInfo.setBill(member.getBill());
                                        userInfo.setDiamond(member.getDiamond());
                                        userInfo.setAll_diamond(member.getAll_diamond());
                                    }
                                });
                            }
                        });

    }

    public String getLiveToken() {
        // Same session lookup as in loadExchange; the screen uses it to add the token to the pages
        // it opens.
        Session session = cache.findFirst(Session.class);
        return session.getLiveToken();
    }

}
