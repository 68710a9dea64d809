package com.zennetro.kay.youchat.ui.music.presenter;

import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.bean.MusicBean;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.music.MusicListView;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;

/**
 * Keeps only the most recent load request and the most recent upload request. Each call
 * overwrites the previous reference of its kind.
 */
@ActivityScope
public class MusicPresenter {
    private Subscription subscription;
    private Subscription loadSubscription;
    private RealmManager dataStore;
    private YouChatApi apiService;
    private MusicListView view;

    @Inject
    public MusicPresenter(RealmManager dataStore, YouChatApi apiService) {
        this.dataStore = dataStore;
        this.apiService = apiService;
    }

    public void setView(@NonNull MusicListView view) {
        this.view = view;
    }

    /**
     * Only the most recent load and upload requests can be cancelled here, because earlier ones
     * are no longer referenced. Does nothing if no request was ever made.
     */
    public void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }

    public void loadMusic(String liveToken) {
        // Sends two tokens: first the live token of the first stored Session, then the caller's
        // liveToken.
        loadSubscription = apiService.fetchMusic(dataStore.findFirst(Session.class).getLiveToken(), liveToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleMusic ((MusicBean) o);
                    }

                    public void handleMusic(MusicBean bean) {
                        // Only a non-null response with status 1 reaches the view. Every other
                        // status is dropped silently.
                        if (bean != null && bean.getStatus() == 1) {
                            // setView must have been called before the response arrives, because
                            // view is used here without a check.
                            view.showMusic(bean.getMusic());
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError ((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Logs the downloaded track's fields through logMusicDownload. The response body is ignored,
     * and a failure only prints a stack trace.
     */
    public void logMusicDownload(String musicId, String lyricsUrl, String fileUrl, String name, String singer, String size, String type) {
        // No main-thread scheduler is applied here, and neither callback touches the view.
        subscription = apiService.logMusicDownload(dataStore.findFirst(Session.class).getLiveToken(), musicId, lyricsUrl, fileUrl, name, singer, size, type)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleMusic ((MusicBean) o);
                    }

                    public void handleMusic(MusicBean bean) {
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError ((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace ();
                    }
                });
    }
}
