/*
 * Supplies a list adapter that always shows exactly one row, the empty-state layout, so a list can
 * show a placeholder instead of nothing. getView inflates that layout only when it has no view to
 * reuse, and stores a ViewHolder in the view's tag for later calls.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zennetro.kay.youchat.R;

public class EmptyAdapter extends BaseAdapter {
    private Activity mActivity;
    private boolean isGirdView;

    public EmptyAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // The count is fixed at one, so the placeholder row appears whatever the list showed
        // before.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (contentView == null) {
            holder = new ViewHolder();
            // With a null parent, the inflater drops the layout root's own layout params, so the
            // row falls back to the list's default sizing.
            contentView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.main_home_empty_listview, null);
            holder.rl_empty = (RelativeLayout) contentView.findViewById(R.id.rl_empty);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        return contentView;
    }



    public static class ViewHolder {
        RelativeLayout rl_empty;
    }

}
