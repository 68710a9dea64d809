/*
 * Loads one page of moment-detail messages and passes it to an attached view. attachView must come
 * before loadMessages, because the result handler calls the view. The session token is read from
 * the local store on each load, and the newest request is kept so unsubscribe can cancel it.
 */
package com.zennetro.kay.youchat.ui.detailsmessage.presenter;

import android.support.annotation.NonNull;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.bean.momoents.MomentDtailsBean;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.detailsmessage.view.DetailsMessageView;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ActivityScope
public class DetailsMessagePresenter {
    private DetailsMessageView view;
    private YouChatApi api;
    private RealmManager dataManager;
    /**
     * Holds only the most recent request, which is the one unsubscribe cancels.
     */
    private Subscription subscription;

    @Inject
    public DetailsMessagePresenter(YouChatApi api,RealmManager dataManager) {
        this.api=api;
        this.dataManager=dataManager;

    }
    public void attachView(@NonNull DetailsMessageView view) {
        this.view=view;
    }

    public void unsubscribe() {
        if (subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();

        }
    }


    public void loadMessages(String startPage) {
       // findFirst on Session must return a stored session, since getLiveToken is called on its
       // result directly; results are switched to the main thread so the view can be updated.
       subscription= api.fetchMomentDetail(dataManager.findFirst(Session.class).getLiveToken(),startPage)
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Action1<MomentDtailsBean>() {
                   @Override
                   public void call(MomentDtailsBean momentDtailsBean) {
                       handleResult(momentDtailsBean);
                   }
                  public void handleResult(MomentDtailsBean MomentDtailsBean){
                      // Only a status of 1 reaches the view; any other status is dropped without
                      // notice.
                      if(MomentDtailsBean.getStatus() == 1){
                          view.showMoments(MomentDtailsBean);

                      }
                  }
               }, new Action1<Throwable>() {
                   @Override
                   public void call(Throwable throwable) {
                       handleError(throwable);
                   }
                   public void handleError(Throwable throwable) {
                   }
               });
    }
}
