/*
 * Builds a centered Dialog from either a layout resource or a ready-made view. It applies a theme,
 * pan-mode soft input, an optional window animation, and either full-screen or wrap-content size.
 * Both main constructors install the content first and then run the shared window setup. The
 * three-argument constructor delegates with no animation and wrap size. closeEnabled is only
 * stored here and exposed through its getter and setter.
 */
package com.zennetro.kay.youchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog扩展
 * closeEnabled 是否需要一个关闭按钮.
 */

public class BaseDialog extends Dialog {
    /**
     * Only stored here; callers read it through getCloseEnabled and decide what it controls.
     */
    public boolean closeEnabled = true;//是否显示关闭按钮

    /**
     * 使用资源文件
     */
    public BaseDialog(Context ctx, int layoutResID, int styleResID, int windowAniRes, boolean isFullWrap) {
        super(ctx, styleResID);
        Window window = getWindow();
        // Pan mode shifts the window so a focused input stays visible above the keyboard, instead
        // of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(layoutResID);

        setWindowAnimatons(windowAniRes, isFullWrap, window);
    }

    /**
     * 用视图
     */
    public BaseDialog(Context ctx, View view, int styleResId, int windowAniRes, boolean isFullWrap) {
        super(ctx, styleResId);
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(view);

        setWindowAnimatons(windowAniRes, isFullWrap, window);
    }

    /**
     * 设置windows的动画和全满路局.
     */
    private void setWindowAnimatons(int windowAniRes, boolean isFullWrap, Window window) {
        // Zero means no animation resource was given, so the theme's own window animation is kept.
        if (windowAniRes != 0)
            window.setWindowAnimations(windowAniRes);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置充满屏幕
        if (isFullWrap) {
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            //需要设置为自适应大小
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // 设置显示位置
        wl.gravity = Gravity.CENTER;

        // The size and gravity changes only take effect on the window once they are written back
        // here.
        window.setAttributes(wl);
    }

    /**
     * Shorthand for a wrap-content, centered dialog with no custom animation (0).
     */
    public BaseDialog(Context ctx, int layoutResID, int styleResID) {
        this(ctx, layoutResID, styleResID, 0, false);
    }

    public boolean getCloseEnabled() {
        return closeEnabled;
    }

    public void setCloseEnabled(boolean enable) {
        this.closeEnabled = enable;
    }
}
