package com.zennetro.kay.youchat.ui.webview.presenter;

import android.content.Context;

import com.solriren.library.database.RealmManager;

import javax.inject.Inject;

/**
 * Presenter injected into both web view screens, with the app's Realm cache and context as
 * DaggerWebviewComponent supplies them. The pages arrive as finished addresses in the "url" extra
 * (callers build them with the user's uid and token), so the screens load them without asking
 * it for anything.
 */
public class WebviewPresenter {

    private RealmManager realmManager;
    private Context context;

    @Inject
    public WebviewPresenter(RealmManager realmManager, Context context) {
        this.realmManager = realmManager;
        this.context = context;
    }
}
