/* Stand-in for DanmakuFlameMaster (not served): measures styled text (spans such as images)
 * by its laid-out width. Not the library code. */
package master.flame.danmaku.danmaku.model.android;

import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;

public class SpannedCacheStuffer extends SimpleTextCacheStuffer {

    @Override
    protected float measureWidth(CharSequence text, TextPaint paint) {
        if (text instanceof Spanned) {
            return Layout.getDesiredWidth(text, paint);
        }
        return super.measureWidth(text, paint);
    }
}
