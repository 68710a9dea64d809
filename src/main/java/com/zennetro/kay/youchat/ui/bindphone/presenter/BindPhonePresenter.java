/*
 * Drives the phone-binding screen by sending three network requests through YouChatApi and
 * reporting each outcome to the attached BindPhoneView on the Android main thread. A successful
 * send-code request calls onCodeSent. A successful bind request calls onSubmitSuccess, and the
 * activity then calls verifyPhoneBind; a status of 1 from that check leads to onBindComplete. Bind
 * and verify read their credentials from the first SDKSession and Session records in the
 * RealmManager store at the moment of the call. The success handlers call into the stored view, so
 * attachView must be called before any request completes.
 */
package com.zennetro.kay.youchat.ui.bindphone.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.solriren.library.DeviceInfo;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.relam.SDKSession;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.bean.uc.UCResponse;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.bindphone.view.BindPhoneActivity;
import com.zennetro.kay.youchat.ui.bindphone.view.BindPhoneView;
import com.zennetro.kay.youchat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ActivityScope
public class BindPhonePresenter {
    /**
     * Supplies the sendSmsCode, bindMobile and bindPhoneStatus observables used below.
     */
    private YouChatApi accountApi;
    /**
     * Realm store holding the SDKSession and Session records; each bind or verify call reads them
     * again with findFirst instead of caching them.
     */
    private RealmManager sessionStore;
    /**
     * Context for toasts. In sendPhoneCodeWithArea the parameter of the same name shadows this
     * field, so there the string is loaded from the argument while the toast uses this field.
     */
    private Activity activity;
    /**
     * Collects the Subscription returned by every request this presenter starts.
     */
    private List<Subscription> subscriptions=new ArrayList<>();
    /**
     * Set by attachView and read only by the success paths of the callbacks.
     */
    private BindPhoneView view;

    /**
     * Built by Dagger within the activity scope, so the activity component that injects it
     * provides the API, store and activity.
     */
    @Inject
    public BindPhonePresenter(YouChatApi accountAPI, RealmManager sessionStore, DeviceInfo deviceInfo,Activity activity) {
        this.accountApi = accountAPI;
        this.sessionStore = sessionStore;
        this.activity=activity;
    }

    /**
     * Stores the view that the request callbacks report to.
     */
    public void attachView(@NonNull BindPhoneView view) {
        this.view = view;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
    }

    /**
     * Default-region form used when the prefix is +86: it passes an empty area string.
     */
    public void sendPhoneCode(Activity activity,String phonenum){
        sendPhoneCodeWithArea(activity,phonenum, "");
    }
    /**
     * Results are observed on the main thread, so the view and toasts are touched on the UI
     * thread. Only code 0 counts as sent. For example, code 0 calls onCodeSent, which starts the
     * 60-second countdown, while code 1, a null response or a thrown error all show the same
     * send-failed toast.
     */
    public void sendPhoneCodeWithArea(Activity activity, String phonenum, String area) {
        Subscription subscription = accountApi.sendSmsCode(activity,phonenum, area)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<UCResponse>() {
                @Override
                public void call(UCResponse response) {
                    handleResponse(response);
                }
                public void handleResponse(UCResponse response) {
                    if (response != null && response.getCode()==0) {
                        view.onCodeSent();
                    } else {
                        ToastUtils.showToast(BindPhonePresenter.this.activity, activity.getString(R.string.tip_send_phone_code_error));
                    }
                }

            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                   handleError(throwable);
                }

                public void handleError(Throwable throwable) {
                    ToastUtils.showToast(BindPhonePresenter.this.activity, activity.getString(R.string.tip_send_phone_code_error));
                }
            });
        // Kept together with the other request subscriptions.
        subscriptions.add(subscription);
    }

    /**
     * Default-region form used for +86: it sends an empty area.
     */
    public void bindPhone(String phone, String code) {
        bindPhoneWithArea(phone, code, "");
    }
    /**
     * Takes the session and autkey from the first stored SDKSession and submits them with the
     * phone, code and area. The view is expected to be showing the loading dialog started in
     * submit, and every outcome path below reaches a view method that closes it.
     */
    public void bindPhoneWithArea(String phone, String code, String area) {
        Subscription subscription=accountApi.bindMobile(sessionStore.findFirst(SDKSession.class).getSession(),sessionStore.findFirst(SDKSession.class).getAutkey(),
            phone, code, area)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<UCResponse>() {
                @Override
                public void call(UCResponse response) {
                    handleResponse(response);
                }

                public void handleResponse(UCResponse response) {
                    // A null response is reported through onRequestError, so the loading dialog
                    // shown by submit closes.
                    if (response != null) {
                        // Only code 0 means bound. Any other code reaches onRequestError, which
                        // toasts the server's message from response.getMsg().
                        if (response.getCode()==0) {
                            view.onSubmitSuccess(response);

                        } else {
                            view.onRequestError(response);
                        }
                    } else {
                        view.onRequestError(response);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                // Network or parse failures end here with a generic bind-failed toast.
                // onRequestError is also called on this path so the loading dialog closes.
                public void handleError(Throwable throwable) {
                    throwable.printStackTrace();
                    ToastUtils.showToast(activity, activity.getString(R.string.tip_bind_fail));
                    view.onRequestError(null);
                }
            });
        subscriptions.add(subscription);

    }
    /**
     * Confirms the binding using the live token of the first stored Session. Status 1 toasts
     * success and calls onBindComplete, which returns the number and closes the screen. Any other
     * status, a null status or an error only toasts the failure and leaves the screen open. The
     * context argument is used only as the toast target.
     */
    public void verifyPhoneBind(BindPhoneActivity context, String phone){
        Subscription subscription=accountApi.bindPhoneStatus(sessionStore.findFirst(Session.class).getLiveToken(),phone)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Status>(){

                @Override
                public void call(Status status) {
                    handleResponse(status);
                }
                public void handleResponse(Status status) {
                    if(status!=null&&status.getStatus()==1){
                        ToastUtils.showToast(context, activity.getString(R.string.tip_bind_secced));
                        view.onBindComplete();
                    }else {
                        ToastUtils.showToast(context, activity.getString(R.string.tip_bind_fail));
                    }
                }

            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                public void handleError(Throwable throwable) {
                    ToastUtils.showToast(context, activity.getString(R.string.tip_bind_fail));
                }
            });
        subscriptions.add(subscription);

    }
}
