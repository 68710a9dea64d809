package com.zennetro.kay.youchat.ui.message.view;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.chat.FollowBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;

import io.realm.Realm;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Follows a user from the list of conversations with people the user does not follow.
 */
public class FollowPresenter {
    public interface FollowCallback {
        /** On the main thread: whether the server accepted the follow. */
        void onFollowResult(boolean success);
    }

    private final YouChatApi apiService;
    private final RealmManager dataStore;

    public FollowPresenter(YouChatApi apiService, RealmManager dataStore) {
        this.apiService = apiService;
        this.dataStore = dataStore;
    }

    /**
     * Asks the server to follow uid (status "1") with the stored session's live token. On success
     * the follow count the server returns (my_care) is written to the stored user.
     */
    public void follow(String uid, final FollowCallback callback) {
        apiService.setFollowStatus(dataStore.findFirst(Session.class).getLiveToken(), uid, "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowBean>() {
                    @Override
                    public void call(FollowBean result) {
                        boolean success = result != null && result.getStatus() == 1;
                        if (success && result.getChange() != null && result.getChange().getMember() != null) {
                            final String myCare = result.getChange().getMember().getMy_care();
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo info = realm.where(UserInfo.class).findFirst();
                                    if (info != null) {
                                        info.setMy_care(myCare);
                                    }
                                }
                            });
                        }
                        callback.onFollowResult(success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Logger.logError("error: " + error.getMessage());
                        callback.onFollowResult(false);
                    }
                });
    }
}
