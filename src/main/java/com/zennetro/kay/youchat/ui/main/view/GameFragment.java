/*
 * Shows the game center page in a WebView inside a fragment. initUI creates the WebView and adds
 * it to webview_parent. initData then configures it and loads a URL built from the user's uid, the
 * app_skin string and mainPresenter's live token, so initUI must run first. File inputs on the
 * page go through the chrome client, which stores the page's callback and starts a content picker;
 * onActivityResult, or onResume for an unanswered legacy request, hands the picked Uris back.
 * onDestroyView detaches and destroys the WebView and leaves webView null.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.main.injection.MainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import javax.inject.Inject;

public class GameFragment extends BaseFragment implements MainViewInterface.GameView{
    @Inject
    MainPresenter mainPresenter;

    /**
     * Pending callback from the legacy openFileChooser overloads; it is answered once and then
     * cleared.
     */
    ValueCallback<Uri> mUploadMessage;
    private static final String TAG = "GameFragment";
    /**
     * Request code shared by every picker launch and checked in onActivityResult.
     */
    public static final int FILECHOOSER_RESULTCODE = 2;

    @BindView(R.id.webview_parent)
    LinearLayout webview_parent;

    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Pending callback from onShowFileChooser; it is answered with an array of Uris and then
     * cleared.
     */
    private ValueCallback<Uri[]> mFilePathCallbackArray;
    private WebView webView;

    /**
     * The arguments are an empty Bundle, and getBundle reads nothing from it.
     */
    public static GameFragment newInstance() {
        Bundle b = new Bundle();
        GameFragment gameFragment = new GameFragment();
        gameFragment.setArguments(b);
        return gameFragment;
    }

    @Override
    public void initInjector() {
        // Fills mainPresenter, which initData needs for the uid and the token.
        getComponent(MainComponent.class).injectGameFragment(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_game_center;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        Log.e(TAG, "initLazyView: ");
    }

    @Override
    public void initUI(View view) {
        // The header's back button and save text are hidden, leaving only the title.
        ImageView back = (ImageView) view.findViewById(R.id.include_game_details).findViewById(R.id.dialog_edit_back);
        TextView title = (TextView) view.findViewById(R.id.include_game_details).findViewById(R.id.dialog_edit_title);
        TextView edit = (TextView) view.findViewById(R.id.include_game_details).findViewById(R.id.dialog_edit_save);
        back.setVisibility(View.INVISIBLE);
        edit.setVisibility(View.INVISIBLE);
        title.setText(getString(R.string.game_center_title));
        // The WebView is built in code from the activity rather than declared in the layout.
        // clearWebViewResource later removes and destroys this same instance.
        webView = new WebView(getActivity());
        webview_parent.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initData() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        // Below API 17 these platform-added JavaScript bridge objects are removed, so page scripts
        // cannot reach them.
        if (Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("accessibility");
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存，只从网络获取数据
        //页面自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); //适应内容大小
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setDownloadListener(new MyDownLoadListener());
        webView.requestFocus(View.FOCUS_DOWN);
        // Touch down and touch up move focus to the WebView when it lacks focus, so page fields
        // can take keyboard input. Returning false leaves the event to the WebView itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        webView.loadUrl(AppConfig.getGameCenterUrl(getActivity(), mainPresenter.getUserInfo().getUid(), getString(R.string.app_skin), mainPresenter.getLiveToken()));
    }

    /**
     * Setting any WebViewClient, even this empty one, keeps link navigation inside this WebView
     * instead of handing it to another app.
     */
    private class MyWebViewClient extends WebViewClient {

    }

    /**
     * Downloads are not handled in the app: the URL goes to whichever activity answers ACTION_VIEW
     * for it.
     */
    private class MyDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            pb.setVisibility(View.VISIBLE);
            // Early progress is shown doubled and late progress as it is, while values from 41 to
            // 79 leave the bar unchanged. For example, 30 shows 60, 40 shows 80, 60 keeps 80 and
            // 90 shows 90. At 100 the bar is hidden.
            if (newProgress <= 40) {
                pb.setProgress(newProgress * 2);
            } else if (newProgress >= 80) {
                pb.setProgress(newProgress);
            }
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only defers to the base class; the header keeps game_center_title rather than the
            // page title.
            super.onReceivedTitle(view, title);
        }

        /**
         * These openFileChooser overloads are not overrides; older WebView versions look them up
         * by signature. Each one stores the single-Uri callback and opens an image picker.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        /**
         * The raw ValueCallback is stored as the single-Uri callback.
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A callback still pending from an earlier request is answered with null first,
            // because the page waits for an answer to each request.
            if (mFilePathCallbackArray != null) {
                mFilePathCallbackArray.onReceiveValue(null);
            }
            mFilePathCallbackArray = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Unlike the legacy overloads, this picker accepts any MIME type.
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
            // Returning true tells the WebView that the app will answer filePathCallback.
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes are ignored. When both callbacks are empty, the result
        // is only logged.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && mFilePathCallbackArray == null)
                Logger.logDebug("mUploadMessage为空");
            else {
                // result is null for a cancelled pick or a missing intent, and only the legacy
                // path uses it.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                Logger.logDebug("result:" + result);
                // The array callback takes the result whenever it is set, even if a legacy
                // callback is also pending.
                if (mFilePathCallbackArray != null) {
                    onActivityResultAboveL(requestCode, resultCode, intent);
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mFilePathCallbackArray == null)
            return;
        // results stays null for a cancelled pick or a missing intent, which the page reads as no
        // file. Clip items fill the array first, and then a non-null data string replaces it with
        // a single Uri. So two clip items with no data string give two Uris, while a pick that
        // carries data gives one.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int j = 0; j < clipData.getItemCount(); j++) {
                        ClipData.Item item = clipData.getItemAt(j);
                        results[j] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Cleared after answering, so onShowFileChooser does not answer it a second time.
        mFilePathCallbackArray.onReceiveValue(results);
        mFilePathCallbackArray = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A legacy callback still pending when the fragment resumes is answered with null, which
        // releases the page's file input if no result arrived.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearWebViewResource();
    }

    /**
     * Detaches the WebView from its parent before destroying it, then nulls the field, so a second
     * call does nothing.
     */
    public void clearWebViewResource() {
        if (webView != null) {
            webView.removeAllViews();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Returns true after moving the WebView one page back and false when there is no history, so
     * callers can decide whether to consume a back press. It reads webView without a null check,
     * so it must run before onDestroyView.
     */
    public boolean onWebVieGoBack() {
        boolean goback = false;
        if (webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            goback = true;
        }
        return goback;
    }
}
