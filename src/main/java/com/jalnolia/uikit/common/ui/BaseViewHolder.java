/*
 * Base for list item holders: a subclass gives a layout id, finds its child views in initViews and
 * fills them in bindData. createView must run first because it inflates the layout into view,
 * which findViewById and every lookup in a subclass depend on.
 */
package com.jalnolia.uikit.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 单个Item，用于负责一种Item类型的显示。
 */
public abstract class BaseViewHolder implements Action {
    /**
     * 内容展现的布局
     */
    protected View view;

    /**
     * 此Item所属Adapter的上下文
     */
    protected Context context;

    /**
     * 此Item所属Adapter对象
     */
    protected ItemAdapter adapter;

    /**
     * 此Item在Adapter中的位置
     */
    protected int position;

    protected void setContext(Context context) {
        this.context = context;
    }

    protected void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    protected ItemAdapter getAdapter() {
        return adapter;
    }

    protected void setPosition(int position) {
        this.position = position;
    }

    public BaseViewHolder() {

    }

    /**
     *
     * @return Item内容区域的View
     */
    public View createView(LayoutInflater inflater) {
        // Inflating with a null root leaves the layout's own root layout_ attributes without a
        // parent to apply to.
        view = inflater.inflate(getLayoutId(), null);
        initViews();

        return view;
    }

    public boolean isFirst() {
        return position == 0;
    }

    public boolean isLast() {
        // The adapter must be set first; with a count of 5, position 4 is last.
        return position == (adapter.getCount() - 1);
    }

    /**
     * 用于复用
     */
    public void onReset() {
        // do nothing
    }

    /**
     * Item的点击响应，供有需要的实现对应逻辑
     */
    @Override
    public void onAction() {
    }

    /**
     * 绑定数据到view。由子类继承
     */
    protected abstract void bindData(Object data);

    /**
     * 布局资源id。由子类继承
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View。由子类继承
     */
    protected abstract void initViews();

    /**
     * The return type is inferred from the assignment, so call sites need no cast.
     */
    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }
}
