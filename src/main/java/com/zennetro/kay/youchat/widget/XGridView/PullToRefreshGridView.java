package com.zennetro.kay.youchat.widget.XGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zennetro.kay.youchat.R;

/**
 * A GridView that can be pulled down to refresh and pulled up to load the next page. The
 * GridView attributes of the XML tag (numColumns, spacing...) apply to the inner grid.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = attrs != null ? new GridView(context, attrs) : new GridView(context);
        // The XML id stays on this container; the inner grid gets its own.
        gridView.setId(R.id.ptr_gridview);
        return gridView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return getRefreshableView().getAdapter();
    }
}
