/*
 * Shows moment-detail messages in a RecyclerView, one row per item in the list the adapter was
 * given. Each bind first resets row visibility, then chooses content by whether the item has an
 * image and by its type, and sets a click that opens the moment's detail screen. The list is the
 * activity's own object, so items the activity appends show up after it calls
 * notifyDataSetChanged.
 */
package com.zennetro.kay.youchat.ui.detailsmessage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.MomentDtailsBean;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;
import com.zennetro.kay.youchat.utils.DateUtils;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;

import java.util.List;

public class DetailsMessageAdapter extends RecyclerView.Adapter<DetailsMessageAdapter.ViewHolder> {

    private Context context;

    /**
     * The same list object the activity appends to; the constructor stores the reference without
     * copying it.
     */
    private List<MomentDtailsBean.InfoBean> messages;

    public DetailsMessageAdapter(DetialsMessageActivity detialsMessageActivity, List<MomentDtailsBean.InfoBean> messages) {
        this.context = detialsMessageActivity;
        this.messages = messages;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detial_item, parent, false));
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rows are recycled, so visibility is reset on every bind; without this a row reused from
        // a type-3 item would keep the grant layout shown and the message hidden.
        holder.grantLayout.setVisibility(View.GONE);
        holder.grantNumberText.setVisibility(View.VISIBLE);
        holder.messageText.setVisibility(View.VISIBLE);
        // An empty image marks a deleted moment: only the deleted tip is shown, and any earlier
        // click handler is cleared in this branch.
        if (TextUtils.isEmpty(messages.get(position).getImg())) {
            holder.messageText.setText(context.getString(R.string.tip_circle_delete));
            holder.nicknameText.setText("");
            holder.avatarImage.setImageDrawable(null);
            holder.iconImage.setImageDrawable(null);
            holder.timeText.setText("");
            holder.detailLayout.setOnClickListener(null);
        } else {
            // Type 2 shows the sender's message, name and icon; type 1 shows a fixed support tip
            // with the item's nickname and icon; type 3 hides the message and shows the grant
            // count instead. Other type values set no name, text or avatar in this block.
            if (messages.get(position).getType() == 2) {
                holder.messageText.setText(messages.get(position).getMsg());
                holder.nicknameText.setText(messages.get(position).getFrom_name());
                ImageLoader.loadBlurredAnchorIcon(context, messages.get(position).getFrom_icon(), holder.avatarImage);
            } else if(messages.get(position).getType() == 1){
                holder.nicknameText.setText(messages.get(position).getNickname());
                holder.messageText.setText(context.getString(R.string.txt_moment_support_tip));
                ImageLoader.loadBlurredAnchorIcon(context, messages.get(position).getIcon(), holder.avatarImage);
            }else if(messages.get(position).getType() == 3){
                holder.grantLayout.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);
                holder.nicknameText.setText(messages.get(position).getNickname());
                holder.grantNumberText.setText(messages.get(position).getNum());
                ImageLoader.loadBlurredAnchorIcon(context, messages.get(position).getIcon(), holder.avatarImage);
            }
            if (messages.get(position).getImg() != null) {
                ImageLoader.loadDefaultHallIcon(context, messages.get(position).getImg(), holder.iconImage);
            }
            // Appending "000" scales the dateline by 1000 as text before DateUtils.parseTime reads
            // it, e.g. 1500000000 becomes "1500000000000".
            holder.timeText.setText(DateUtils.formatTime(DateUtils.parseTime(this.messages.get(position).getDateline()+"000")));

            // A new listener is set on each bind, replacing the one left from the row's previous
            // item.
            holder.detailLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // position is the value captured at bind time, so the click reads whichever
                    // item sits at that index when it fires.
                    Intent  intent=new Intent(context, MomentsDetailActivity.class);
                    Bundle  bundle=new Bundle();
                    // cid goes in as a string and type as an int under the keys "cid" and "type";
                    // the detail screen has to read them with those same types.
                    bundle.putString("cid",messages.get(position).getCid()+"");
                    bundle.putInt("type",messages.get(position).getType());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // Counts the shared list directly, so appends made by the activity are reflected.
        return messages.size();
    }
    /**
     * Looks up each row view once when the holder is created, so binding does not search the view
     * hierarchy again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView grantNumberText;
        ImageView avatarImage;
        TextView nicknameText;
        TextView messageText;
        TextView timeText;
        ImageView iconImage;
        LinearLayout detailLayout;
        LinearLayout grantLayout;


        public ViewHolder(View view) {
            super(view);
            grantNumberText = (TextView) view.findViewById(R.id.tv_grant_numner);
            avatarImage = (ImageView) view.findViewById(R.id.iv_detial_head_icon);
            nicknameText = (TextView) view.findViewById(R.id.tv_detials_nickname);
            messageText = (TextView) view.findViewById(R.id.tv_detials_message);
            timeText = (TextView) view.findViewById(R.id.tv_detils_time);
            iconImage = (ImageView) view.findViewById(R.id.iv_details_icon);
            detailLayout=(LinearLayout)view.findViewById(R.id.ll_detil);
            grantLayout=(LinearLayout)view.findViewById(R.id.ll_grant);

        }
    }
}
