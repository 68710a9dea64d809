/*
 * Runs the settings screen's server calls through YouChatApi and hands the results to view
 * callbacks. Each request reads the live token from the first Session in RealmManager, so a
 * Session must be stored before any method here is called. Follow-list and follow-state results
 * are observed on the Android main thread and routed to a ListView2, while privacy results go to
 * an ActionView. A successful follow change also copies the returned my_care value into the first
 * stored UserInfo inside a Realm transaction.
 */
package com.zennetro.kay.youchat.ui.settings.data;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.bean.PrivacyBean;
import com.zennetro.kay.youchat.bean.chat.FollowBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.ui.settings.view.FollowPeopleContract;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.solriren.library.database.RealmManager;

import io.realm.Realm;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingsPresenter {

    private YouChatApi api;
    private RealmManager store;
    private FollowPeopleContract setView;
    /**
     * Holds only the latest request; each method overwrites it with the Subscription it just
     * created.
     */
    private Subscription subscription;

    /**
     * Built by Dagger through SettingsPresenterFactory; the view is attached later with setView.
     */
    @Inject
    public SettingsPresenter(YouChatApi api, RealmManager store) {
        this.api = api;
        this.store = store;
    }

    public void setView(@NonNull FollowPeopleContract setView) {
        this.setView = setView;
    }

    /**
     * p is the page number and is sent as a string. type is not read here; it is handed back
     * unchanged to showFollowList so the view can tell a first load (11 in BlackListFragment) from
     * an append (12).
     */
    public void loadFollowList(Activity context, final FollowPeopleContract.ListView2 listView, int type, int p) {
        Logger.logDebug("p" + p);
        requestFollowList(context, listView, getSession(context).getLiveToken(), type, p);
    }

    private void requestFollowList(Activity context, final FollowPeopleContract.ListView2 listView, String token, final int type, int p) {
        Logger.logDebug("token: " + token);
        // Status 1 counts as success. Any other status is only logged and the view is not called,
        // so a failed page leaves the list as it was. An error instead calls showEmpty, which
        // clears the list.
        subscription = api.fetchFollowPeopleList(token, "" + p)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowPeopleList>() {
                    @Override
                    public void call(FollowPeopleList followPeopleList) {
                        if (followPeopleList != null && followPeopleList.getStatus() == 1) {
                            listView.showFollowList(followPeopleList, type);
                        } else if (followPeopleList != null) {
                            Logger.logDebug("status: " + followPeopleList.getStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listView.showEmpty();
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
    }

    public Session getSession(final Activity context) {
        return store.findFirst(Session.class);
    }

    /**
     * On success index is handed to showCount, which removes the row, before the stored UserInfo
     * is touched.
     */
    public void updateFollowState(final Activity context, final FollowPeopleContract.ListView2 listView, String uid, String status, final int index) {
        // index is not interpreted here; it is passed back to showCount, so the caller decides
        // what it means. In BlackListFragment it is an unblock ticket, not a row position.
        subscription = api.setFollowStatus(store.findFirst(Session.class).getLiveToken(), uid, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowBean>() {
                    @Override
                    public void call(FollowBean followBean) {
                        if (followBean != null && followBean.getStatus() == 1) {
                            Logger.logDebug("操作成功");
                            listView.showCount(index);
                            Logger.logDebug("更新数据");
                            // The member is read before the transaction starts and captured in a
                            // final local so the transaction body can use it.
                            final UserInfo userInfo = followBean.getChange().getMember();
                            // Only my_care is written, onto the first stored UserInfo, so the
                            // local follow count stays in step with the server after the change.
                            store.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    store.findFirst(UserInfo.class).setMy_care(userInfo.getMy_care());
                                }
                            });
                        } else {
                            // A null response or any status other than 1 shows the generic
                            // operation-error toast.
                            ToastUtils.showToast((Context) context, context.getString(R.string.tip_operate_error));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network errors are only logged; showCount is not called, so the row
                        // stays in the list.
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
    }


    public void loadPrivacy(final FollowPeopleContract.ActionView view) {
        // There is no observeOn here, so the callbacks run on whatever thread the API observable
        // emits on; PrivacyFragment.showResult moves its own work to the main thread. Only status
        // 1 reaches the view, reported as 1 with both settings turned into strings.
        subscription = api.fetchPrivacy(store.findFirst(Session.class).getLiveToken())
                .subscribe(new Action1<PrivacyBean>() {
                    @Override
                    public void call(PrivacyBean privacyBean) {
                        if (privacyBean.getStatus() == 1) {
                            view.showResult(1, privacyBean.getSee_circle() + "", privacyBean.getComment() + "");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
    }

    public void updatePrivacy(final FollowPeopleContract.ActionView view, final String seeCircle1, final String comment1) {
        subscription = api.setPrivacy(store.findFirst(Session.class).getLiveToken(), seeCircle1, comment1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PrivacyBean>() {
                    @Override
                    public void call(PrivacyBean privacyBean) {
                        // The server status is passed through unchanged, so the view decides
                        // whether to keep the returned values.
                        view.showResult(privacyBean.getStatus(), privacyBean.getSee_circle() + "", privacyBean.getComment() + "");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the view gets status 0 with the values that were requested;
                        // PrivacyFragment then keeps its previous values and redraws the toggles
                        // from them.
                        view.showResult(0, seeCircle1, comment1);
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
    }
}
