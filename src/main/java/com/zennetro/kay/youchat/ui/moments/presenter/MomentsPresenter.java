/*
 * Drives the moments screens. Each public action reads the login token from the stored Session,
 * calls one YouChatApi endpoint, moves the result onto the Android main thread and hands it to the
 * MomentsView. setView must be called before any result arrives, because the callbacks use view
 * without checking it. Every subscription goes into subscriptions so onDestroy can cancel all
 * pending calls at once. Errors are logged, and some error paths also change the view's loading or
 * refresh state. loadRewards additionally writes the user's diamond balance into Realm.
 */
package com.zennetro.kay.youchat.ui.moments.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.FeedBean;
import com.zennetro.kay.youchat.bean.momoents.ReleaseBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.ui.moments.view.MomentsView;
import com.zennetro.kay.youchat.utils.ToastUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MomentsPresenter {

    private YouChatApi api;
    private RealmManager store;
    private Context context;
    private MomentsView view;
    /**
     * Holds every subscription that an action starts; it only grows until onDestroy cancels and
     * empties it.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    @Inject
    public MomentsPresenter(YouChatApi api, RealmManager store, Context context) {
        this.store = store;
        this.api = api;
        this.context =context;

    }

    public void setView(@NonNull MomentsView view) {
        this.view = view;
    }

    /**
     * Unsubscribing stops pending results from reaching the view after teardown; clearing the list
     * lets it be reused if actions run again.
     */
    public void onDestroy() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    /**
     * Returns the first stored UserInfo record; publishMoment takes the uid from it.
     */
    public UserInfo getUserInfo() {
        return store.findFirst(UserInfo.class);
    }

    //发表动态
    public void publishMoment(String content) {
        // The token and uid are read synchronously while the call is set up, before the request is
        // made, so a Session and a UserInfo must already be stored.
        Subscription subscription = api.fetchReleases(store.findFirst(Session.class).getLiveToken(), getUserInfo().getUid(), content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReleaseBean>() {
                    @Override
                    public void call(ReleaseBean releaseBean) {
                        // Only status 1 passes the returned list to showMoments; any other status
                        // is dropped without notice.
                        if (releaseBean.getStatus()==1){
                            view.showMoments(releaseBean.getList());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        view.showLoading();
                    }
                });
        subscriptions.add(subscription);
    }

    //点赞
    public void loadLikes(String type) {
        Subscription subscription = api.fetchMomentSupports(store.findFirst(Session.class).getLiveToken(), type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SupportListBean>() {
                    @Override
                    public void call(SupportListBean supportListBean) {
                        // The whole response goes to the view as received, whatever its status.
                        view.showSupports(supportListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    //评论动态
    public void sendComment(String type,String msgid,String message_id ,String content) {
        // The API call takes message_id before msgid, the reverse of this method's parameter
        // order.
        Subscription subscription = api.postComment(store.findFirst(Session.class).getLiveToken(),type,message_id,msgid,content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentListBean>() {
                    @Override
                    public void call(CommentListBean commentListBean) {
                        view.showComments(commentListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        // A failure ends the refresh indicator; loadFeed does the same on error.
                        view.hideRefresh();
                    }
                });
        subscriptions.add(subscription);
    }

    //删除动态
    public void deleteMoment(String msgid) {
        Subscription subscription = api.deleteMoment(store.findFirst(Session.class).getLiveToken(),msgid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        // With status 1 the loading state is hidden; any other value shows the
                        // delete-failed toast and leaves the loading state as it is.
                        if (status.getStatus()==1){
                            view.hideLoading();
                        }else{
                            ToastUtils.show(context,context.getString(R.string.tip_delete_circle_failed));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    //加载评论
    public void loadComments(String type,String msgid) {
        // Both this method and sendComment deliver their results through showComments, so the view
        // receives both kinds of result through one method.
        Subscription subscription = api.fetchComments(store.findFirst(Session.class).getLiveToken(), type,msgid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentListBean>() {
                    @Override
                    public void call(CommentListBean commentListBean) {
                        Logger.logDebug("shju ");
                        view.showComments(commentListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    //赞分页
    public void loadLikesPage(String msgid,String page) {
        // Paged likes go through showSupports, the same method loadLikes uses, so page results
        // arrive by the same path as the first load.
        Subscription subscription = api.fetchSupportPage(store.findFirst(Session.class).getLiveToken(), msgid,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SupportListBean>() {
                    @Override
                    public void call(SupportListBean supportListBean) {
                        Logger.logDebug("shju ");
                        view.showSupports(supportListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    //载入动态通知
    public void loadFeed(String page) {
        // page is passed through as a string; no parsing or range check happens here.
        Subscription subscription = api.fetchMomentFeed(store.findFirst(Session.class).getLiveToken(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FeedBean>() {
                    @Override
                    public void call(FeedBean feedBean) {

                        view.showFeed(feedBean);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        view.hideRefresh();
                    }
                });
        subscriptions.add(subscription);
    }
    //检查是否有打赏消息
    public void loadRewards(String msgid,String message_id) {
        Subscription subscription = api.fetchBestowList(store.findFirst(Session.class).getLiveToken(),msgid,message_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BestowListBean>() {
                       @Override
                       public void call(final BestowListBean bestowListBean) {
                           // The balance is saved only when status is 1 and my_diamond is neither
                           // null nor empty.
                           if (bestowListBean.getStatus() == 1) {
                               if (!TextUtils.isEmpty(bestowListBean.getMy_diamond())) {
                                   // executeTransaction runs the write synchronously on this
                                   // thread and commits it, or cancels it if the block throws.
                                   store.getRealm().executeTransaction(new Realm.Transaction() {
                                       @Override
                                       public void execute(Realm realm) {
                                           // Updates the first UserInfo row in the Realm with the
                                           // returned diamond value.
                                           realm.where(UserInfo.class).findFirst()
                                                   .setDiamond(bestowListBean.getMy_diamond());
                                       }
                                   });
                               }
                           }
                           // The view receives the bestow list whatever its status, after any
                           // balance update has been committed.
                           view.showBestows(bestowListBean);
                       }
                   }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    //打赏分页
    public void loadGifts(String msgid,String page) {
        Subscription subscription = api.fetchBestowPage(store.findFirst(Session.class).getLiveToken(), msgid,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BestowListBean>() {
                    @Override
                    public void call(BestowListBean bestowListBean) {
                        Logger.logDebug("shju ");
                        // Page results go to appendBestows, while loadRewards sends its results to
                        // showBestows.
                        view.appendBestows(bestowListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Calls the deleteComment endpoint with msgIds, then passes the raw status and the caller's
     * index to showCounts, so the view can match the result to a list position.
     */
    public void updateStatus(String type,String msgIds, final int index) {
        Subscription subscription = api.deleteComment(store.findFirst(Session.class).getLiveToken(), type,msgIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        // index is final so the callback can capture it; it is handed back
                        // unchanged.
                        view.showCounts(status.getStatus(), index);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }
}
