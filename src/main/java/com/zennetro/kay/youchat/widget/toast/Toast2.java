/*
 * Builds a notification toast from an inflated layout and then hands it to ToastManager for
 * display. create puts the text into the layout's tv_message view and copies the style's duration;
 * show only queues the toast with the activity's ToastManager. Layout parameters default to
 * full-width, wrap-content unless setGravity replaces them with FrameLayout parameters. isShowing
 * checks attachment for custom views and visibility for the rest.
 */
package com.zennetro.kay.youchat.widget.toast;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

/**
 * @Describe 通知弹框
 */

public class Toast2 {

    //自定义样式
    public static class ToastStyle {

        //显示时间
        private final int duration;
        //背景颜色--这个地方的值是colorRes
        private final int backgroundColor;

        public ToastStyle(int duration, int backgroundColor) {
            this.duration = duration;
            this.backgroundColor = backgroundColor;
        }

        /**
         * Two styles are equal when duration and color resource match, so SHORT equals DEFAULT.
         */
        @Override
        public boolean equals(Object obj) {
            return (obj instanceof ToastStyle)
                    && ((ToastStyle) obj).duration == duration
                    && ((ToastStyle) obj).backgroundColor == backgroundColor;
        }
    }

    public static final ToastStyle LONG = new ToastStyle(5000, R.color.toast_background);

    public static final ToastStyle SHORT = new ToastStyle(3000, R.color.toast_background);

    public static final ToastStyle DEFAULT = new ToastStyle(3000, R.color.toast_background);

    //activity
    private final Activity activity;
    //view
    private View view;
    //显示的动画
    Animation enterAnimation;
    //消失的动画
    Animation exitAnimation;
    //显示的位置
    int yOffset = 0;
    //父容器
    private ViewGroup parent;
    //布局
    private ViewGroup.LayoutParams layoutParams;
    //显示的时间
    private int duration = SHORT.duration;

    //是否是自定义view
    private boolean customView;

    public Toast2(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param layoutID 布局资源ID
     */
    public static Toast2 make(final Activity activity,
                             CharSequence text,
                             ToastStyle style,
                             final int layoutID) {

        // The layout is inflated without a parent, so create can fill it in before ToastManager
        // attaches it.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(layoutID, null);

        // Passing true marks every toast made here as a custom view.
        return makeWithView(activity, text, style, v, true);
    }

    private static Toast2 makeWithView(Activity activity,
                                       CharSequence text,
                                       ToastStyle style,
                                       View customView,
                                       boolean withIcon) {
        return create(activity, text, style, customView, withIcon, 0.0f);
    }

    /**
     * 创建对象
     */
    private static Toast2 create(final Activity activity, CharSequence text, ToastStyle style, View toast2, boolean withIcon, float messageTextSize) {
        Toast2 toast = new Toast2(activity);
        // The layout must contain a TextView with id tv_message, or the calls below throw.
        TextView tv = (TextView) toast2.findViewById(R.id.tv_message);

        // A size of 0, as makeWithView passes, keeps the text size from the layout.
        if (messageTextSize > 0) {
            tv.setTextSize(messageTextSize);
        }

        tv.setText(text);

        toast.view = toast2;
        toast.duration = style.duration;

        if (withIcon) {
            toast.customView = true;
        }

        return toast;
    }

    /**
     * 展示TOAST
     */
    public void show() {
        // Display timing and attachment are left to ToastManager, which receives this toast.
        ToastManager.getInstance(activity).add(this);
    }


    public boolean isShowing() {
        if (isCustomView()) {
            // For custom views, having a parent means the view is currently attached.
            return view != null && view.getParent() != null;
        } else {
            return view.getVisibility() == View.VISIBLE;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    public int getDuration() {
        return duration;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        // Built lazily, so it is created on the first call and reused after that.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }

    /**
     * 设置layoutParams
     *
     * @param gravity
     * @return
     */
    public Toast2 setGravity(int gravity) {
        // Replaces any earlier layout parameters.
        layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        return this;
    }

    public boolean isCustomView() {
        return customView;
    }

    public ViewGroup getParent() {
        return parent;
    }
}
