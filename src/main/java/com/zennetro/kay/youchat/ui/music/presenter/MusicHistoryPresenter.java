/*
 * Serves the play-history screen: it reads locally stored tracks sorted by play time, sends a
 * download record to the server, and fetches a music list that is delivered to a callback together
 * with every stored track. Both network calls read the live token from the first stored Session,
 * so a session must be saved before either runs. Each network call replaces the single
 * subscription field, and unsubscribe cancels only the request kept there.
 */
package com.zennetro.kay.youchat.ui.music.presenter;

import android.support.annotation.NonNull;

import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.bean.MusicBean;
import com.zennetro.kay.youchat.bean.relam.MusicData;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.music.MusicView;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;

@ActivityScope
public class MusicHistoryPresenter implements MusicView {
    /**
     * Holds the most recent request of either kind; an earlier one is no longer reachable once a
     * new call overwrites it.
     */
    private Subscription subscription;
    private RealmManager dataStore;
    private YouChatApi apiService;

    @Inject
    public MusicHistoryPresenter(RealmManager dataStore, YouChatApi apiService) {
        this.dataStore = dataStore;
        this.apiService = apiService;
    }

    public void attachView(@NonNull MusicView view) {
    }

    public void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Queries the local store synchronously on the calling thread, sorted on musicPlayTime, and
     * logs how many milliseconds the query took.
     */
    public List<MusicData> getPlayHistory() {
        long currentTimeMillis = System.currentTimeMillis();
        List<MusicData> all = dataStore.findAllSorted(MusicData.class, "musicPlayTime", false);
        Logger.logDebug("consumedTime: " + (System.currentTimeMillis() - currentTimeMillis));
        return all;
    }

    /**
     * Same upload as MusicPresenter.logMusicDownload: the response is discarded and a failure only
     * prints a stack trace.
     */
    public void logMusicDownload(String musicId, String lyricsUrl, String fileUrl, String name, String singer, String size, String type) {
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

    public void loadPlayHistory(final MusicView.MusicListView callback, String liveToken) {
        // Sends the session's live token together with the caller's liveToken argument, and moves
        // results to the main thread so the callback can touch views.
        subscription = apiService.fetchMusicList(dataStore.findFirst(Session.class).getLiveToken(), liveToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleMusic ((MusicBean) o);
                    }

                    public void handleMusic(MusicBean bean) {
                        // Gives the callback both the server list and every locally stored
                        // MusicData, read at delivery time on the main thread.
                        callback.onMusicLoaded(bean.getMusic(), dataStore.findAll(MusicData.class));
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError ((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                    }
                });
    }
}
