/* Stand-in for the KSYun media player SDK (not served): a player that takes a data source and a
 * display and keeps its state (idle, prepared, playing, paused, stopped, released), with no
 * decoding and no network. prepareAsync reports onPrepared on the main thread; a local file that
 * does not exist reports an error and then completion at once, a stream that has ended
 * (LiveStreams) after the connect timeout. A stream that ends while it is open reports completion.
 * The play position follows the clock while playing. Not the vendor code. */
package com.ksyun.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {
    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int STOPPED = 6;
    private static final int RELEASED = 7;
    private static final int COMPLETED = 8;
    /** How long connecting to a stream that does not answer takes before the error. */
    private static final long CONNECT_TIMEOUT_MS = 3000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnLogEventListener onLogEventListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    private int state = IDLE;
    /** Bumped by every reset, so callbacks posted before it are dropped. */
    private int generation;
    private String dataSource;
    private SurfaceHolder display;
    private boolean screenOnWhilePlaying;
    private float bufferTimeMax;
    private int videoScalingMode;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    /** Position reached before the current run, and the clock when the current run started. */
    private long positionMs;
    private long runStartedAt;

    private KSYMediaPlayer() {
        LiveStreams.add(this);
    }

    public static String getVersion() {
        return "stand-in";
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnLogEventListener(OnLogEventListener listener) {
        onLogEventListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = INITIALIZED;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        applyScreenOn();
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        applyScreenOn();
    }

    public void setBufferTimeMax(float seconds) {
        bufferTimeMax = seconds;
    }

    public void setVideoScalingMode(int mode) {
        videoScalingMode = mode;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        final int posted = generation;
        final boolean readable = isReadable(dataSource);
        boolean ended = LiveStreams.hasEnded(dataSource);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (posted != generation || state != PREPARING) {
                    return;
                }
                if (!readable) {
                    state = IDLE;
                    reportError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    return;
                }
                state = PREPARED;
                positionMs = 0;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(KSYMediaPlayer.this);
                }
            }
        }, ended ? CONNECT_TIMEOUT_MS : 0);
    }

    /** Called by LiveStreams: the stream this player has open stopped. */
    void onStreamEnded(final String url) {
        final int posted = generation;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (posted != generation || !url.equals(dataSource)
                        || (state != STARTED && state != PAUSED && state != PREPARED)) {
                    return;
                }
                positionMs = getCurrentPosition();
                state = COMPLETED;
                applyScreenOn();
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(KSYMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (state == PREPARED || state == PAUSED) {
            state = STARTED;
            runStartedAt = SystemClock.uptimeMillis();
            applyScreenOn();
        }
    }

    public void pause() {
        if (state == STARTED) {
            positionMs = getCurrentPosition();
            state = PAUSED;
            applyScreenOn();
        }
    }

    public void stop() {
        if (state == STARTED || state == PAUSED || state == PREPARED || state == PREPARING || state == COMPLETED) {
            state = STOPPED;
            positionMs = 0;
            applyScreenOn();
        }
    }

    /** Back to idle for a new data source; listeners and display are kept. */
    public void softReset() {
        reset();
    }

    public void reset() {
        if (state == RELEASED) {
            return;
        }
        generation++;
        state = IDLE;
        dataSource = null;
        positionMs = 0;
        applyScreenOn();
    }

    public void release() {
        LiveStreams.remove(this);
        generation++;
        state = RELEASED;
        applyScreenOn();
        display = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onLogEventListener = null;
        onVideoSizeChangedListener = null;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public long getCurrentPosition() {
        if (state == STARTED) {
            return positionMs + (SystemClock.uptimeMillis() - runStartedAt);
        }
        return positionMs;
    }

    /** Nothing is decoded, so there is no picture size. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /** No stream is opened, so there is no metadata. */
    public Bundle getMediaMeta() {
        return null;
    }

    public String getDataSource() {
        return dataSource;
    }

    /** Only a local file can be checked here; any other address is taken as it is. */
    private static boolean isReadable(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        if (path.startsWith("/")) {
            return new File(path).isFile();
        }
        if (path.startsWith("file:")) {
            String filePath = Uri.parse(path).getPath();
            return filePath != null && new File(filePath).isFile();
        }
        return !LiveStreams.hasEnded(path);
    }

    /** As with Android's player: when the error is not handled, completion follows. */
    private void reportError(int what, int extra) {
        boolean handled = onErrorListener != null && onErrorListener.onError(this, what, extra);
        if (!handled && onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    private void applyScreenOn() {
        if (display != null) {
            display.setKeepScreenOn(screenOnWhilePlaying && state == STARTED);
        }
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }
}
