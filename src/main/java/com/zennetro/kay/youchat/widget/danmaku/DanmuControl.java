/*
 * Turns chat messages into scrolling danmaku that show a round avatar, a nickname and the message
 * text over a translucent rounded background. The constructor converts dp sizes to pixels and
 * builds a DanmakuContext, then attach wires a danmaku view that starts itself once it has
 * prepared on an empty parser. addMessage gives each danmaku its time and loads the avatar through
 * Glide; on success or on failure, buildDanmaku assembles the spanned text and adds it to the
 * view. AvatarSpan draws the avatar and nickname, BackgroundDrawer paints the backdrop, and the
 * release proxy drops spanned text when the library frees a danmaku.
 */
package com.zennetro.kay.youchat.widget.danmaku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.text.style.SubscriptSpan;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.solriren.library.Logger;
import com.solriren.library.glide.CircleTransformation;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.utils.ScreenUtils;

import java.util.HashMap;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class DanmuControl {
    private master.flame.danmaku.danmaku.model.android.DanmakuContext config;
    /**
     * 内容文字大小
     */
    private float textSize = 14;
    /**
     * 头像大小
     */
    private int avatarSize = 36;
    /**
     * Like textSize and avatarSize, these start as dp and hold pixels once applyDimensions has
     * run; paddingLeft, paddingRight and cornerRadius also shape the background in
     * BackgroundDrawer.
     */
    private int paddingTop = 8;
    private int paddingLeft = 8;
    private int cornerRadius = 25;
    private float paddingRight = 6;
    private IDanmakuView danmakuView;
    /**
     * Timeline time in milliseconds of the most recently scheduled danmaku, used to space out the
     * ones that follow.
     */
    private long lastShowTime;
    private boolean loadOnce = false;

    private DanmuMessage currentMessage;
    /**
     * Passed to the library together with BackgroundDrawer; it does nothing before drawing and
     * clears spanned text on release.
     */
    private master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy displayFilter = new master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                // Replacing the SpannableStringBuilder drops the danmaku's reference to the
                // AvatarSpan and its scaled avatar bitmap; plain string text is left alone.
                danmaku.text = "";
            }
        }
    };

    public DanmuControl() {
        applyDimensions();
        initConfig();
    }

    /**
     * Runs once from the constructor; calling it again would scale the already converted pixel
     * values a second time.
     */
    private void applyDimensions() {
        avatarSize = ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), avatarSize);
        paddingTop = ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), paddingTop);
        paddingLeft = ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), paddingLeft);
        cornerRadius = ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), cornerRadius);
        textSize = ScreenUtils.dpToPxFloat(ThirdPlatformManager.getInstance().getContext(), textSize);
        paddingRight = ScreenUtils.dpToPxFloat(ThirdPlatformManager.getInstance().getContext(), paddingRight);
    }

    private void initConfig() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Keys are danmaku type ids; type 1 is the type addMessage creates, so those danmaku are
        // limited to 2 lines.
        maxLinesPair.put(1, 2);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Overlap prevention is switched on for types 1, 4, 5 and 6.
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(6, true);
        overlappingEnablePair.put(4, true);
        overlappingEnablePair.put(5, true);
        config = master.flame.danmaku.danmaku.model.android.DanmakuContext.create();
        // Sets up the danmaku settings; setCacheStuffer routes every measure and draw through
        // BackgroundDrawer and displayFilter.
        config.setDanmakuStyle(0, new float[]{})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new BackgroundDrawer(), displayFilter)
                .setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair);
    }

    /**
     * Must be called before addMessage, which reads danmakuView without checking it for null.
     */
    public void attach(IDanmakuView view) {
        danmakuView = view;
        setup();
    }

    private void setup() {
        if (danmakuView != null) {
            danmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // Playback starts by itself as soon as the view reports it has prepared.
                    danmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void drawingFinished() {

                }
            });
        }
        if (danmakuView != null) {
            // The parser returns an empty Danmakus, so nothing is loaded up front and danmaku
            // arrive only through addDanmaku.
            danmakuView.prepare(new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return a();
                }

                protected master.flame.danmaku.danmaku.model.android.Danmakus a() {
                    return new master.flame.danmaku.danmaku.model.android.Danmakus();
                }

            }, config);
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    public void show() {
        // show, pause and resume do nothing until the view has prepared or after release.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.show();
        }
    }

    public void resume() {
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    public void pause() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    public void release() {
        if (danmakuView != null) {
            danmakuView.release();
            // With the view cleared, the lifecycle calls become no-ops and a late avatar load in
            // buildDanmaku reports an exception instead of adding.
            danmakuView = null;
        }
    }

    public void addMessage(final DanmuMessage message) {
        loadOnce = true;
        currentMessage = message;
        // Type 1 matches the maximum-lines and overlap settings keyed in initConfig.
        final BaseDanmaku danmaku = config.mDanmakuFactory.createDanmaku(1);
        danmaku.userHash = message.sender;
        if (danmaku != null) {
            danmaku.padding = paddingTop;
            danmaku.priority = 1;
            danmaku.isLive = true;
            // With fewer than 3 danmaku visible and the last one already due, the new one shows at
            // once; otherwise it is queued 1200 ms after the last. Example: lastShowTime 5000 and
            // current time 4000 give time 6200.
            if (danmakuView.getCurrentVisibleDanmakus().size() < 3) {
                // 获取时间轴上当前的时间位置（以毫秒为单位）
                if (lastShowTime < danmakuView.getCurrentTime()) {
                    danmaku.time = danmakuView.getCurrentTime();
                } else {
                    danmaku.time = lastShowTime + 1200;
                }
            } else {
                danmaku.time = lastShowTime + 1200;
            }
            lastShowTime = danmaku.time;
            // This size is used only to measure content and nickname in buildDanmaku, which then
            // switches the danmaku to 12dp.
            danmaku.textSize = textSize;
            danmaku.textColor = 0xFF83F3D9;
            danmaku.textShadowColor = 0;
            // 使用 Glide 加载头像
            SimpleTarget target = new SimpleTarget(100, 100) {
                @Override
                public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                    onBitmapReady((Bitmap) resource, glideAnimation);
                }

                public void onBitmapReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    buildDanmaku(resource, message, danmaku);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    Logger.logError("icon load failed: " + message.avatarUrl + ";isLoadOnce: " + loadOnce);
                    // On failure the bundled anchor icon is decoded and used, so the message still
                    // gets shown.
                    if (loadOnce) {
                        // 加载默认图片
                        buildDanmaku(BitmapFactory.decodeResource(ThirdPlatformManager.getInstance().getContext().getResources(), R.drawable.main_home_anchor_icon), message, danmaku);
                        loadOnce = true;
                    }
                }
            };
            // The bitmap is cropped to a circle before it reaches the target.
            Glide.with(ThirdPlatformManager.getInstance().getContext())
                    .load(message.avatarUrl)
                    .asBitmap()
                    .placeholder(R.drawable.main_home_anchor_icon)
                    .error(R.drawable.main_home_anchor_icon)
                    .transform(new com.bumptech.glide.load.Transformation[]{new CircleTransformation(ThirdPlatformManager.getInstance().getContext())})
                    .into(target);
        }
    }

    /**
     * Called from Glide's callback after addMessage returns, so the danmaku enters the view only
     * once its avatar is ready.
     */
    private void buildDanmaku(Bitmap resource, final DanmuMessage message, BaseDanmaku danmaku) {
        AvatarSpan imageSpan = new AvatarSpan(ThirdPlatformManager.getInstance().getContext(),
                scaleBitmap(resource, avatarSize, avatarSize), message.nickname, message.content); // 将 bitmap 传递给 AvatarSpan
        // The six placeholder characters are covered by AvatarSpan, which draws the avatar and
        // nickname in their place.
        SpannableStringBuilder finalSpanBuilder = new SpannableStringBuilder("avatar");
        finalSpanBuilder.setSpan(imageSpan, 0, "avatar".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(danmaku.textSize);
        paint.setColor(danmaku.textColor);
        // Each line-break form is replaced with "<br>" before measuring.
        String formattedMessage = message.content.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
        int contentWidth = measureText(paint, formattedMessage);
        int nameWidth = measureText(paint, message.nickname);
        // When the nickname is wider than the content, the content is padded with spaces on both
        // sides. Example: nameWidth 100, contentWidth 40 and a width of 10 for "1" give len 6, so
        // 3 spaces plus one are added on each side.
        if (contentWidth >= nameWidth) {
            finalSpanBuilder.append(" " + formattedMessage);
        } else {
            StringBuffer bf = new StringBuffer();
            int len = (nameWidth - contentWidth) / measureText(paint, "1");// 拿到宽度差
            for (int i = 0; i < Math.ceil(len / 2); i++) {
                bf.append(" ");
            }
            bf.append(" ");
            finalSpanBuilder.append(bf.toString() + formattedMessage + bf.toString());
        }
        // SubscriptSpan lowers the baseline of the message text after the avatar placeholder.
        finalSpanBuilder.setSpan(new SubscriptSpan(), "avatar".length(), finalSpanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        danmaku.text = finalSpanBuilder;
        // The final size differs from the 14dp that was used for measuring.
        danmaku.textSize = ScreenUtils.dpToPxFloat(ThirdPlatformManager.getInstance().getContext(), 12.0f);
        if (danmakuView != null) {
            danmakuView.addDanmaku(danmaku); // 添加到弹幕
        } else {
            Logger.logError("弹幕view为空");
            // The message is dropped but logged and reported as an exception.
            CrashManager.getInstance().reportException(new Exception("弹幕view为空"));
        }
    }

    /**
     * @param paint    负责计算文本宽高的画笔
     * @param nickname 要计算宽高的文本
     * @return 文本宽度
     */
    protected int measureText(Paint paint, String nickname) {
        // getTextBounds returns the tight glyph bounds, so leading and trailing spaces add nothing
        // to the width.
        Rect rect = new Rect();
        paint.getTextBounds(nickname, 0, nickname.length(), rect);
        return rect.width();
    }

    // 辅助方法：缩放 Bitmap
    private static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        // Scales each axis on its own to the target size, so a non-square bitmap is stretched.
        // Example: 100x100 to 108x108 uses a factor of 1.08.
        Matrix matrix = new Matrix();
        float scaleWidth = newWidth / bitmap.getWidth();
        float scaleHeight = newHeight / bitmap.getHeight();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Draws the avatar bitmap and the nickname in place of the "avatar" placeholder.
     */
    public class AvatarSpan extends ImageSpan {
        private String nickname;
        private String content;

        public AvatarSpan(Context context, Bitmap bitmap, String nickname, String content) {
            super(context, bitmap);
            this.content = content;
            this.nickname = nickname;
        }

        /**
         * Centers the line on the image: with a text height of 20 and an image height of 36,
         * imageMiddle is 18 and textMiddle is 10, so the line reaches 23 above the baseline and 13
         * below it.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fm != null) {
                // 获取文本的字体度量
                Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
                // 计算垂直居中偏移量
                int textHeight = textFm.bottom - textFm.top;
                int imageHeight = rect.bottom - rect.top;
                int imageMiddle = imageHeight / 2;
                int textMiddle = textHeight / 2;
                int topOffset = imageMiddle - textMiddle / 2;
                int bottomOffset = imageMiddle + textMiddle / 2;
                fm.ascent = -bottomOffset;
                fm.top = -bottomOffset;
                fm.bottom = topOffset;
                fm.descent = topOffset;
            }
            // The span is exactly as wide as the drawable's right bound, the scaled avatar width.
            return rect.right;
        }

        /**
         * 绘制头像和名称
         *
         * @param text   文本
         * @param x      子布局的左边缘位置。
         * @param top    子布局的上边缘位置。
         * @param y      文本基线位置。
         * @param bottom 子布局的下边缘位置。
         * @param paint  当前布局文本使用的画笔
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                         Paint paint) {
            Log.d("DanmuControl", "text: " + text + ";start: " + start + ";end: " + end + ";x: " + x + ";top: " + top + ";y: " + y + ";bottom: " + bottom);

            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            canvas.save();
            // Centers the image between top and bottom. Example: top 0, bottom 60 and an image 36
            // tall give transY 12.
            int transY = (bottom - top - rect.bottom) / 2 + top;
            // 移动画布以绘制图像
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
            //画名字
            paint.setColor(ThirdPlatformManager.getInstance().getContext().getResources().getColor(R.color.white));
            paint.setTextSize(ScreenUtils.dpToPxFloat(ThirdPlatformManager.getInstance().getContext(), 11.0f));
            // The nickname's x is measured from the image width plus 2dp, not from x, and its
            // baseline is half of bottom minus 8dp.
            canvas.drawText(nickname, (drawable.getIntrinsicWidth() + ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), 2)),
                    bottom / 2 - ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), 8), paint);
        }
    }

    /**
     * Draws a rounded backdrop behind each spanned danmaku.
     */
    private class BackgroundDrawer extends SpannedCacheStuffer {
        final Paint backgroundPaint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
        }

        /**
         * The empty body means no text outline is drawn.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            backgroundPaint.setAntiAlias(true);
            // 设置背景颜色
            backgroundPaint.setColor(0x4C000000);
            // The rectangle is inset by paddingLeft plus 5dp on the left, extended by paddingRight
            // on the right, and starts halfway down the paint height, so the avatar's upper part
            // stands above the backdrop.
            canvas.drawRoundRect(new RectF(paddingLeft + left + ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), 5), (danmaku.paintHeight + top - paddingLeft) / 2, danmaku.paintWidth + left - paddingLeft + paddingRight, (danmaku.paintHeight + top - paddingLeft - ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), 1))), cornerRadius, cornerRadius, backgroundPaint);
        }
    }
}
