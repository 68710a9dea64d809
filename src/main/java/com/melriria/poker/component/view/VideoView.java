/*
 * Plays a video from the app's assets on a SurfaceView and reports the end of playback to the
 * hosting AppController and an optional Lua callback. Creating the surface triggers openVideo,
 * which builds a MediaPlayer, opens the asset descriptor and prepares synchronously. The prepared
 * listener then seeks and starts playback, resuming from the position the controller saved when an
 * earlier surface was destroyed. Completion, errors and a zero-size video all lead to
 * onPlaybackFinished, which posts removal of the view from the window's decor view to the UI
 * thread and the Lua callback to the GL thread. Control methods check for a prepared player and
 * otherwise queue start and seek requests in startWhenReady and seekPosition.
 */
package com.melriria.poker.component.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.melriria.poker.AppController;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

// 自定义视频视图  
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
	private String logTag = "pokerclient";

	public static interface SizeChangeListener
	{
		public void onSizeChanged();
	};
	
	private SizeChangeListener sizeChangeListener;
	
	AssetFileDescriptor assetFd;
	private String videoUri;
	/**
	 * Static, so all VideoView instances share it. openVideo clears it and onPlaybackFinished sets
	 * it, and the completion, error and prepared paths check it so the finish steps run once per
	 * open.
	 */
	private static boolean finished = false;
	private SurfaceHolder surfaceHolder = null;
	public MediaPlayer mediaPlayer = null;
	/**
	 * True between surfaceCreated and surfaceDestroyed.
	 */
	public boolean surfaceReady;
	/**
	 * Set just before prepare and cleared by onPlaybackFinished.
	 */
	public boolean isOpen;
	
	/**
	 * -1 until getDuration caches the player's value, and reset to -1 by each openVideo.
	 */
	private int duration;
	private int videoWidth;
	private int videoHeight;
	private int surfaceWidth;
	private int surfaceHeight;

	private MediaController mediaController;
	private MediaPlayer.OnCompletionListener userCompletionListener;
	private MediaPlayer.OnPreparedListener userPreparedListener;
	private Context context;

	private boolean prepared;
	/**
	 * Requests made before preparation: startWhenReady tells the prepared listener to start, and
	 * seekPosition holds a pending seek in milliseconds.
	 */
	private boolean startWhenReady;
	private int seekPosition;
	/**
	 * Last percentage from the buffering listener, served by getBufferPercentage.
	 */
	private int bufferPercent;

	private MediaPlayer.OnErrorListener userErrorListener;
	/**
	 * Handle of a Lua function; 0 means none is registered.
	 */
	private int luaCallbackId;

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}
	
	public void setMySizeChangeLinstener(SizeChangeListener l)
	{
		sizeChangeListener = l;
	}
	
	/**
	 * Logs the old sizes before reading the new ones from the player. It notifies the size
	 * listener, then fixes the surface buffer to the video's dimensions. A zero width or height
	 * leaves the surface size unchanged.
	 */
	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			Log.i("@@@@", "video size: " + videoWidth + "/" + videoHeight);
			Log.i("@@@@", "surface size: " + surfaceWidth + "/" + surfaceHeight);

			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();

			if (sizeChangeListener != null) {
				sizeChangeListener.onSizeChanged();
			}
			
			if (videoWidth != 0 && videoHeight != 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);
			}

		}
	};

	public VideoView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public VideoView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		this.context = context;
		init();
	}
	
	/**
	 * The path is only stored here, and playback still waits for the surface callback that init
	 * registers.
	 */
	public VideoView(Context context, String videoPath) {
		super(context);
		this.context = context;
		Log.e("pokerclient", "new VideoView ");
		this.setVideoPath(videoPath);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		init();
	}

	/**
	 * Zeroes the cached video size and registers surfaceCallback, so nothing is opened until the
	 * surface exists. Focus is requested so onKeyDown receives media keys.
	 */
	private void init() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		setFocusable(true);
		requestFocus();
		Log.e("pokerclient", "initVideoView  finish");
	}

	public void setVideoPath(String path) {
		Log.e("pokerclient", "setVideoPath  whats up!");
		setVideoURI(path);
	}

	/**
	 * Only records the name and clears any queued start and seek. openVideo later passes the name
	 * to AssetManager.openFd, so it must be an asset path, not a content URI.
	 */
	public void setVideoURI(String uri) {
		videoUri = uri;
		startWhenReady = false;
		seekPosition = 0;
		requestLayout();
		invalidate();
	}

	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			surfaceWidth = width;
			surfaceHeight = height;
		}

		public void surfaceCreated(SurfaceHolder holder) {
			surfaceReady = true;
			surfaceHolder = holder;
			Log.e("pokerclient", "surfaceCreated");
			openVideo();
		};

		public void surfaceDestroyed(SurfaceHolder holder) {
			surfaceReady = false;
			prepared = false;
			// Saves the playback position into the controller before releasing the player, so the
			// next prepared listener can resume from it. For example, 12000 resumes at 12 seconds.
			if (mediaPlayer != null) {
				((AppController) context).cur_posttion = mediaPlayer
						.getCurrentPosition();
				Log.e("pokerclient", "cur_posttion = "
						+ ((AppController) context).cur_posttion);
				releasePlayer();
			}
			if (assetFd != null) {

				try {
					assetFd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				assetFd = null;
			}

		}
	};

	private void openVideo() {
		Log.v(logTag, " openVideo");
		// Does nothing until both a path and a surface exist, and surfaceCreated calls it again
		// once the surface arrives.
		if (videoUri == null || surfaceHolder == null)
			return;

		// Ask the system music player to pause
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		context.sendBroadcast(i);

		try {
			// Clears the shared flag so that this playback's completion, error or zero-size check
			// can run the finish path.
			finished = false;
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			prepared = false;
			Log.v(logTag, "reset duration to -1 in openVideo");
			// -1 forces getDuration to read the real value from the player once it is prepared.
			duration = -1;
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			bufferPercent = 0;

			// Throws IOException if the asset cannot be opened as a descriptor. An IOException is
			// logged and ends the playback. prepared stays false, so the control methods treat the
			// player as not ready.
			assetFd = context.getAssets().openFd(videoUri);

			mediaPlayer.setDataSource(assetFd.getFileDescriptor(),
					assetFd.getStartOffset(), assetFd.getLength());

			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Tells the prepared listener to start playback without waiting for a start call.
			startWhenReady = true;

			// Uses the size cached from an earlier preparation. On the first open it is 0, because
			// init zeroed it, so this is skipped.
			if (videoHeight != 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);

			}
			isOpen = true;
			
			// Blocks until the player is prepared, or throws IOException, which the catch below
			// turns into the finish path.
			mediaPlayer.prepare();

			Log.e("pokerclient", "openvideo  finish"
					+ assetFd.getFileDescriptor().toString());
		} catch (IOException ex) {
			Log.w(logTag, "Unable to open content: " + videoUri, ex);
			onPlaybackFinished();
		} catch (IllegalArgumentException ex) {
			// An IllegalArgumentException is only logged, so the finish path does not run and the
			// view stays attached.
			Log.w(logTag, "Unable to open content: " + videoUri, ex);
		}
	}

	public void setMediaController(MediaController controller) {
		// Hides the old controller before replacing it, and binds the new one to this view as both
		// its player and its anchor. Passing null detaches it.
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		if (mediaController != null) {
			mediaController.setMediaPlayer(this);
			mediaController.setAnchorView(this);
		}
	}

	// 释放资源  
	public void releasePlayer() {
		// Nulling the field makes the null checks elsewhere see no player, so repeated calls do
		// nothing.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}

	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			prepared = true;
			if (userPreparedListener != null)
				userPreparedListener.onPrepared(mediaPlayer);

			if (mediaController != null)
				mediaController.setEnabled(true);

			// A zero width or height is treated as no playable video and goes to the finish path
			// below.
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();

			Log.i("@@@@", "video size: " + videoWidth + "/" + videoHeight);
			Log.i("@@@@", "surface size: " + surfaceWidth + "/" + surfaceHeight);

			if (videoWidth != 0 && videoHeight != 0) {
				Log.i("@@@@", "video size: " + videoWidth + "/" + videoHeight);
				Log.i("@@@@", "surface size: " + surfaceWidth + "/"
						+ surfaceHeight);

				// A seek queued through seekTo before preparation is applied first and then
				// cleared.
				if (seekPosition != 0) {
					mediaPlayer.seekTo(seekPosition);
					seekPosition = 0;
				}

				if (startWhenReady) {
					// A saved resume position overrides the cleared seekPosition. For example,
					// cur_posttion 12000 seeks to 12 seconds before start, while 0 seeks to the
					// beginning.
					if (((AppController) context).cur_posttion > 0) {
						seekPosition = ((AppController) context).cur_posttion;
					}
					mediaPlayer.seekTo(seekPosition);
					mediaPlayer.start();
					Log.e("pokerclient", "start");
					startWhenReady = false;
					if (mediaController != null) {
						Log.e("pokerclient", "show");
						mediaController.show();
					}
				} else if (!isPlaying()
						&& (seekPosition != 0 || getCurrentPosition() > 0)) {
					if (mediaController != null) {
						Log.e("pokerclient", "show 0 ");
						mediaController.show(0);
					}
				}
			} else if (!finished) {
				if (mediaController != null) {
					mediaController.hide();
				}
				if (userCompletionListener != null) {
					userCompletionListener.onCompletion(mediaPlayer);
				}
				((AppController) context).cur_posttion = 0;

				if (mediaPlayer != null) {
					releasePlayer();
				}
				onPlaybackFinished();
			}
		}
	};

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			// The shared finished flag stops a second run once onPlaybackFinished has already
			// executed.
			if (!finished) {
				if (mediaController != null) {
					mediaController.hide();
				}

				if (userCompletionListener != null) {
					userCompletionListener.onCompletion(mediaPlayer);
				}
				((AppController) context).cur_posttion = 0;
				releasePlayer();
				onPlaybackFinished();
			}
		}
	};

	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			Log.d(logTag, "Error: " + framework_err + "," + impl_err);

			if (mediaController != null) {
				mediaController.hide();
			}

			// A user error listener that returns true takes over. Otherwise the same finish steps
			// as completion run.
			if (userErrorListener == null
					|| !userErrorListener.onError(mediaPlayer, framework_err,
							impl_err)) {
				if (getWindowToken() != null) {
					context.getResources();
				}
				if (!finished) {
					if (mediaController != null) {
						mediaController.hide();
					}

					if (userCompletionListener != null) {
						userCompletionListener.onCompletion(mediaPlayer);
					}
					((AppController) context).cur_posttion = 0;

					if (mediaPlayer != null) {
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
					}
					onPlaybackFinished();
				}
			}

			// Returning true marks the error handled, so MediaPlayer does not call the completion
			// listener afterwards.
			return true;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			bufferPercent = percent;
		}
	};

	/**
	 * Can be reached from the player's callbacks or from openVideo. The view removal is posted to
	 * the UI thread and the Lua call to the GL thread, while isOpen and finished are set at once,
	 * before either task runs.
	 */
	private void onPlaybackFinished() {
		Log.e("pokerclient", "stop!!   luaOnFinishCallback = "
				+ luaCallbackId);
		((AppController) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ViewGroup root = (ViewGroup) ((AppController) context)
						.getWindow().getDecorView();
				root.removeView(VideoView.this);
			}
		});

		// A zero id means no Lua callback is registered, so only the view removal happens.
		if (luaCallbackId != 0) {
			Log.e("pokerclient", "luaOnFinishCallback lua!!");
			((AppController) context).runOnGLThread(new Runnable() {

				@Override
				public void run() {
					Log.e("pokerclient", "run lua!!");
					invokeLuaCallback();
				}
			});
		}
		isOpen = false;

		finished = true;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		userPreparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		userCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		userErrorListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Taps toggle the controller only after preparation, and returning false leaves the event
		// unconsumed.
		if (prepared && mediaPlayer != null && mediaController != null) {
			toggleMediaController();
		}
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		if (prepared && mediaPlayer != null && mediaController != null) {
			toggleMediaController();
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, volume, menu and call keys skip this block and are never handled here.
		if (prepared && keyCode != KeyEvent.KEYCODE_BACK
				&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
				&& keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_CALL
				&& keyCode != KeyEvent.KEYCODE_ENDCALL
				&& mediaPlayer != null
				&& mediaController != null) {
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
					|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (mediaPlayer.isPlaying()) {
					pause();
					mediaController.show();
				} else {
					start();
					mediaController.hide();
				}
				// Only the play/pause branch consumes the key; the stop and toggle branches still
				// return false.
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
					&& mediaPlayer.isPlaying()) {
				pause();
				mediaController.show();
			} else {
				toggleMediaController();
			}
		}

		return false;
	}

	private void toggleMediaController() {
		if (mediaController.isShowing()) {
			mediaController.hide();
		} else {
			mediaController.show();
		}
	}

	@Override
	public void start() {
		// Before preparation the request is queued in startWhenReady, and the prepared listener
		// acts on it.
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
			startWhenReady = false;
		} else {
			startWhenReady = true;
		}
	}

	@Override
	public void pause() {
		if (mediaPlayer != null && prepared) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
		// Also cancels any start queued before preparation.
		startWhenReady = false;
	}

	@Override
	public int getDuration() {
		// Caches the first positive duration. A zero or negative result is read again on each
		// call, and -1 is returned while the player is not prepared.
		if (mediaPlayer != null && prepared) {
			if (duration > 0) {
				return duration;
			}

			duration = mediaPlayer.getDuration();
			return duration;
		}

		duration = -1;

		return duration;
	}

	@Override
	public int getCurrentPosition() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.getCurrentPosition();
		}

		return 0;
	}

	@Override
	public void seekTo(int msec) {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(msec);
		} else {
			seekPosition = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.isPlaying();
		}

		return false;
	}

	@Override
	public int getBufferPercentage() {
		// Returns the last buffering update even before preparation, provided a player exists.
		if (mediaPlayer != null) {
			return bufferPercent;
		}

		return 0;
	}

	/**
	 * MediaController reads these three to enable its pause and seek buttons. All return false.
	 */
	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	/**
	 * Runs on the GL thread when posted by onPlaybackFinished. It calls the Lua function with an
	 * empty string and then releases the handle.
	 */
	public void invokeLuaCallback() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
						luaCallbackId, "");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackId);
	}

	public void setLuaOnFinishCallback(int luaCallbackId) {
		// A nonzero id makes onPlaybackFinished schedule invokeLuaCallback.
		this.luaCallbackId = luaCallbackId;
	}
}
