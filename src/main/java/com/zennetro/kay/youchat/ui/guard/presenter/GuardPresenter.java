/*
 * Drives the guard screen. It reads the session and user from local Realm storage, calls the API
 * with the session's live token, and passes results to the attached GuardView on the Android main
 * thread. attachView must be called before any request completes, since the success callbacks
 * dereference view. All requests share one subscription field, so each call replaces the stored
 * one and unsubscribe cancels only the most recent request.
 */
package com.zennetro.kay.youchat.ui.guard.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.BuyAnchorGuardBean;
import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.guard.view.GuardView;
import com.zennetro.kay.youchat.utils.ToastUtils;

import io.realm.Realm;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 守护Presenter
 */

@ActivityScope
public class GuardPresenter {
    private YouChatApi apiService;
    private RealmManager storage;
    private GuardView view;
    private Subscription subscription;

    @Inject
    public GuardPresenter(YouChatApi apiService, RealmManager storage) {
        this.apiService = apiService;
        this.storage = storage;
    }

    public void attachView(@NonNull GuardView view) {
        this.view = view;
    }

    /**
     * Does nothing when no request has been made or the last one has already ended.
     */
    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public UserInfo getUserInfo() {
        return storage.findFirst(UserInfo.class);
    }

    /**
     * The token comes from the first stored Session, read synchronously before the request is
     * built.
     */
    public void loadOtherInfo(String targetId) {
        Session session = storage.findFirst(Session.class);
        requestOtherInfo(session.getLiveToken(), targetId);
    }

    private void requestOtherInfo(String liveToken, String targetId) {
        // observeOn moves both callbacks to the main thread so that they can touch the view; the
        // thread that performs the request is set by the API's observable.
        subscription = apiService.fetchOtherUserInfo(liveToken, targetId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OtherBean>() {
            @Override
            public void call(OtherBean otherBean) {
                // Only a non-null response with status 1 reaches the view; any other status is
                // dropped, and errors are only logged.
                if (otherBean != null && otherBean.getStatus() == 1) {
                    view.showOtherInfo(otherBean.getInfo());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.logError("error: " + throwable.getMessage());
            }
        });
    }

    public void loadFollowList(final Activity activity, String targetId) {
        // The response list goes to the view unchanged; on error nothing is shown or logged.
        subscription = apiService.fetchGuardInfo(storage.findFirst(Session.class).getLiveToken(), targetId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FollowPeopleList>() {
            @Override
            public void call(FollowPeopleList followPeopleList) {

                view.showOtherInfoList(followPeopleList.getList());

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    public void buyAnchorGuard(final Activity activity, String targetId, String guardType) {
        subscription = apiService.fetchGuardStatus(storage.findFirst(Session.class).getLiveToken(), targetId, guardType).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BuyAnchorGuardBean>() {
            @Override
            public void call(BuyAnchorGuardBean buyAnchorGuardBean) {
                // The view gets the response before the Realm transaction runs, whatever its
                // status.
                view.showBuyResult(buyAnchorGuardBean);
                storage.getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        OtherInfo otherInfo = realm.where(OtherInfo.class).findFirst();
                    }
                });
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any error becomes a toast shown on the activity that was passed in.
                ToastUtils.showToast(activity, activity.getString(R.string.guard_internet_error));
            }
        });
    }


    /**
     * nickname is sent to the API and echoed back to the view; avatar is used only in the view
     * call.
     */
    public void purchaseGuard(final String targetId, String guardType, final String nickname, final String avatar) {
        String token = storage.findFirst(Session.class).getLiveToken();
        subscription = apiService.buyGuard(token, targetId, guardType, nickname).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BuyAnchorGuardBean>() {
            @Override
            public void call(BuyAnchorGuardBean buyAnchorGuardBean) {
                if (buyAnchorGuardBean != null) {
                    // Weight and status reach the view for any non-null response, before the
                    // diamond count is saved and whether or not it is saved.
                    view.showGuardInfo(buyAnchorGuardBean.getWeight(), buyAnchorGuardBean.getStatus(), nickname, avatar);
                    if (buyAnchorGuardBean.getStatus() == 1) {
                        // Copied into a final local so that the anonymous transaction can read it.
                        final BuyAnchorGuardBean data = buyAnchorGuardBean;
                        storage.getRealm().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // executeTransaction runs synchronously here on the main thread
                                // and stores the server's diamond balance in the first stored
                                // UserInfo, so later getUserInfo calls return it.
                                UserInfo myInfo =realm.where(UserInfo.class).findFirst();
                                myInfo.setDiamond(data.getMy_diamond());
                            }
                        });

                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the view is asked to refresh its guard list rather than show an
                // error.
                view.refreshGuardList();
            }
        });
    }
}
