package com.melriria.poker.component.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melriria.poker.R;

/**
 * 内置的webview
 */
@SuppressLint("JavascriptInterface")
public class ActivityWebView extends Activity {
	// webview
	private WebView webView;
	/**
	 * Static so the static handler can reach it; it is replaced whenever onCreateDialog runs.
	 */
	private static Dialog waitingDialog;
	/**
	 * The most recently created activity; the handler acts only on this one.
	 */
	private static ActivityWebView instance;
	//	刷新用的动画
	private ImageView loadingImage;
	private Animation loadingAnimation;
	

	private static Handler messageHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			Log.e("zhancheng", "webview handleMessage what："+msg.what);
			// Messages that arrive after the activity is gone or finishing are dropped, so late
			// WebView callbacks touch nothing.
			if (instance == null || instance.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1001:
				if (waitingDialog != null && !waitingDialog.isShowing()) {
					// showDialog uses the activity's managed dialogs. On first use it calls
					// onCreateDialog again, which replaces waitingDialog with the dialog actually
					// shown, and it calls onPrepareDialog on every show.
					instance.showDialog(1000);
				}
				break;
			case 1002:
				if (waitingDialog != null && waitingDialog.isShowing()) {
					instance.dismissDialog(1000);
				}
				break;
			case 2000:
				instance.finish();
				break;
			default:
				Log.e("zhancheng", "webview handleMessage error");
				break;
			}
		}
	};
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Without a url, the result is 0 and finishing goes through the handler. The early return
		// leaves webView null, which onDestroy checks for.
		String url = getIntent().getStringExtra("url");
		if (url == null) {
			Log.e("zhancheng", "url is null");
			setResult(0, null);
			messageHandler.sendEmptyMessage(2000);
			return;
		}
		setContentView(R.layout.zc_activity_webview);
		((ImageView)findViewById(R.id.tv)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageHandler.sendEmptyMessage(2000);
			}
		});
		webView = (WebView) findViewById(R.id.mywebview);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Created up front so the null check in the handler lets the first show message through.
		waitingDialog = onCreateDialog(1000);
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("native://")) {
					String function = url.substring(9);
					if ("showLoading".equals(function)) {
						messageHandler.sendEmptyMessage(1001);
					} else if ("hideLoading".equals(function)) {
						messageHandler.sendEmptyMessage(1002);
					} else if ("closeWebView".equals(function)) {
						messageHandler.sendEmptyMessage(2000);
					}
					Log.e("zhancheng", "预留的跳转接口");
				} else {
					view.loadUrl(url);
				}
				// Returning true for every URL keeps navigation inside this WebView instead of
				// passing it to another app.
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Each page start shows the dialog, and either finishing or an error hides it
				// again.
				messageHandler.sendEmptyMessage(1001);
			}
			
			@Override
			//加载出错时隐藏等待框
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				messageHandler.sendEmptyMessage(1002);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				messageHandler.sendEmptyMessage(1002);
				super.onPageFinished(view, url);
			}
		});
		
		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Registered only on API 17 and later, under the name "native".
			webView.addJavascriptInterface(new Object() {}, "native");
		}
		webView.loadUrl(url);
		// Result 1 means a url was present and loading began.
		setResult(1, null);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// Back goes through the WebView history first and leaves the activity only when there is
		// nothing to go back to.
		if (keyCoder == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCoder, event);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		// Clearing only when the statics still point here keeps a newer activity's references
		// intact if an older one is destroyed later.
		if (instance == this) {
			instance = null;
			waitingDialog = null;
		}
		super.onDestroy();
	}
	@Deprecated
	protected void onPrepareDialog(int id, Dialog dialog) {
		Log.e("zhancheng", "onPrepareDialog");
		// Restarts the loading animation each time the managed dialog is shown.
		if (id == 1000 && loadingAnimation != null && loadingImage != null) {
			loadingImage.startAnimation(loadingAnimation);
		}
	}
	
    @Deprecated
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so every request gets the waiting dialog. On failure this posts 2000
		// and returns whatever waitingDialog already held, which may be null.
		try {
			/*创建提示框*/
			LayoutInflater inflater = LayoutInflater.from(ActivityWebView.this);
			/*生成等待界面*/
			View contentView = inflater.inflate(R.layout.zc_dialog_waiting_webview_contentview, null);
			RelativeLayout contenttvView = (RelativeLayout)contentView.findViewById(R.id.zc_dialog_webview_view);
			loadingImage = (ImageView) contentView.findViewById(R.id.zc_dialog_webview_img);
			loadingAnimation = AnimationUtils.loadAnimation(ActivityWebView.this, R.anim.zc_dialog_waiting_animation);
			/*配置界面零件*/
			((ImageView)contentView.findViewById(R.id.zc_dialog_webview_tv)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					messageHandler.sendEmptyMessage(2000);
				}
			});
			/*配置Dialog*/
			waitingDialog = new Dialog(ActivityWebView.this, R.style.zc_dialog_waiting);
			waitingDialog.setCancelable(false);
			waitingDialog.setContentView(contenttvView,
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("zhancheng", "生成dialog发生异常！");
			messageHandler.sendEmptyMessage(2000);
		}
		return waitingDialog;
	}
}
