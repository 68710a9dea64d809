/*
 * Loads and changes what the app shows about another user. Each public request method reads the
 * live token from the first stored Session in Realm, calls one YouChatApi endpoint and moves the
 * reply onto the Android main thread with RxJava. It then passes the reply to the OtherInfoView
 * given to setView. Every Subscription goes into one shared list, and onDestroy cancels them
 * together. setView must run before any reply arrives, because releaseMoment, fetchOtherInfo,
 * careUser and checkPayLive call the view without a null check.
 */
package com.zennetro.kay.youchat.ui.other.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.IsPayLiveBean;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.chat.FollowBean;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.momoents.ReleaseBean;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.ui.other.view.OtherInfoView;
import com.zennetro.kay.youchat.utils.ToastUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ActivityScope
public class OtherPresenter {
    private RealmManager realmHelper;
    private YouChatApi api;
    private Context context;
    /**
     * Null until setView runs, and nothing in this class resets it. recommendUser and banUser
     * check it for null; the other callbacks do not.
     */
    private OtherInfoView view;
    /**
     * Every subscription started by this presenter is added here, and onDestroy releases them.
     */
    private List<Subscription> subscriptions=new ArrayList<>();
    /**
     * Receives only the collaborators. The view arrives later through setView, so a new instance
     * cannot show anything yet.
     */
    @Inject
    public OtherPresenter(RealmManager realmHelper, YouChatApi api,Context context) {
        this.realmHelper = realmHelper;
        this.api = api;
        this.context=context;
    }
    public  void setView(@NonNull OtherInfoView view){
        this.view=view;
    }

