/*
 * Picks a holder class and enabled state per position, plus view type count.
 */
package com.jalnolia.uikit.common.ui;

/**
 * 为列表的item分配类型
 */
public interface ItemTypeProvider {

    Class<? extends BaseViewHolder> getHolderClass(int position);

    boolean isItemEnabled(int position);

    int getItemViewTypeCount();
}
