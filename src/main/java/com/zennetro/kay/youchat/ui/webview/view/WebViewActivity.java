/*
 * Shows one web page in a screen of the app. initUIAndListener wires the toolbar, builds a WebView
 * in code, gives it settings and callbacks, then loads the url extra, or closes at once if the
 * extra is empty. The callbacks write to the progressBar and titleView fields, so both are set
 * before loadUrl. onBackPressed serves both the toolbar arrow and the system back key, and
 * onDestroy releases the WebView and clears the field that the back handler checks.
 */
package com.zennetro.kay.youchat.ui.webview.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solriren.library.Logger;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.webview.component.DaggerWebviewComponent;
import com.zennetro.kay.youchat.ui.webview.presenter.WebviewPresenter;

import javax.inject.Inject;

/**
 * In-app browser: shows the page in the "url" extra under a title bar that takes the page's
 * title. Links open in the same view, and back steps back through the pages before it closes the
 * screen.
 */
public class WebViewActivity extends BaseActivity {

    @Inject
    WebviewPresenter presenter;

    /**
     * Null before initUIAndListener runs and after onDestroy; onBackPressed and onDestroy both
     * test for that.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;

    @Override
    public int initContentView() {
        // The layout must hold include_webview_toolbar, pb and a LinearLayout with id
        // webview_parent, since initUIAndListener looks each of them up and casts them.
        return R.layout.activity_webview;
    }

    @Override
    public void initInjector() {
        DaggerWebviewComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void initUIAndListener() {
        View toolbar = findViewById(R.id.include_webview_toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.dialog_edit_back);
        titleView = (TextView) toolbar.findViewById(R.id.dialog_edit_title);
        // The shared toolbar layout has a save button that this screen does not use, so it is
        // hidden.
        toolbar.findViewById(R.id.dialog_edit_save).setVisibility(View.GONE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the arrow through onBackPressed makes it step back through the page
                // history before it closes the screen.
                onBackPressed();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.pb);

        // Built in code, like the game page, so onDestroy can detach and destroy it.
        webView = new WebView(this);
        ((LinearLayout) findViewById(R.id.webview_parent)).addView(webView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Wide viewport with overview mode lays the page out at its own viewport width and then
        // zooms out to fit the screen.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, so the bar fills only if its max is 100.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });

        // An empty or missing extra closes the screen. The WebView is already attached by then, so
        // onDestroy still tears it down.
        String url = getIntent().getStringExtra("url");
        Logger.logDebug("webview url: " + url);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // After visiting A and then B, the first back returns to A; the next back has no history
        // left and finishes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
