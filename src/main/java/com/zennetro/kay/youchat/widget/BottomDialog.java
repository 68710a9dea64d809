/*
 * Dialog pinned to the bottom of the screen. The constructor applies the theme and layout, an
 * optional window animation, and full width; the height is also full when isFullWrap is set.
 */
package com.zennetro.kay.youchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从最下方弹出的控件
 */

public class BottomDialog extends Dialog {
    public BottomDialog(Context ctx, int layoutResID, int styleResID,int windowAniRes,boolean isFullWrap) {
        super(ctx, styleResID);

        setContentView(layoutResID);

        Window window = getWindow();

        // Zero keeps the theme's own animation.
        if (windowAniRes != 0)
            window.setWindowAnimations(windowAniRes);

        WindowManager.LayoutParams wl = window.getAttributes();
        // 以下这两句是为了保证按钮可以水平满屏
        if (isFullWrap) {
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            // Width stays full-screen even in the non-full case; only the height wraps to the
            // content.
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // 设置显示位置
        wl.gravity = Gravity.BOTTOM;

        // Writes the size and bottom gravity back to the window so they take effect.
        window.setAttributes(wl);
    }
}
