/*
 * Draws a bitmap as a gauge that fills from the bottom up in proportion to a progress value.
 * setProgress turns the value into a pixel offset and invalidates; onDraw then builds a rounded
 * mask whose top edge sits at that offset and paints the bitmap over it with SRC_IN, so only the
 * masked part shows. setStyle swaps the bitmap and moves the drawing, and because its vertical
 * position also shortens the fill range, an offset set earlier keeps the old range until
 * setProgress runs again.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zennetro.kay.youchat.R;

public class NewYearProgerss extends View {

    private Bitmap mBitmap;
    private Bitmap maskBitmap;
    private Paint mPaint;
    /**
     * Top inset of the mask in pixels; totalHeight is derived from it as 10 + 620 = 630.
     */
    private int top = 10;
    private Context context;
    private float maxProgress = 100;
    public NewYearProgerss(Context context) {
        super(context);
        init(context);
    }

    public NewYearProgerss(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewYearProgerss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setWillNotDraw(false);
        // A software layer gives the view its own bitmap, so SRC_IN in drawProgress composites
        // against the mask just drawn rather than whatever lies beneath the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_iner_1, null);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
    }
    /**
     * Drawing position of the gauge; setStyle overwrites both, and offsetY is also subtracted from
     * the fill range.
     */
    private int offsetX = 400;
    private int offsetY = 5;
    public  void setStyle(String style,int width,int height) {
        this.offsetX = width;
        this.offsetY = height;
        // Styles 1 to 4 each pick their own bitmap; any other value, null included, gets the
        // fifth. Nothing is invalidated here, so the change shows on the next draw.
        if ("1".equals(style)){
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_iner_1, null);

        }
        else if ("2".equals(style)){
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_iner_2, null);

        }
        else if ("3".equals(style)){
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_iner_3, null);

        }
        else if ("4".equals(style)){
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_iner_4, null);

        }
        else{
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_iner_5, null);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }
    private int totalHeight = top + 620;
    // Rounded rectangle that covers only the filled part of the progress bar
    Bitmap createMask(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(0xFF66AAFF);
        RectF rect = new RectF(0, top + progressOffset, width, height);
        canvas.drawRoundRect(rect, 20f, 20f, paint);
        return bitmap;
    }

    private float progressOffset = 0;

    public void setProgress(float progress) {
        if (progress <= maxProgress) {
            // Example: maxProgress 100, progress 25 and offsetY 5 give (1 - 0.25) * (630 - 5) =
            // 468.75, so the mask covers rows 478.75 to 630; at or above the maximum the offset is
            // 0 and the mask starts at the top inset.
            progressOffset = (1.0f - progress / maxProgress) * (totalHeight - offsetY);
        }else{
            progressOffset = 0;
        }
        invalidate();
    }

    // Draws the mask, then the progress bitmap clipped to it with SRC_IN
    private void drawProgress(Canvas canvas) {
        // Paired with the restore at the end; a restore without a save throws on newer Android.
        canvas.save();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        maskBitmap = createMask(mBitmap.getWidth(), totalHeight);
        canvas.drawBitmap(maskBitmap, offsetX, offsetY, mPaint);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mBitmap, offsetX, offsetY, mPaint);
        // Cleared so the next draw paints the mask normally instead of with SRC_IN.
        mPaint.setXfermode(null);
        canvas.restore();
    }
}
