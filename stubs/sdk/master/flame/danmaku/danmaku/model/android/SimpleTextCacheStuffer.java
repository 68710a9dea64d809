/* Stand-in for DanmakuFlameMaster (not served): measures an item's text as one line, plus
 * its padding. drawStroke and drawBackground are the hooks the app overrides; the stand-in draws
 * nothing itself. Not the library code. */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku.textSize > 0) {
            paint.setTextSize(danmaku.textSize);
        }
        float width = danmaku.text == null ? 0 : measureWidth(danmaku.text, paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = (metrics.descent - metrics.ascent) + 2 * danmaku.padding;
    }

    protected float measureWidth(CharSequence text, TextPaint paint) {
        return paint.measureText(text.toString());
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }
}
