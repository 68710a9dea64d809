package com.jalnolia.uikit.options;

import com.jalnolia.uikit.R;

/**
 * 标题栏配置项
 */

public class ToolbarOptions {
    /**
     * 标题栏背景色
     */
    public int backgroundColor = 0;

    /**
     * 标题
     */
    public String title;

    /**
     * 标题颜色
     */
    public int titleColor;

    /**
     * 返回键图标
     */
    public int backIcon = R.drawable.icon_back;

    /**
     * 返回键是否可见（默认可见）
     */
    public boolean backVisible = true;
}
