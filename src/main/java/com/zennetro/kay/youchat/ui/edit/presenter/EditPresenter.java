/*
 * Connects the profile-edit screen to the backend. It reads the cached user from Realm and sends
 * avatar uploads and profile field updates through the API, using the stored session's live token.
 * On success it writes the new value back to Realm and pushes it to the view and, for some fields,
 * to the cloud profile through NetEaseManager. Responses are observed on the Android main thread,
 * so the view calls and Realm transactions in the callbacks run there. attachView must have been
 * called before a response arrives, because the success paths call the view directly.
 */
package com.zennetro.kay.youchat.ui.edit.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.edit.UploadResponseBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;
import com.zennetro.kay.youchat.ui.edit.view.EditView;
import com.zennetro.kay.youchat.ui.message.userdata.UserData;

import io.realm.Realm;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ActivityScope
public class EditPresenter {


    private YouChatApi apiService;
    private RealmManager dataManager;
    /**
     * Holds only the latest request; each new upload or update overwrites it.
     */
    private Subscription subscription;
    /**
     * Set by attachView and null until then.
     */
    private EditView view;

    @Inject
    public EditPresenter(YouChatApi apiService, RealmManager dataManager) {
        this.dataManager = dataManager;
        this.apiService=apiService;
    }

    public void attachView(@NonNull final EditView view) {
        this.view=view;
    }

    public UserInfo getUserInfo(){
       // Reads the locally cached profile; no server call is made.
       return  dataManager.findFirst(UserInfo.class);
    }

    public void uploadAvatar(final String account, final String name, String imgPath){
        // An empty or null path is reported to the view, if one is attached, and no request is
        // sent.
        if(TextUtils.isEmpty(imgPath))
        {
            if(view!=null) {
                view.showMessage(R.string.get_pic_error);
            }
        }else{

            // The token comes from the first cached Session, so a Session must already be stored
            // in Realm before an upload starts.
            subscription=apiService.uploadFile(dataManager.findFirst(Session.class).getLiveToken(),
                imgPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleUploadResponse((UploadResponseBean) o);
                        }
                        public void handleUploadResponse(final UploadResponseBean respBean){
                            // Status 1 is the only success value. Any other status with a non-null
                            // body is logged, and a null body is ignored.
                            if(respBean!=null && respBean.getStatus()==1){
                                final String icon = respBean.getIcon();
                                final UserData data = new UserData();
                                data.setName(name);
                                data.setAvatar(icon);
                                data.setAccount(account);
                                // copyToRealmOrUpdate replaces an existing record with the same
                                // primary key instead of adding a second one. executeTransaction
                                // commits before returning, so the steps below see the saved
                                // record.
                                dataManager.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.copyToRealmOrUpdate(data);
                                    }
                                });
                                com.jalnolia.uikit.sync.UikitSync.sync();
                                view.setAvatar(icon);
                                // In modifyUserInfo this method takes the nickname in the first
                                // slot and the sex value in the third. Here only the middle slot,
                                // the new icon, is filled.
                                NetEaseManager.getInstance().updateCloudUserInfo(null,icon,null);
                                Logger.logDebug("upload image success: "+icon);
                                dataManager.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Updates the cached profile too, so a later getUserInfo
                                        // returns the new icon. A UserInfo row must already exist
                                        // for this call to succeed.
                                        realm.where(UserInfo.class).findFirst().setIcon(icon);
                                    }
                                });
                            }
                            else if(respBean!=null){
                                Logger.logError("error code: "+respBean.getStatus()+";error msg: "+respBean.getError());
                            }
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }
                        public void handleError(Throwable t){
                            // Upload failures are only logged at debug level; the view gets no
                            // message.
                            Logger.logDebug("error: "+t.getMessage());
                        }

                    });
        }
    }

    /**
     * type selects the field: 1 nickname, 2 sex, 3 causerie, 4 birth, 5 from, 6 job. Any other
     * value still sends the request, but on success nothing is written locally and the view is not
     * updated.
     */
    public void modifyUserInfo(final int type, final String value){
        // Needs a cached Session for the token, as uploadAvatar does.
        subscription = apiService.updateProfile(dataManager.findFirst(Session.class).getLiveToken(),type,value)
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleStatus((Status) o);
                    }
                    public void handleStatus(Status status){
                        if(status!=null && status.getStatus()==1){
                            dataManager.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // The switch runs inside the transaction, so the Realm change
                                    // and the matching view update happen together on the main
                                    // thread. For example, type 2 with value "1" stores "1" as
                                    // sex, shows it, and sends it in the third slot of
                                    // updateCloudUserInfo. Types 3 to 6 update only Realm and the
                                    // view.
                                    UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                    switch (type){
                                        case 1:
                                            //昵称
                                            userInfo.setNickname(value);
                                            view.setNickname(value);
                                            NetEaseManager.getInstance().updateCloudUserInfo(value,null,null);
                                            break;
                                        case 2:
                                            //性别
                                            userInfo.setSex(value);
                                            view.setSex(value);
                                            NetEaseManager.getInstance().updateCloudUserInfo(null,null,value);
                                            break;
                                        case 3:
                                            //个性签名
                                            userInfo.setCauserie(value);
                                            view.setCauserie(value);
                                            break;
                                        case 4:
                                            //生日
                                            userInfo.setBirth(value);
                                            view.setBirth(value);
                                            break;
                                        case 5:
                                            //家乡
                                            userInfo.setFrom(value);
                                            view.setFrom(value);
                                            break;
                                        case 6:
                                            //职业
                                            userInfo.setJob(value);
                                            view.setJob(value);
                                            break;
                                    }
                                }
                            });
                        }else{
                            // A null response is logged as code 0. Both that case and any status
                            // other than 1 show the same failure string to the view.
                            Logger.logError("error code: "+(status!=null?status.getStatus():0));
                            view.showError(YouChatApplication.getAppContext().getString(R.string.tip_modify_failed));
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t){
                        // Transport errors are only logged. Unlike a rejected status, they produce
                        // no message for the view.
                        Logger.logError("error: "+t.getMessage());
                    }
                });
    }
}
