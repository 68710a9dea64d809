/*
 * Drives the management screen. It fetches the followed-people list and sends option updates
 * through YouChatApi, using the live token from the first Session stored in RealmManager.
 * attachView must run before loadFollowList or cancelManager, since every result callback calls
 * the view. Results are observed on the Android main thread, so the view is touched only there,
 * and the latest Subscription is kept for unsubscribe.
 */
package com.zennetro.kay.youchat.ui.management.presenter;

import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.management.view.ManagementView;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ActivityScope
public class ManagementPresenter{

    /**
     * Holds only the most recent request: each loadFollowList or cancelManager call replaces it,
     * so unsubscribe cancels just that one.
     */
    private Subscription subscription;
    private ManagementView view;
    private RealmManager dataManager;
    private YouChatApi apiService;

    @Inject
    public ManagementPresenter(RealmManager cache, YouChatApi repository) {
        this.dataManager = cache;
        this.apiService = repository;
    }

    public void attachView(@NonNull ManagementView managementView) {
        this.view = managementView;
    }

    public void unsubscribe() {
        if (null != subscription) {
            subscription.unsubscribe();
        }
    }
    public void loadFollowList(){
        // A Session must already be stored, because its live token is read from
        // findFirst(Session.class) before the request starts.
        subscription = apiService.fetchFollowPeopleAll(dataManager.findFirst(Session.class).getLiveToken()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowPeopleList>() {
                    @Override
                    public void call(FollowPeopleList followPeopleList) {
                        handleResult(followPeopleList);
                    }

                    public void handleResult(FollowPeopleList followPeopleList) {
                        // Only status 1 reaches showManagers. Any other status leaves the list as
                        // it was and shows no error.
                        if (followPeopleList.getStatus() == 1 ) {
                            view.showManagers(followPeopleList.getList());
                        }
                    }
                },new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        // Any error from the request shows the list error state instead of the
                        // list.
                        view.showListError();
                    }
                });
    }

    public void cancelManager(String anchorId, final int position) {
        // The two fixed option arguments are sent as the strings "1" and "0". anchorId is the uid
        // that Management passes for the row at position.
        subscription = apiService.updateOwnOption(dataManager.findFirst(Session.class).getLiveToken(),anchorId,String.valueOf(1),String.valueOf(0)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                       @Override
                       public void call(Status status) {
                           handleResult(status);
                       }

                       public void handleResult(Status status){
                           // A null Status is reported as 0, which the view treats like any other
                           // failure. position is passed through unchanged so the view knows which
                           // row to drop on status 1.
                           if(status != null){
                               Logger.logDebug("cancel manager status: " + status.getStatus());
                               view.showRemoveResult(status.getStatus(),position);
                           }else{
                               view.showRemoveResult(0,position);
                           }
                       }
                   },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) {
                                Logger.logError("error: " + throwable.getMessage());
                                view.showRemoveResult(0,position);
                            }
                        }
                );

    }
}
