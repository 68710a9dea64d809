/*
 * Drives the user search screen. It sends search, suggestion and follow requests through
 * YouChatApi with the token of the stored Session, observes the replies on the Android main
 * thread, and hands results to the attached SearchResultView. The view must be set with setView
 * before any reply arrives, since every success callback dereferences it. Session and UserInfo are
 * read from the Realm-backed store, and a successful follow also writes the new care value into
 * the stored UserInfo. Errors are only logged; the view is not told about them.
 */
package com.zennetro.kay.youchat.ui.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.SuggestBean;
import com.zennetro.kay.youchat.bean.chat.FollowBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.ui.search.view.SearchResultView;
import com.zennetro.kay.youchat.utils.ToastUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchPresenter {

    private YouChatApi dataManager;
    private RealmManager dataStore;
    /**
     * Each request overwrites this reference, so detach cancels only the most recently started
     * request.
     */
    private Subscription subscription;
    private SearchResultView view;


    @Inject
    public SearchPresenter(YouChatApi dataManager, RealmManager dataStore) {
        this.dataManager = dataManager;
        this.dataStore = dataStore;
    }

    public void setView(@NonNull SearchResultView view) {
        this.view = view;
    }

    public void detach() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    /**
     * The uid argument carries the search text from SearchActivity and is sent as the query. mode
     * passes through untouched and comes back to the view, so it can tell a new search (11) from a
     * load-more (12). With an invalid session no request is made and the view receives nothing.
     */
    public void loadFollowPeople(Activity activity, String uid, int mode, String page) {
        if (getSession(activity).isValid()) {
            fetchFollowPeople(activity, uid, getSession(activity).getLiveToken(), mode, page);
        }

    }


    private void fetchFollowPeople(Activity activity, String name, String token, final int type, String pageNumber) {

        // Replies are observed on the main thread because the callbacks touch views.
        subscription = dataManager.searchPeople(token, name, pageNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowPeopleList>() {
                    @Override
                    public void call(FollowPeopleList followPeopleList) {
                        handleFollowPeople(followPeopleList);
                    }

                    private void handleFollowPeople(final FollowPeopleList followPeopleList) {
                        // Echoes the caller's type so SearchActivity decides whether to replace or
                        // append its list.
                        view.showResults(followPeopleList.getList(), type);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);

                    }

                    private void handleError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());

                    }
                });

    }


    /**
     * Returns the first Session record in the store; its live token authenticates every request in
     * this class.
     */
    public Session getSession(Activity activity) {
        return dataStore.findFirst(Session.class);
    }

    public UserInfo getUserInfo() {
        return dataStore.findFirst(UserInfo.class);
    }


    //--------------------------------- Follow ----------------------------------------------
    public void updateFollowState(final Activity activity, String uid, String friend) {
        // friend is the requested follow state as a numeric string; SearchActivity has already
        // recorded it with the row position before this call.
        subscription = dataManager.setFollowStatus(dataStore.findFirst(Session.class).getLiveToken(), uid, friend)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowBean>() {
                    @Override
                    public void call(FollowBean data) {
                        handleFollowStatus(data);
                    }

                    private void handleFollowStatus(final FollowBean data) {
                        // Status 1 marks success; a null reply or any other status shows the
                        // operation-error toast instead.
                        if (data != null && data.getStatus() == 1) {
                            // showEmpty makes SearchActivity apply the recorded follow state to
                            // the tapped row.
                            view.showEmpty();
                            final UserInfo member = data.getChange().getMember();
                            // The member's my_care value is copied into the stored UserInfo inside
                            // a Realm transaction, since managed Realm objects may only be changed
                            // within one.
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo userInfo = dataStore.findFirst(UserInfo.class);
                                    userInfo.setMy_care(member.getMy_care());
                                }
                            });
                        } else {
                            ToastUtils.show((Context) activity, activity.getString(R.string.tip_operate_error));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
    }


    public void loadSuggestions() {
        // Suggestions always request page "1"; this list is not paged.
        subscription = dataManager.fetchSuggest(dataStore.findFirst(Session.class).getLiveToken(), "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuggestBean>() {
                    @Override
                    public void call(SuggestBean suggestBean) {
                        handleSuggest(suggestBean);
                    }

                    private void handleSuggest(SuggestBean data) {
                        if (data != null && data.getStatus() == 1) {
                            List<SuggestBean.ListBean> lists = data.getList();

                            // An empty or missing list leaves the view as it is, with no
                            // empty-state update.
                            if (lists != null && lists.size() != 0) {
                                List<OtherInfo> otherInfos = new ArrayList<>(lists.size());

                                for (int i = 0; i < lists.size(); i++) {
                                    otherInfos.add(toOtherInfo(lists, i));
                                }

                                // Type 14 marks the suggestion list, which makes the activity
                                // clear its list and show the promotion banner.
                                view.showResults(otherInfos, 14);
                            }
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());

                    }
                });
    }

    @NonNull
    private OtherInfo toOtherInfo(List<SuggestBean.ListBean> lists, int i) {
        SuggestBean.ListBean suggestion = lists.get(i);
        OtherInfo otherInfo = new OtherInfo();
        otherInfo.setUid(suggestion.getUid());
        otherInfo.setSex(suggestion.getSex());
        otherInfo.setNickname(suggestion.getNickname());
        // auth arrives as a string. Integer.parseInt turns "1" into 1 and throws
        // NumberFormatException if the value is null or not a plain integer.
        otherInfo.setAuth(Integer.parseInt(suggestion.getAuth()));
        otherInfo.setAuth_name(suggestion.getAuth_name());
        otherInfo.setLevel(suggestion.getLevel());
        otherInfo.setIcon(suggestion.getIcon());
        // A suggestion carries only one icon, so the same URL fills all three icon sizes.
        otherInfo.setIcon_middle(suggestion.getIcon());
        otherInfo.setIcon_small(suggestion.getIcon());
        otherInfo.setCauserie(suggestion.getCauserie());
        otherInfo.setSpring_frame(suggestion.getSpring_frame());
        return otherInfo;
    }
}
