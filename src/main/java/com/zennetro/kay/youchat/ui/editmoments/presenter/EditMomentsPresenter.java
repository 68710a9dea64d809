/*
 * Mediates between EditMomentsActivity and the API for a two-step publish. uploadImages sends
 * local paths and, when the URL list is non-empty, hands the result to the view, which then calls
 * publishMoments with the text and an uploaded URL. Both calls deliver on the Android main thread
 * and report any failure through view.showPublishError. attachView must run before either call,
 * since the callbacks use the view field.
 */
package com.zennetro.kay.youchat.ui.editmoments.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.PublishMomentsBean;
import com.zennetro.kay.youchat.bean.momoents.UploadImageMapBean;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.ui.editmoments.view.EditMomentsView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EditMomentsPresenter {

    private EditMomentsView view;
    private YouChatApi apiService;
    private RealmManager dbManager;
    private Context context;

    /**
     * Holds only the most recent request. Each call overwrites it, so unsubscribe cancels the
     * latest upload or publish and nothing earlier.
     */
    private Subscription subscription;

    @Inject
    public EditMomentsPresenter(YouChatApi apiService, RealmManager dbManager, Context context) {
        this.dbManager = dbManager;
        this.apiService = apiService;
        this.context = context;
    }

    public void attachView(@NonNull EditMomentsView view) {
        this.view = view;
    }

    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void uploadImages(List<String> paths) {
        subscription = apiService.uploadImages(paths)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImageMapBean>() {
                    @Override
                    public void call(UploadImageMapBean uploadImageMapBean) {
                        handleUpload(uploadImageMapBean);
                    }

                    public void handleUpload(UploadImageMapBean bean) {
                        // A null or empty URL list counts as a failed upload, so the view gets the
                        // error path rather than showUploadResult with nothing to publish.
                        if (bean.getUrl() != null && bean.getUrl().size() > 0) {
                            view.showUploadResult(bean);
                        } else {
                            view.showPublishError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // Errors are logged with their message only, then shown with the same failure
                    // UI as the empty-upload case.
                    public void handleError(Throwable e) {
                        Logger.logError("error: " + e.getMessage());
                        view.showPublishError();
                    }
                });
    }

    public void publishMoments(String content, String image, String type) {
        // The live token comes from the first Session row held by the RealmManager. It is read
        // synchronously on the calling thread before the request is built.
        subscription = apiService.publishMoments(dbManager.findFirst(Session.class).getLiveToken(), image, content, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PublishMomentsBean>() {
                    @Override
                    public void call(PublishMomentsBean publishMomentsBean) {
                        handlePublish(publishMomentsBean);
                    }

                    public void handlePublish(PublishMomentsBean bean) {
                        view.showPublishResult(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        Logger.logError("error: " + e.getMessage());
                        view.showPublishError();
                    }
                });
    }

}
