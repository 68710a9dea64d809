/* Stand-in for DanmakuFlameMaster (not served): the danmaku view. It is a real View, so layouts can
 * hold it, and a plain renderer: it keeps the items it is given on a timeline that runs with the
 * clock between start/resume and pause, keeps whether it is prepared, started, paused, shown or
 * released, and measures each item through the context's cache stuffer. It draws nothing. An
 * item counts as visible for DISPLAY_SPAN_MS from its time (the stand-in's own choice). A click
 * on the view reports the visible items to the click listener, since nothing is laid out to tell
 * which one was hit. The prepared callback comes on the main thread. Not the library code. */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long DISPLAY_SPAN_MS = 4000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextPaint measurePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private Danmakus danmakus = new Danmakus();
    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener onDanmakuClickListener;
    private boolean drawingCacheEnabled;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean danmakuShown = true;
    private boolean released;
    /** Timeline time reached before the current run, and the clock when the run started. */
    private long timeBeforeRun;
    private long runStartedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCacheEnabled = enable;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        released = false;
        danmakus = new Danmakus();
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) {
            for (BaseDanmaku item : parsed.getCollection()) {
                keep(item);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public void start() {
        if (!prepared) {
            return;
        }
        started = true;
        paused = false;
        timeBeforeRun = 0;
        runStartedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            timeBeforeRun = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (started && paused) {
            paused = false;
            runStartedAt = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    @Override
    public void show() {
        danmakuShown = true;
        invalidate();
    }

    @Override
    public void hide() {
        danmakuShown = false;
        invalidate();
    }

    /** Hands every kept item back to the proxy and forgets them. */
    @Override
    public void release() {
        if (config != null && config.getCacheStuffer() != null) {
            for (BaseDanmaku item : danmakus.getCollection()) {
                config.getCacheStuffer().releaseResource(item);
            }
        }
        danmakus = new Danmakus();
        released = true;
        prepared = false;
        started = false;
        paused = false;
        callback = null;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (!released) {
            keep(item);
            invalidate();
        }
    }

    @Override
    public IDanmakus getCurrentVisibleDanmakus() {
        long now = getCurrentTime();
        Danmakus visible = new Danmakus();
        for (BaseDanmaku item : danmakus.getCollection()) {
            if (item.time <= now && now < item.time + DISPLAY_SPAN_MS) {
                visible.addItem(item);
            }
        }
        return visible;
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public long getCurrentTime() {
        long time = timeBeforeRun;
        if (started && !paused) {
            time += SystemClock.uptimeMillis() - runStartedAt;
        }
        timer.currMillisecond = time;
        return time;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        onDanmakuClickListener = listener;
        setClickable(listener != null);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onDanmakuClickListener != null) {
            IDanmakus visible = getCurrentVisibleDanmakus();
            if (visible.size() > 0) {
                onDanmakuClickListener.onDanmakuClick(visible.last());
                onDanmakuClickListener.onDanmakuClick(visible);
                handled = true;
            }
        }
        return handled;
    }

    /** How many items the view holds. */
    public int getDanmakuCount() {
        return danmakus.size();
    }

    /** False between hide() and show(). */
    public boolean isDanmakuShown() {
        return danmakuShown;
    }

    private void keep(BaseDanmaku item) {
        if (config != null && config.getCacheStuffer() != null) {
            config.getCacheStuffer().prepare(item, false);
            config.getCacheStuffer().measure(item, measurePaint, false);
        }
        danmakus.addItem(item);
    }
}
