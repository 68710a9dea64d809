package com.zennetro.kay.youchat.ui.message.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.message.view.MessageView2;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Loads the list of people the user follows for the message screen, which splits its
 * conversations into followed and not followed.
 */
@ActivityScope
public class MessagePresenter {
    private MessageView2 view;

    private final YouChatApi apiService;
    private final RealmManager dataStore;

    @Inject
    public MessagePresenter(YouChatApi apiService, RealmManager dataStore) {
        this.apiService = apiService;
        this.dataStore = dataStore;
    }

    /** Must be called before any load: the results go to this view. */
    public void attachView(@NonNull MessageView2 view) {
        this.view = view;
    }

    /** The logged-in user (the first stored UserInfo). */
    public UserInfo getUserInfo() {
        return dataStore.findFirst(UserInfo.class);
    }

    /**
     * Requests page `page` of uid's list of type followType ("1" = the people uid follows) with the
     * stored session's live token. A list comes back through showUsers (type passed back as
     * given); a failed request or a status other than 1 gives showEmpty.
     */
    public void loadFollowPeople(Activity activity, String uid, final String followType, String page, final int type) {
        apiService.fetchFollowPeople(dataStore.findFirst(Session.class).getLiveToken(), page, followType, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowPeopleList>() {
                    @Override
                    public void call(FollowPeopleList result) {
                        if (result != null && result.getStatus() == 1 && result.getList() != null) {
                            view.showUsers(result.getList(), type, followType);
                        } else {
                            view.showEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Logger.logError("error: " + error.getMessage());
                        view.showEmpty();
                    }
                });
    }
}
