/*
 * Loads one page of conversion history from the api and pushes the result to an
 * ExchangeHistoryView. attachView must run before loadHistory, because the filters and the
 * subscriber call the view. Each loadHistory call adds its Subscription to a shared list, and
 * unsubscribe walks that list to cancel requests that are still active. The session token comes
 * from the first Session record in the cache.
 */
package com.zennetro.kay.youchat.ui.income.exchangehistory.presenter;

import android.support.annotation.NonNull;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.bean.ConvertHistory;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.ui.income.exchangehistory.view.ExchangeHistoryView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 交换记录界面Presenter
 */

public class ExchangeHistoryPresenter {
    private ExchangeHistoryView view;
    private List<Subscription> subscriptions = new ArrayList<>();
    private RealmManager cache;
    private YouChatApi api;

    @Inject
    public ExchangeHistoryPresenter(YouChatApi apiService, RealmManager cache) {
        this.cache = cache;
        this.api = apiService;
    }

    public void attachView(@NonNull ExchangeHistoryView view) {
        this.view = view;
    }

    /**
     * Cancels every request that is still running so its callbacks stop; entries already
     * unsubscribed are skipped.
     */
    public void unsubscribe() {
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * 获取兑换记录
     */
    public void loadHistory( final int currentPage) {
        // The page goes out as its decimal string, so 3 becomes "3". The token is read from the
        // cache on each call, so every page uses the session stored at that moment.
        Subscription subscription = api.fetchConvertHistory(cache.findFirst(Session.class).getLiveToken(), String.valueOf(currentPage))
                .filter(new Func1<ConvertHistory, Boolean>() {
                    @Override
                    public Boolean call(ConvertHistory convertHistory) {
                        // A status other than 1 stops the response here, and the empty view is
                        // requested only for page 1.
                        if (convertHistory.getStatus() != 1 && currentPage == 1) {
                            view.showEmptyView();
                        }
                        return convertHistory.getStatus() == 1;
                    }
                })
                .filter(new Func1<ConvertHistory, Boolean>() {
                    @Override
                    public Boolean call(ConvertHistory convertHistory) {
                        // A response that passed the status check but has no list is dropped here,
                        // and the empty view is requested only for page 1.
                        if (convertHistory.getList() == null && currentPage == 1) {
                            view.showEmptyView();
                        }
                        return convertHistory.getList() != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConvertHistory>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including an exception thrown inside the filters, ends up
                        // here; the activity ignores the request unless it is still on page 1.
                        view.showEmptyView();
                    }

                    @Override
                    public void onNext(ConvertHistory convertHistory) {
                        showHistory(convertHistory);
                    }

                    private void showHistory(ConvertHistory convertHistory) {
                        // An empty list on page 1 shows the empty view. An empty later page still
                        // goes to showList and showTotal.
                        if (convertHistory.getList().size() == 0 && currentPage == 1) {
                            view.showEmptyView();
                        } else {
                            // Always passes false, which ConvertHistoryAdapter treats as append,
                            // so each page's rows go after the earlier ones. The total is replaced
                            // with this response's change_amount.
                            view.showList(convertHistory.getList(), false);
                            view.showTotal(convertHistory.getChange_amount());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

}
