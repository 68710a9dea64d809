/*
 * Presenter for the follow and fan list screen: it reads the live token from the locally cached
 * Session, calls YouChatApi to fetch a page of people or to change a follow status, and delivers
 * each result on the Android main thread to the attached ConcernView. attachView must run before
 * any request returns, since the callbacks call the view. After a successful follow change it
 * writes the server's my_care value into the cached UserInfo inside a Realm transaction.
 */
package com.zennetro.kay.youchat.ui.concern.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.bean.chat.FollowBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.concern.view.ConcernView;
import com.zennetro.kay.youchat.utils.ToastUtils;

import io.realm.Realm;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

@ActivityScope
public class ConcernPresenter {
    private ConcernView view;

    /**
     * Holds only the most recent request; each call overwrites it.
     */
    private Subscription subscription;

    private YouChatApi apiService;
    private RealmManager dataStore;

    public void attachView(@NonNull ConcernView view) {
        this.view = view;
    }

    @Inject
    public ConcernPresenter(YouChatApi apiService, RealmManager dataStore) {
        this.apiService = apiService;
        this.dataStore = dataStore;
    }

    /**
     * Returns the first cached UserInfo; the activity uses its uid to tell whether a list or row
     * belongs to the logged-in user.
     */
    public UserInfo getUserInfo() {
        return dataStore.findFirst(UserInfo.class);
    }

    //获取关注用户列表与/获取粉丝用户列表
    public void loadPeopleList(Activity activity, String uid, String followType, String page, final int type) {
        // The live token is read from the cached Session at request time, so a token stored
        // between calls is picked up.
        requestPeopleList(activity, dataStore.findFirst(Session.class).getLiveToken(),uid, followType, page, type);
    }
    private void requestPeopleList(Activity activity, String livetoken,  String uid, String followType, final String page, final int type) {
        // Arguments go to the API in the order token, page, followType, uid, unlike this method's
        // parameter order; type is not sent but carried through the closure back to the view,
        // where 11 means first load and 13 means load more.
        subscription = apiService.fetchFollowPeople(livetoken, page, followType, uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    new rx.functions.Action1() {
                        @Override
                        public void call(Object result) {
                            handleResult((FollowPeopleList) result);
                        }
                        public void handleResult(FollowPeopleList myFollowPeopleList) {
                            // Only status 1 with a non-null list counts as success; a null body,
                            // any other status or a missing list all go to showLoadError.
                            if (myFollowPeopleList != null && myFollowPeopleList.getStatus() == 1 && myFollowPeopleList.getList() != null) {
                                view.showPeopleList(myFollowPeopleList.getList(), type);
                            } else {
                                view.showLoadError();
                            }
                        }
                    },
                    new rx.functions.Action1() {
                        @Override
                        public void call(Object throwable) {
                            handleError((Throwable) throwable);
                        }
                        public void handleError(Throwable error) {
                            // Network or parsing failures reach the view the same way as a bad
                            // status.
                            Logger.logError("error: " + error.getMessage());
                            view.showLoadError();
                        }
                    }
            );
    }

    //设置成关注or取消关注
    public void followUser(final Activity activity, String uid, String status) {
        // status is passed through as given; the adapter sends "1" to follow and "0" to unfollow.
        subscription = apiService.setFollowStatus(
                dataStore.findFirst(Session.class).getLiveToken(), uid, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new rx.functions.Action1() {
                            @Override
                            public void call(Object result) {
                                handleFollowResult((FollowBean) result);
                            }
                            public void handleFollowResult(FollowBean followBean) {

                                if (followBean != null && followBean.getStatus() == 1) {

                                    // The view is told before the local write, so its list item is
                                    // updated even if the transaction below throws.
                                    view.onFollowSuccess();

                                    // 关注或取消关注成功后服务器返回my_care数值 保存到本地
                                    final String my_care = followBean.getChange().getMember().getMy_care();

                                    // executeTransaction commits the block, or cancels it if the
                                    // block throws; here it updates the first cached UserInfo so
                                    // the stored follow count matches the server.
                                    dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            UserInfo info = realm.where(UserInfo.class).findFirst();
                                            info.setMy_care(my_care);

                                        }
                                    });
                                } else {
                                    // A non-success status only shows a toast; the view is not
                                    // told, so the adapter keeps the state it set when tapped.
                                    ToastUtils.showToast((Context) activity, activity.getString(R.string.tip_operate_error));
                                }

                            }
                        },
                        new rx.functions.Action1() {
                            @Override
                            public void call(Object throwable) {
                                handleError((Throwable) throwable);
                            }
                            public void handleError(Throwable error) {
                                // Failures of the follow request are only logged; the user sees no
                                // message.
                                Logger.logError("error: " + error.getMessage());
                            }
                        }
                );
    }

}
