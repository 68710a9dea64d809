/*
 * Acts as the RecyclerView counterpart of EmptyAdapter: it reports a single item and wraps the
 * empty-state layout in one holder. ButterKnife binds that holder's rl_empty view.
 * onBindViewHolder does nothing, because the placeholder has no per-item data.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.recyclerview.BaseRecyclerAdapter;

public class EmptyRecyclerAdapter extends BaseRecyclerAdapter {
    private Activity mActivity;
    private boolean isGirdView;

    public EmptyRecyclerAdapter(Activity activity) {
        mActivity = activity;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // As in the list version, the layout is inflated with a null parent, so its root params
        // are dropped and the item gets default layout params.
        View contentView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.main_home_empty_listview, null);
        return new EmptyViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int i) {}

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // One item at all times, so the RecyclerView shows only the placeholder while this adapter
        // is attached.
        return 1;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_empty)
        RelativeLayout rl_empty;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // Binding fills rl_empty through the EmptyViewHolder ViewBinding, which fails when the
            // inflated layout lacks that view.
            ButterKnife.bind(this, itemView);
        }
    }
}