    /**
     * Cancels every request still in flight so none of their callbacks reach the view after this
     * point. The list is then emptied, so a repeated call does nothing.
     */
    public void onDestroy() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    /**
     * Fetches one page of the target user's moments and passes the ReleaseBean to showMoments
     * unchanged. page is sent as given. An error is only logged, so the view gets no callback on
     * failure.
     */
    public void releaseMoment(final String targetUid,String page){
        // observeOn moves only the delivery of results to the main thread. Which thread performs
        // the request is decided by the Observable the API returns.
        Subscription subcription= api.fetchReleases(realmHelper.findFirst(Session.class).getLiveToken(),targetUid,page)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReleaseBean>() {
                    @Override
                    public void call(final ReleaseBean data) {
                        view.showMoments(data);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Logger.logError("error: "+error.getMessage());
                    }
                });
        // The list grows by one entry per call until onDestroy clears it.
        subscriptions.add(subcription);
    }

    /**
     * Returns the first UserInfo stored in Realm, the same record whose my_care field careUser
     * updates.
     */
    public UserInfo getUserInfo(){
        return realmHelper.findFirst(UserInfo.class);
    }


    /**
     * Looks up the token from the stored Session at call time and passes it to fetchOtherInfo.
     */
    public void loadOtherInfo(final String targetUid){
        fetchOtherInfo(realmHelper.findFirst(Session.class).getLiveToken(),targetUid);
    }
    private void fetchOtherInfo(String session,String targetUid){
        Subscription subcription= api.fetchOtherUserInfo(session,targetUid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<OtherBean>() {
                    @Override
                    public void call(final OtherBean data) {
                        // Only a non-null reply with status 1 reaches the view. It gets three
                        // calls in this order: the info part, the top list, then the whole bean.
                        // Any other status is dropped without a message.
                        if(data!=null){
                            if (data.getStatus()==1){
                                view.showOtherInfo(data.getInfo());
                                view.showOtherList(data.getTop_list()) ;
                                view.showOtherBean(data);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Logger.logError("error: "+error.getMessage());
                    }
                });
        subscriptions.add(subcription);
    }


    /**
     * Sends a follow change for targetUid, passing action to the API unchanged. The activity is
     * used only to show error toasts.
     */
    public void careUser(final Activity activity, String targetUid, String action){
    Subscription subcription=api.setFollowStatus(realmHelper.findFirst(Session.class).getLiveToken(),targetUid,action)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Action1<FollowBean>() {
                @Override
                public void call(final FollowBean bean) {
                    // With status 1, the view shows loading and the member's my_care value is
                    // written into the stored UserInfo. A null bean or any other status shows the
                    // operate-error toast instead.
                    if(bean!=null&&bean.getStatus()==1){
                        view.showLoading();
                        final UserInfo cuser = bean.getChange().getMember();
                        // executeTransaction runs the write synchronously on this Realm. It
                        // commits when execute returns and cancels if execute throws. Realm
                        // objects can only be changed inside a transaction.
                        realmHelper.getRealm().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Looks UserInfo up again inside the transaction rather than
                                // reusing an earlier reference. Only my_care is copied; the other
                                // fields of the stored record stay as they were.
                                realmHelper.findFirst(UserInfo.class).setMy_care(cuser.getMy_care());
                            }
                        });
                    }else{
                        ToastUtils.show(activity, activity.getString(R.string.tip_operate_error));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable error) {
                    Logger.logError("error: "+error.getMessage());
                    ToastUtils.show(activity, activity.getString(R.string.tip_operate_error));
                }
            });
        subscriptions.add(subcription);
    }

    /**
     * Asks the server about targetUid and hands the answer to showChatInfo together with the
     * otherBean the caller passed in.
     */
    public void checkPayLive(String targetUid, final OtherBean otherBean){
        Subscription subcription =api.checkPayLive(realmHelper.findFirst(Session.class).getLiveToken(),targetUid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<IsPayLiveBean>() {
                    @Override
                    public void call(IsPayLiveBean bean) {
                        if (bean.getStatus() == 1) {
                            // String concatenation turns whatever getIs_pay returns into text, so
                            // a value of 1 reaches the view as "1".
                            view.showChatInfo(bean.getIs_pay()+"",otherBean);
                        } else {
                            // This toast and the one in the error path use the context held by
                            // ThirdPlatformManager, not the presenter's own context.
                            ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getContext().getString(R.string.tip_parameter_error));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Logger.logError("error: "+error.getMessage());
                        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getContext().getString(R.string.tip_operate_error));
                    }
                });
        subscriptions.add(subcription);
    }

    //设置推荐
    public void recommendUser(String uid, final int recommend){
        // recommend is sent as text; 1 becomes "1". The callbacks capture the same int, so the
        // view later learns which request a result belongs to.
        Subscription subscription= api.recommendLive(realmHelper.findFirst(Session.class).getLiveToken(),uid,String.valueOf(recommend))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        // If setView never ran, the reply is ignored. With status 1, recommend 1
                        // shows the success text and any other value shows the cancel text, then
                        // updateLikes(recommend, 1) runs. For example, recommend 0 with status 1
                        // gives the cancel text and updateLikes(0, 1). A null status, or a status
                        // other than 1, 0 and -10, changes nothing.
                        if (view!=null){
                            if (status != null && status.getStatus() == 1) {
                                if (recommend==1)
                                    ToastUtils.show(context,context.getString(R.string.succed_recommend));
                                else
                                    ToastUtils.show(context,context.getString(R.string.tip_cancle_recomend));
                                view.updateLikes(recommend, 1);

                            } else if (status != null && status.getStatus() == 0) {
                                view.updateLikes(recommend, 0);
                                ToastUtils.show(context,context.getString(R.string.tip_cancle_recomend));
                            }
                            // This is a separate if rather than else-if, but 1, 0 and -10 exclude
                            // each other, so at most one branch runs per reply.
                            if (status != null && status.getStatus() == -10) {
                                ToastUtils.show(context,context.getString(R.string.no_permission));
                                view.updateLikes(recommend, -1);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // A request error reports -1 to the view. An exception thrown by the view
                        // here is printed and reported to CrashManager instead of being passed on
                        // to RxJava.
                        try {
                            if (view!=null)
                                view.updateLikes(recommend,-1);
                        }catch (Exception e){
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * category is sent as text and also passed back to updateStatus, so the view can tell which
     * kind of block a result belongs to.
     */
    public void banUser(String uid, final int category){
        Subscription subscription= api.setBlockStatus(realmHelper.findFirst(Session.class).getLiveToken(),uid,String.valueOf(category))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        if (view!=null){
                            if (status != null && status.getStatus() == 1) {
                                // Only category 2 has its own success toast.
                                // updateStatus(category, 1) still runs for every category that
                                // succeeds.
                                switch (category){
                                    case 2: //全局禁言
                                        ToastUtils.show(context,context.getString(R.string.tip_global_gag_success));
                                        break;
                                }
                                view.updateStatus(category, 1);
                            } else if (status != null && status.getStatus() == 0) {
                                ToastUtils.show(context,context.getString(R.string.tip_banned));
                                view.updateStatus(category, 0);
                            }
                            if (status != null && status.getStatus() == -10) {
                                ToastUtils.show(context,context.getString(R.string.no_permission));
                                view.updateStatus(category, -1);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // Unlike recommendUser, an error here also shows the operate-error toast
                        // after reporting -1.
                        try {
                            if (view!=null){
                                view.updateStatus(category, -1);
                                ToastUtils.show(context,context.getString(R.string.tip_operate_error));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
