/*
 * Binds WatchHistoryBean records to RecyclerView rows inflated from watch_history_item; each row
 * shows an icon, nickname, causerie text, sex icon and level badge. ViewHolder looks the child
 * views up once per row view, and onBindViewHolder only reads the list. The list's owner therefore
 * controls its contents and must notify the adapter after changing them.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.relam.WatchHistoryBean;

import java.util.List;

/**
 * Rows of the watch-history dialog: one per broadcaster the user has watched, in the order the
 * list was given. The list is kept by reference, so clearing the stored history and calling
 * notifyDataSetChanged empties the rows.
 */
public class WatchHistoryAdapter extends RecyclerView.Adapter<WatchHistoryAdapter.ViewHolder> {
    /**
     * Used for image loading and drawable lookup while binding, not for inflation, which uses the
     * parent's context.
     */
    private Context context;
    private List<WatchHistoryBean> histories;

    public WatchHistoryAdapter(Context context, List<WatchHistoryBean> histories) {
        this.context = context;
        this.histories = histories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.watch_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions run from 0 to size-1, as reported by getItemCount at the last notify.
        WatchHistoryBean history = histories.get(position);
        ImageLoader.loadAnchorIcon(context, history.getIconUrl(), holder.iconView);
        holder.nicknameText.setText(history.getNickName());
        holder.causerieText.setText(history.getCauserie());
        // "1" is male; "0" and "2" are female, as on the profile screens.
        holder.sexView.setImageResource("1".equals(history.getSex()) ? R.drawable.male : R.drawable.female);
        // The numeric level becomes a string key for GiftIcons; for example, level 12 is looked up
        // as "12".
        holder.levelView.setImageResource(GiftIcons.getRankDrawable(context, String.valueOf(history.getLevel())));
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    /**
     * Holds the row's five child views so that rebinding a recycled row does not search the
     * hierarchy again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nicknameText;
        ImageView sexView;
        ImageView levelView;
        TextView causerieText;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_history_icon);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_history_nickname);
            sexView = (ImageView) itemView.findViewById(R.id.iv_history_sex);
            levelView = (ImageView) itemView.findViewById(R.id.iv_history_level);
            causerieText = (TextView) itemView.findViewById(R.id.tv_history_causerie);
        }
    }
}
