package com.jalnolia.uikit.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows message text with its emoji: a token "[name]" is drawn as the drawable "emoji_name" when
 * the app has one, scaled to the text size; other text (and unknown tokens) stays as written.
 */
public class EmojiText {
    private static final Pattern TOKEN = Pattern.compile("\\[([A-Za-z0-9_]+)\\]");

    /**
     * @param align the ImageSpan alignment of the emoji (0 = ALIGN_BOTTOM)
     */
    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(makeSpannable(context, value, textView.getTextSize(), align));
    }

    public static CharSequence makeSpannable(Context context, String value, float size, int align) {
        if (value == null) {
            return "";
        }
        SpannableString text = new SpannableString(value);
        Matcher m = TOKEN.matcher(value);
        while (m.find()) {
            int id = context.getResources().getIdentifier("emoji_" + m.group(1).toLowerCase(), "drawable", context.getPackageName());
            if (id == 0) {
                continue;
            }
            Drawable d = context.getResources().getDrawable(id);
            int edge = (int) (size * 1.2f);
            d.setBounds(0, 0, edge, edge);
            text.setSpan(new ImageSpan(d, align), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
