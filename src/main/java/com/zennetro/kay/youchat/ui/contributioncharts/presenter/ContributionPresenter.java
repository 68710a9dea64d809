/*
 * Loads the data for the contribution chart screen and pushes results to the attached
 * ContributionchartsView. Each loader reads the live token from the first Session in the Realm
 * store and calls a YouChatApi method. It receives the result on the Android main thread, where
 * only responses with status 1 reach the view. attachView must run before any load, because the
 * callbacks call view directly. All loaders write the same subscription field, so unsubscribe
 * cancels only the most recent request.
 */
package com.zennetro.kay.youchat.ui.contributioncharts.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.bean.chat.ContributionsList;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsView;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ActivityScope
public class ContributionPresenter {

    private RealmManager dataManager;
    private YouChatApi apiService;
    private ContributionchartsView view;

    private Subscription subscription;

    @Inject
    public ContributionPresenter(YouChatApi apiService, RealmManager dataManager) {
        this.apiService = apiService;
        this.dataManager = dataManager;
    }

    public void attachView(@NonNull ContributionchartsView view) {
        this.view = view;
    }

    /**
     * Does nothing when no request has been made yet or the latest one has already ended.
     */
    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Fetches one page of the ranking, with the page number passed as a string such as "1". A null
     * body or a status other than 1 is dropped. Any error calls showLoading, which the activity
     * uses to show its error tip and clear its loading flag.
     */
    public void loadContributions(Activity activity, String uid, String page){
        String liveToken = dataManager.findFirst(Session.class).getLiveToken();
        subscription = apiService.fetchContributions(liveToken, uid,  page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleContributions((ContributionsList)o);
                    }
                    public void handleContributions(ContributionsList list){
                        if(null!=list && list.getStatus()==1){
                            view.showContributions(list.getList());
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable)o);
                    }
                    public void handleError(Throwable error){view.showLoading();}
                });
    }

    /**
     * Fetches the guard list for uid and passes its entries to showGuards when the status is 1.
     * Errors here only print their stack trace, so the guard area keeps its current content.
     */
    public void loadFollowList(String uid){
        subscription = apiService.fetchGuardInfo(dataManager.findFirst(Session.class).getLiveToken(),uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleGuardInfo((FollowPeopleList)o);
                    }
                    public void handleGuardInfo(FollowPeopleList list){
                        if(list.getStatus()==1){
                            view.showGuards(list.getList());
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable)o);
                    }
                    public void handleError(Throwable error){
                        error.printStackTrace();
                    }
                });

    }

    /**
     * Returns the first stored UserInfo. The activity compares its uid with the shown uid to pick
     * a label.
     */
    public UserInfo getUserInfo(){
        return dataManager.findFirst(UserInfo.class);
    }

    /**
     * Reads the session token and requests the other user's info. A successful reply reaches
     * showAnchorInfo, which fills the total bill text.
     */
    public void loadBill(String uid){
        Session session = dataManager.findFirst(Session.class);
        loadOtherInfo(session.getLiveToken(), uid);
    }

    private void loadOtherInfo(String liveToken, String anchorId) {
        subscription = apiService.fetchOtherUserInfo(liveToken, anchorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleOtherInfo((OtherBean) o);
                    }

                    public void handleOtherInfo(OtherBean otherBean) {
                        if (otherBean != null && otherBean.getStatus() == 1) {
                            view.showAnchorInfo(otherBean);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        // Errors are only logged, so the total bill text keeps whatever it showed
                        // before.
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
    }
}
