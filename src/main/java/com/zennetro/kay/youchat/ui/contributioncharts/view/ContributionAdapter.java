/*
 * RecyclerView adapter for the contribution ranking. Each position is its own view type. Positions
 * 0, 1 and 2 inflate the gold, silver and bronze layouts and bind entries 0, 1 and 2. Every later
 * position uses the plain row layout with a rank number. The adapter stores the list reference it
 * was given, so the activity edits that list in place and then calls notifyDataSetChanged. Row
 * taps go to the listener set with setOnItemClickListener.
 */
package com.zennetro.kay.youchat.ui.contributioncharts.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.library.glide.CircleImageView;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;

import java.util.List;

public class ContributionAdapter extends RecyclerView.Adapter{
    /**
     * This is the same list object the activity clears and fills, so any change there changes what
     * this adapter shows.
     */
    List<OtherInfo> contributions;
    ContributionchartsActivity activity;

    /**
     * Rows call this listener directly on tap, so it has to be set before the user can tap a row.
     */
    private OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ContributionAdapter(ContributionchartsActivity activity, List<OtherInfo> list) {
        this.contributions = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        // Inflating with no parent drops the root's layout_ attributes, so RecyclerView gives the
        // row default layout params.
        if(viewType == 0){ //金牌
            view = View.inflate(activity, R.layout.contribut_gold_ranking, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, viewType);
                }
            });
            holder = new GoldViewHolder(view);
        }else if(viewType == 1){ //银牌
            view = View.inflate(activity, R.layout.contribut_silver_ranking, null);
            holder = new SilverViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, viewType);
                }
            });
        }else if(viewType == 2){ //铜牌
            view = View.inflate(activity, R.layout.contributrank_bronze_layout, null);
            holder = new BronzeViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, viewType);
                }
            });
        }else{
            view = View.inflate(activity, R.layout.contribut_norank_ranking, null);
            holder = new NoRankViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, viewType);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try{
            if(holder instanceof GoldViewHolder){

                // The avatar is only loaded when the small icon URL is non-empty. Otherwise the
                // view keeps whatever image its layout set.
                if (!TextUtils.isEmpty(contributions.get(0).getIcon_small())) {
                    ImageLoader.loadImage((Context) activity, contributions.get(0).getIcon_small(), (ImageView) ((GoldViewHolder) holder).avatar, R.drawable.main_home_anchor_icon);
                }

                ((GoldViewHolder) holder).nicknameText.setText(contributions.get(0).getNickname());
                ((GoldViewHolder) holder).billText.setText(activity.getString(R.string.word_double_gx) + contributions.get(0).getSend() + activity.getString(R.string.txt_tickets));
            }else if(holder instanceof SilverViewHolder){

                if (!TextUtils.isEmpty(contributions.get(1).getIcon_small())) {
                    ImageLoader.loadImage((Context) activity, contributions.get(1).getIcon_small(), (ImageView) ((SilverViewHolder) holder).avatar, R.drawable.main_home_anchor_icon);
                }
                ((SilverViewHolder) holder).nicknameText.setText(contributions.get(1).getNickname());
                ((SilverViewHolder) holder).billText.setText(activity.getString(R.string.word_double_gx)  + contributions.get(1).getSend() + activity.getString(R.string.txt_tickets));
            }else if(holder instanceof BronzeViewHolder){

                if (!TextUtils.isEmpty(contributions.get(2).getIcon_small())) {
                    ImageLoader.loadImage((Context) activity, contributions.get(2).getIcon_small(), (ImageView) ((BronzeViewHolder) holder).avatar, R.drawable.main_home_anchor_icon);
                }

                ((BronzeViewHolder) holder).nicknameText.setText(contributions.get(2).getNickname());
                ((BronzeViewHolder) holder).billText.setText(activity.getString(R.string.word_double_gx) + contributions.get(2).getSend() + activity.getString(R.string.txt_tickets));
            }else if(holder instanceof NoRankViewHolder){
                // Plain rows pass the icon on without the empty check the top three use. The rank
                // text is position plus one, so position 3 shows "4".
                ImageLoader.loadAnchorIconFromActivity(activity,contributions.get(position).getIcon_small(),((NoRankViewHolder) holder).avatar );
                ((NoRankViewHolder) holder).rankText.setText(position+1+"");
                ((NoRankViewHolder) holder).nameText.setText(contributions.get(position).getNickname());
                ((NoRankViewHolder) holder).billText.setText(activity.getString(R.string.word_double_gx) + contributions.get(position).getSend() + activity.getString(R.string.txt_tickets));
            }
        }catch(Exception e){
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }
    }

    // Each position is its own view type, so the click listener reports the item position.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return contributions.size();
    }

    /**
     * Gold, silver and bronze holders look up the same three view ids. Each of the three top
     * layouts therefore needs an avatar, a nickname and a bill view with those ids.
     */
    static class GoldViewHolder extends RecyclerView.ViewHolder{
        CircleImageView avatar;
        TextView nicknameText;
        TextView billText;

        public GoldViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.facebook_sd_icon);
            nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
            billText = (TextView) view.findViewById(R.id.tv_contribution_bill);
        }
    }

    static class SilverViewHolder extends RecyclerView.ViewHolder{
        CircleImageView avatar;
        TextView nicknameText;
        TextView billText;

        public SilverViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.facebook_sd_icon);
            nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
            billText = (TextView) view.findViewById(R.id.tv_contribution_bill);
        }
    }

    static class BronzeViewHolder extends RecyclerView.ViewHolder{
        CircleImageView avatar;
        TextView nicknameText;
        TextView billText;

        public BronzeViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.facebook_sd_icon);
            nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
            billText = (TextView) view.findViewById(R.id.tv_contribution_bill);
        }
    }

    /**
     * Plain rows also hold a rank text. Their avatar is a plain ImageView, and the name uses a
     * different id than the medal layouts.
     */
    static class NoRankViewHolder extends RecyclerView.ViewHolder{
        TextView rankText;
        ImageView avatar;
        TextView nameText;
        TextView billText;

        public NoRankViewHolder(View view) {
            super(view);
            rankText = (TextView) view.findViewById(R.id.tv_contrbut_rank);
            avatar = (ImageView) view.findViewById(R.id.facebook_sd_icon);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            billText = (TextView) view.findViewById(R.id.tv_contribution_bill);
        }
    }
}
