package com.melriria.poker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.melriria.poker.component.view.WaitingDialog;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's Activity. MainActivity starts it from the game tab with the extras sdkSession,
 * sdkAuthkey and liveToken. Java code that answers the game (WeChat share result, waiting dialog
 * timeout) reaches it through the static members.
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
