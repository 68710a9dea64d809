package com.melriria.poker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.melriria.poker.component.download.DownloadEvent;
import com.melriria.poker.component.download.DownloadManager2;
import com.melriria.poker.component.download.ZipUtils;
import com.melriria.poker.component.view.ActivityWebView;
import com.melriria.poker.component.view.DownloadDialog;
import com.melriria.poker.component.view.UnzipDialog;
import com.melriria.poker.component.view.VideoView;
import com.melriria.poker.component.view.WaitingDialog;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's Activity. MainActivity starts it from the game tab with the extras sdkSession,
 * sdkAuthkey and liveToken. Java code that answers the game (WeChat share result, waiting dialog
 * timeout) reaches it through the static members; the game's Lua scripts call the static methods
 * below (hot update, web page, video) through the Lua bridge.
 */
public class AppController extends Cocos2dxActivity {

	/** The running game Activity, set in onCreate and cleared when it is destroyed. */
	public static AppController sActivity;

	/** Id of the share in progress, returned to Lua with the WeChat share result. */
	public static String shareId;

	/** Main-thread handler. Message 1000 (WaitingDialog's 30 second timeout) closes the waiting dialog. */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000 && sActivity != null) {
				sActivity.hideWaitingDialog();
			}
		}
	};

	/** Position in ms of the video being played, kept while its surface is gone so playback resumes there. */
	public int cur_posttion = 0;

	private String sdkSession;
	private String sdkAuthkey;
	private String liveToken;
	private WaitingDialog waitingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		Intent intent = getIntent();
		sdkSession = intent.getStringExtra("sdkSession");
		sdkAuthkey = intent.getStringExtra("sdkAuthkey");
		liveToken = intent.getStringExtra("liveToken");
	}

	@Override
	protected void onDestroy() {
		hideWaitingDialog();
		if (sActivity == this) {
			sActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * Calls the global Lua function funcName with value, on the GL thread.
	 */
	public void doCallbackByName(final String funcName, final String value) {
		Log.e("pokerclient", "doCallbackByName " + funcName + " " + value);
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(funcName, value);
			}
		});
	}

	/** Shows the waiting dialog; it closes by hideWaitingDialog or after 30 seconds. */
	public void showWaitingDialog() {
		if (waitingDialog == null) {
			waitingDialog = new WaitingDialog(this, 0);
		}
		if (!waitingDialog.isShowing()) {
			waitingDialog.show();
			waitingDialog.getImageView().startAnimation(waitingDialog.getAnimation());
		}
	}

	public void hideWaitingDialog() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.getImageView().clearAnimation();
			waitingDialog.dismiss();
		}
	}

	/** Lua: opens the in-game web page at url. */
	public static void openWebView(String url) {
		sActivity.startActivityForResult(new Intent(sActivity, ActivityWebView.class).putExtra("url", url), 0);
	}

	/** Lua: plays the asset video over the game, then calls luaCallback. */
	public static void playVideo(String assetPath, int luaCallback) {
		VideoView video = new VideoView(sActivity, assetPath);
		video.setLuaOnFinishCallback(luaCallback);
		((ViewGroup) sActivity.getWindow().getDecorView()).addView(video,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Lua: downloads the script package url saved as name (resumable, progress in a DownloadDialog),
	 * unzips it into the game's folder (UnzipDialog), then calls luaCallback with "1", or "0" when given up.
	 */
	public static void downloadScripts(String url, String name, int luaCallback) {
		sActivity.download(false, url, name, luaCallback);
	}

	/** Lua: downloads the new APK of version (resumable), then calls luaCallback with its path. */
	public static void downloadApk(String url, String version, int luaCallback) {
		sActivity.download(true, url, version, luaCallback);
	}

	/** The game's folder on the SD card, where downloads are saved and scripts unzipped. */
	public static String getGameDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/bdwsw";
	}

	private void download(final boolean apk, String url, String name, final int luaCallback) {
		final DownloadManager2 manager = DownloadManager2.getInstance(this);
		final DownloadDialog dialog = new DownloadDialog(this, apk ? 1001 : 1002);
		dialog.getControlButton().setText(R.string.zc_download_pause);
		dialog.getRestartButton().setText(R.string.zc_download_restart);
		dialog.getControlButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.getPending()) {
					dialog.setPending(false);
					dialog.getControlButton().setText(R.string.zc_download_pause);
					manager.continueDownload();
				} else {
					manager.stopDownload();
				}
			}
		});
		dialog.getRestartButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.setPending(false);
				dialog.getControlButton().setText(R.string.zc_download_pause);
				manager.reTryDownload();
			}
		});
		DownloadManager2.DownloadListener2 listener = new DownloadManager2.DownloadListener2() {
			@Override
			public void onEvent(DownloadEvent event) {
				switch (event.getState()) {
				case 1001:
					dialog.getProgressBar().setProgress((int) event.getProgress());
					dialog.getContentText().setText(getString(R.string.zc_download_progress, (int) event.getProgress()));
					break;
				case 1002:
					dialog.dismiss();
					if (apk) {
						callLua(luaCallback, event.getFilePath());
					} else {
						unzip(event.getFilePath(), luaCallback);
					}
					break;
				case 1003:
				case 1005:
					// failed or paused: the control button continues
					dialog.setPending(true);
					dialog.getControlButton().setText(R.string.zc_download_continue);
					dialog.getContentText().setText(event.getState() == 1003 ? event.getMessage() : getString(R.string.zc_download_paused));
					break;
				default:
					break;
				}
			}
		};
		dialog.show();
		if (apk) {
			manager.downloadNewApk(url, name, listener);
		} else {
			manager.downloadScripts(url, name, listener);
		}
	}

	private void unzip(final String zipPath, final int luaCallback) {
		final UnzipDialog dialog = new UnzipDialog(this, 0);
		final boolean[] running = { true };
		dialog.getContentText().setText(R.string.zc_unzip_running);
		dialog.getControlButton().setText(R.string.zc_unzip_give_up);
		dialog.getRestartButton().setText(R.string.zc_unzip_retry);
		dialog.getControlButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (running[0]) {
					return;
				}
				dialog.dismiss();
				callLua(luaCallback, "0");
			}
		});
		dialog.getRestartButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (running[0]) {
					return;
				}
				dialog.dismiss();
				unzip(zipPath, luaCallback);
			}
		});
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean done;
				try {
					ZipUtils.unzip(zipPath, getGameDir());
					done = true;
				} catch (Exception e) {
					Log.e("pokerclient", "unzip " + zipPath, e);
					done = false;
				}
				final boolean unzipped = done;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						running[0] = false;
						if (unzipped) {
							dialog.dismiss();
							callLua(luaCallback, "1");
						} else {
							dialog.getContentText().setText(R.string.zc_unzip_failed);
						}
					}
				});
			}
		}).start();
	}

	/** Calls the Lua function luaCallback once with value, on the GL thread, and releases it. */
	private void callLua(final int luaCallback, final String value) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, value);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
			}
		});
	}

	public String getSdkSession() {
		return sdkSession;
	}

	public String getSdkAuthkey() {
		return sdkAuthkey;
	}

	public String getLiveToken() {
		return liveToken;
	}
}
