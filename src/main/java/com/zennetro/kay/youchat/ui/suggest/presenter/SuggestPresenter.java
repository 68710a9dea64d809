/*
 * Presenter for the suggestion screen. It fetches a suggested-anchor list using the live token of
 * the first stored Session and hands that list to the attached SuggestView. It also sends a follow
 * request for a uid string, then shows a toast and closes the view with the outcome. attachView
 * must be called before either request, since both result callbacks use the view, and unsubscribe
 * cancels whichever requests are still held. Results are observed on the Android main thread so
 * the callbacks may touch the UI.
 */
package com.zennetro.kay.youchat.ui.suggest.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.SuggestBean;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.ui.suggest.view.SuggestView;
import com.zennetro.kay.youchat.utils.ToastUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SuggestPresenter {

    private RealmManager sessionRepository;
    /**
     * Holds the loadSuggestions request. The followAnchor request is held separately, and
     * unsubscribe() cancels both.
     */
    private Subscription subscription;
    /**
     * Each new call overwrites the held reference, so unsubscribe only cancels the most recent
     * request of each kind.
     */
    private Subscription followSubscription;
    private YouChatApi apiService;
    private SuggestView view;
    private Context context;

    @Inject
    public SuggestPresenter(RealmManager sessionRepository, YouChatApi apiService, Context context) {
        this.sessionRepository = sessionRepository;
        this.apiService = apiService;
        this.context = context;
    }

    public void attachView(@NonNull SuggestView view) {
        this.view = view;
    }

    public void loadSuggestions() {
        // The token is read at call time from the first Session in the repository, and the second
        // argument is the literal string "0".
        subscription = apiService.fetchSuggest(sessionRepository.findFirst(Session.class).getLiveToken(), "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object object) {
                        handleSuggestions((SuggestBean) object);
                    }

                    public void handleSuggestions(SuggestBean suggestBean) {
                        // Only a non-null result whose status equals 1 reaches the view; any other
                        // status is dropped silently, and failures on the error path are only
                        // logged.
                        if (suggestBean != null && suggestBean.getStatus() ==1) {
                            view.showSuggestions(suggestBean.getList());
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable error) {
                        Logger.logError("error: " + error.getMessage());
                    }
                });
    }

    public void unsubscribe() {
        if (subscription!=null) {
            subscription.unsubscribe();
        }
        if (followSubscription!=null) {
            followSubscription.unsubscribe();
        }
    }

    public void followAnchor(final Activity activity, String uid) {
        followSubscription = apiService.recommendCare(sessionRepository.findFirst(Session.class).getLiveToken(), uid)
                .filter(new Func1() {
                    @Override
                    public Boolean call(Object status) {
                        return isViewAttached((Status) status);
                    }

                    public Boolean isViewAttached(Status status) {
                        return view != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object status) {
                        handleStatus((Status) status);
                    }

                    public void handleStatus(Status status) {
                        // Status -1 and status 1 each show their own tip, and any other value
                        // shows no toast, but close is still called in every case, as it also is
                        // after an error.
                        switch (status.getStatus()) {
                            case -1:
                                ToastUtils.show(activity, activity.getString(R.string.tip_parameter_error));
                                break;
                            case 1:
                                ToastUtils.show(activity, activity.getString(R.string.tip_follow_success));
                                break;
                        }
                        view.close();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object error) {
                        handleError((Throwable) error);
                    }

                    public void handleError(Throwable error) {
                        ToastUtils.show(activity, activity.getString(R.string.tip_operate_failed));
                        view.close();
                    }
                });
    }

}
