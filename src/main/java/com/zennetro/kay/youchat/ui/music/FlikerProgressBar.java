/*
 * Draws a progress percentage centred in the view, first in the current colour and then again in
 * white, clipped to the part of the width that the progress has filled, so the text turns white
 * where the fill has passed. setStop and toggle switch between a running colour and a stop colour,
 * and setProgress is ignored while stopped. finish marks the bar complete for good, after which
 * toggle does nothing and a fixed label replaces the percentage. Each measure pass rebuilds the
 * paints, an offscreen bitmap the size of the view and a new thread that runs this view. onDraw
 * relies on that state, and drawText has to run before drawClippedText.
 */
package com.zennetro.kay.youchat.ui.music;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zennetro.kay.youchat.R;

public class FlikerProgressBar extends View implements Runnable {

    /**
     * Thread that runs this view's run method; a new one is made on each measure pass and on each
     * resume, and stopAnimation clears it.
     */
    private Thread animThread;
    /**
     * While true, setProgress drops new values and the stop colour is used.
     */
    private boolean stopped;
    private int progress;
    private int currentColor;
    private int normalColor;
    private int stopColor;
    private int textSize;
    /**
     * Height in dp, used when the parent gives no exact height; at density 2 it becomes 70 px.
     */
    private int defaultHeight = 35;
    private Paint bitmapPaint;
    private Paint textPaint;
    /**
     * A float, so progress / maxProgress is floating-point division: progress 42 gives 0.42, not
     * 0.
     */
    private float maxProgress = 100;
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * drawText fills this and drawClippedText reads it again during the same onDraw.
     */
    private Rect textBounds;
    private String progressText;
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    /**
     * finish sets this and nothing here clears it; it freezes toggle and swaps the text for a
     * fixed label.
     */
    private boolean completed;


    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);

    }

    public FlikerProgressBar(Context context) {
        this(context, null);

    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }


    private void initAttributes(AttributeSet attrs) {
        // Reads the text size and the two colours by styleable index 0, 1 and 2; with null attrs,
        // as from the one-argument constructor, all three keep the Java default 0.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FlikerProgressBar);
            textSize = (int) array.getDimension(0, dipToPx(12));
            normalColor = array.getColor(1, Color.parseColor("#f73753"));
            stopColor = array.getColor(2, Color.parseColor("#f73753"));

            array.recycle();
        }
    }

    private void initPaints() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textBounds = new Rect();
        // Takes the colour from the stop state at measure time, so a state set before layout still
        // applies.
        currentColor = stopped ? stopColor : normalColor;

        // The bitmap matches the measured size, so it is recreated whenever onMeasure runs; onDraw
        // draws it at 0,0.
        bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        animThread = new Thread(this);
        animThread.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the spec size in every mode; only the height is resolved below.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        int heightSpec = MeasureSpec.getMode(heightMeasureSpec);
        int heightSze = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightSpec) {
            case MeasureSpec.EXACTLY: {
                height = heightSze;
                break;
            }

            case MeasureSpec.AT_MOST: {
                // Uses the default height whatever limit the parent offers, e.g. 35 dp at density
                // 3 gives 105 px.
                height = (int) dipToPx(defaultHeight);
                break;
            }

            case MeasureSpec.UNSPECIFIED: {
                // An unspecified spec that still carries a size keeps that size; a zero size falls
                // back to the default.
                height = heightSze > 0 ? heightSze : (int) dipToPx(defaultHeight);
                break;
            }

            default:
                height = 0;

        }

        setMeasuredDimension(width, height);
        // Runs after setMeasuredDimension because initPaints sizes its bitmap from the measured
        // width and height.
        initPaints();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws back to front: the bitmap, then the full text in currentColor, then its white
        // overlay.
        canvas.drawBitmap(bitmap, 0, 0, null);

        drawText(canvas);

        drawClippedText(canvas);
    }


    private void drawText(Canvas canvas) {

        textPaint.setColor(currentColor);
        // Refreshes progressText and textBounds, which drawClippedText reuses, so this call has to
        // come first in onDraw.
        progressText = getProgressText();

        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);

        int textWidth = textBounds.width();
        int textHeight = textBounds.height();

        // Centres the text: width 300 and text width 40 give x = 130, and height 70 with text
        // height 20 puts the baseline at y = 45.
        float x = (getMeasuredWidth() - textWidth) / 2;
        float y = (textHeight + getMeasuredHeight()) / 2;

        canvas.drawText(progressText, x, y, textPaint);
    }

    private void drawClippedText(Canvas canvas) {

        textPaint.setColor(Color.WHITE);

        int textWidth = textBounds.width();
        int textHeight = textBounds.height();

        float x = (getMeasuredWidth() - textWidth) / 2;
        float y = (textHeight + getMeasuredHeight()) / 2;

        // Right edge of the filled part in pixels: progress 50 on width 300 gives 150.
        float progressLeft = (progress / maxProgress) * getMeasuredWidth();

        // Nothing is overlaid until the fill reaches the text's left edge.
        if (progressLeft > x) {
            canvas.save(Canvas.CLIP_SAVE_FLAG);

            float clipLeft = x;
            float clipTop = 0;
            // Ends at the fill edge or just past the text's right end. With x 130, text width 40
            // and fill edge 150, the clip runs from 130 to 150, so the left 20 px of the text turn
            // white.
            float clipRight = Math.min(progressLeft, x + 1.1f * textWidth);
            float clipBottom = getMeasuredHeight();

            canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);   //ClipRect：剪裁矩形，设定画布可以画图的范围。

            canvas.drawText(progressText, x, y, textPaint);

            // Pops the clip so later drawing on this canvas is not confined.
            canvas.restore();

        }

    }

    public void setProgress(int progress) {

        // While stopped, new values are dropped, not stored for later.
        if (stopped) {
            return;
        }

        this.progress = progress;
        invalidate();

    }

    public int getProgress() {
        return progress;
    }

    public void setStop(boolean isStop) {
        // Stopping swaps to the stop colour; resuming swaps back and starts a fresh animThread.
        stopped = isStop;
        if (stopped) {
            currentColor = stopColor;
        } else {
            currentColor = normalColor;
            animThread = new Thread(this);
            animThread.start();

        }

        invalidate();
    }

    public void finish() {
        // Set before setStop, so the redraw that setStop requests already shows the completed
        // label.
        this.completed = true;
        setStop(true);

    }


    public boolean isStopped() {
        return stopped;
    }

    public void toggle() {

        // Once finish has run the bar stays stopped and toggle has no effect.
        if (!completed) {
            if (stopped) {
                setStop(false);
            } else {
                setStop(true);
            }
        }

    }


    @Override
    public void run() {

    }

    /**
     * Stops the animation thread. The bar keeps its progress and colours.
     */
    public void stopAnimation() {
        // The null check makes repeated calls harmless; a later resume or measure pass creates a
        // new thread.
        if (animThread != null) {
            animThread.interrupt();
            animThread = null;
        }
    }

    /**
     * Re-applies the colour of the current state and redraws.
     */
    public void refreshState() {
        currentColor = stopped ? stopColor : normalColor;
        invalidate();
    }

    /**
     * Called when the row no longer shows this bar: stops the animation thread.
     */
    public void release() {
        stopAnimation();
    }

    private String getProgressText() {

        // Completed takes priority over the stop state; stopped and running both show the value,
        // e.g. 42%.
        if (completed) {
            return "播放";
        } else if (stopped) {
            return progress + "%";
        } else {
            return progress + "%";
        }

    }


    private float dipToPx(int dp) {
        // 12 dp at density 3 gives 36 px.
        return this.getContext().getResources().getDisplayMetrics().density * dp;

    }
}
