/*
 * Supplies a one-row list adapter that shows a tip in a tall empty-state layout. getView keeps the
 * last holder it creates or reuses, so setTip can change the visible text at once and later
 * getView calls show the new tip too.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.utils.ScreenUtils;

public class MomentsEmptyAdapter extends BaseAdapter {
    private Activity activity;
    private String tip;
    /**
     * Latest row holder; null until the first getView, so setTip before then only stores the text.
     */
    private ViewHolder holder = null;

    public MomentsEmptyAdapter(Activity activity, String tip) {
        this.activity = activity;
        this.tip = tip;
    }

    public void setTip(String tip) {
        this.tip = tip;

        if (holder != null) {
            holder.emptyText.setText(tip);
        }
    }

    @Override
    public int getCount() {
        // Always one row, whatever the tip.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =
                LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.moment_empty_adapter,
                    null);
            holder.emptyText = (TextView) convertView.findViewById(R.id.id_empty_tip);
            holder.emptyContainer = (LinearLayout) convertView.findViewById(R.id.ll_list_empty);
            ViewGroup.LayoutParams lp = holder.emptyContainer.getLayoutParams();
            // Height is screen height less dpToPx(145) and dpToPx(18); for instance, a 1920 px
            // screen with results of 435 and 54 gives 1431 px.
            lp.height =
                ScreenUtils.getScreenHeight(activity) - ScreenUtils.dpToPx(activity, 145)
                    - ScreenUtils.dpToPx(activity, 18);
            holder.emptyContainer.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            // A reused row already has its height set, so only the text is refreshed.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.emptyText.setText(tip);

        return convertView;
    }

    public static class ViewHolder {
        TextView emptyText;
        LinearLayout emptyContainer;
    }
}
