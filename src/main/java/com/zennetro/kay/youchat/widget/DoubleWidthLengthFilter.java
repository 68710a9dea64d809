/*
 * Input filter that limits text by weighted length instead of character count. Character codes
 * 32–127 and 65377–65439 weigh 0.5 and all others weigh 1, with totals floored. filter works out
 * the room left after the selection being replaced is removed. It rejects or truncates incoming
 * text that does not fit, and notifies an optional listener when it cuts input.
 */
package com.zennetro.kay.youchat.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class DoubleWidthLengthFilter extends InputFilter.LengthFilter {

    private int maxLength;
    private boolean isFirst;
    private LengthLimitListener listener;

    public DoubleWidthLengthFilter(int max) {
        super(max);
        maxLength = max;
        isFirst = true;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The room left, after removing the selected span that will be replaced (both weighed the
        // same way). Example: max 10, dest weighs 8, nothing selected, gives keep 2.
        int keep = maxLength - (countDoubleWidth(dest.toString()) - countDoubleWidth(dest.subSequence(dstart, dend).toString()));
        int currentDestLength = countDoubleWidth(dest.subSequence(dstart, dend).toString());//当前dest已经被选中的字符个数
        int totalDestLength = countDoubleWidth(dest.toString());//当前dest的有效字符个数
        // Weight of the incoming text range.
        int currentSourceLength = countDoubleWidth(source.subSequence(start, end).toString());//要填充的字数


        if (!isFirst && "".equals(source.toString())) {//只从第一个按键事件生效. delete事件不动态处理了.
            isFirst = false;
            keep = maxLength - (totalDestLength - currentDestLength);
        }

        // No room left, so everything is rejected by returning an empty string.
        if (keep <= 0) {
            if (listener != null)
                listener.onOverflow();
            return "";
        } else if (keep < currentSourceLength) {
            // Walks the source adding 1 or 0.5 per character and stops at the first one that
            // pushes the count past keep. For example, keep 2 with source "abcdef" (weight 3)
            // passes 2 at "e", index start+4, so "abcd" is kept.
            float count = 0;
            int index = start;
            for (index = start; index <= end; index++) {
                if (isFullWidth(source.charAt(index))) {
                    count += 1;
                } else {
                    count += 0.5;
                }
                if (count > keep) {
                    break;
                }
            }
            if (listener != null)
                listener.onOverflow();
            return source.subSequence(start, index);
        }
        // Null tells the framework to accept the source unchanged.
        return null;
    }

    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str))
            return true;
        else
            return false;
    }

    /**
     * 全角为 1 个字符; 半角为 0.5个字符
     *
     * @return 相当于多少个有效字符数
     */
    public static int countDoubleWidth(String cs_content) {
        if (isEmpty(cs_content))
            return 0;
        // Starts at one per character and takes back 0.5 for each light one. For example, two
        // light plus two heavy characters give 4 - 1 = 3, and "abc" gives 1.5, floored to 1.
        float count = cs_content.length();
        for (int i = 0; i < cs_content.length(); i++) {
            if (!isFullWidth(cs_content.charAt(i)))
                count -= 0.5;
        }

        return (int) Math.floor(count);
    }


    public static boolean isFullWidth(char c) {
        // Codes 32–127 and 65377–65439 are light. Everything else weighs a full 1, including
        // control characters below 32.
        if (c >= 32 && c <= 127
                || (c >= 65377 && c <= 65439)) {// 若半角字符则减0.5
            return false;
        } else {
            return true;
        }
    }


    /**
     * Alias for countDoubleWidth.
     */
    public static int getLength(String inputString) {
        return countDoubleWidth(inputString);
    }


    public static interface LengthLimitListener {
        void onOverflow();
    }
}
