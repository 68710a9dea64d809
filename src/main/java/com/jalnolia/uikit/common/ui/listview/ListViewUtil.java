package com.jalnolia.uikit.common.ui.listview;

import android.view.View;
import android.widget.ListView;

/**
 * Helpers for ListViews whose row views carry their view holder as tag.
 */
public class ListViewUtil {
    /**
     * The tag (view holder) of the row view now showing the adapter item at index, or null when
     * that item is scrolled out of sight.
     */
    public static Object getViewHolderByIndex(ListView listView, int index) {
        int first = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        int childIndex = index - first;
        if (childIndex < 0 || childIndex >= listView.getChildCount()) {
            return null;
        }
        View child = listView.getChildAt(childIndex);
        return child != null ? child.getTag() : null;
    }
}
