/*
 * RecyclerView adapter for the managers list. It renders each OtherInfo into a ManagerViewHolder
 * (signature, gender, avatar, name, level and auth badge) and sets up two click targets. Tapping
 * the personal-page area opens a profile activity for that uid. Tapping the delete area calls the
 * OnItemClickListener that Management sets, passing the row position. The list is held by
 * reference, so Management's changes show after a notify call.
 */
package com.zennetro.kay.youchat.ui.management.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;

import java.util.List;

public class ManagementAdapter extends RecyclerView.Adapter{

    /**
     * Must be set before any delete click. Management sets it right after creating the adapter.
     */
    private OnItemClickListener listener;
    Context context;
    /**
     * The same list instance that Management changes. getItemCount and every bind read it
     * directly.
     */
    List<OtherInfo> managers;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ManagerViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * Looks up the row's views once per inflated item, so bindItem does no lookups.
     */
    public class ManagerViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView nameText;
        ImageView  levelIcon;
        ImageView authIcon;
        ImageView deleteIcon;
        TextView  signatureText;
        ImageView  genderIcon;
        LinearLayout personalPageLayout;
        RelativeLayout deleteLayout;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.iv_concern_icon);
            authIcon = (ImageView)itemView.findViewById(R.id.iv_authicon);
            genderIcon = (ImageView)itemView.findViewById(R.id.iv_concern_genger);
            levelIcon = (ImageView)itemView.findViewById(R.id.iv_concern_level);
            nameText = (TextView)itemView.findViewById(R.id.tv_concern_name);
            signatureText = (TextView)itemView.findViewById(R.id.tv_concern_signature);
            deleteIcon = (ImageView)itemView.findViewById(R.id.iv_management_delete);
            personalPageLayout = (LinearLayout)itemView.findViewById(R.id.ll_in_personal_page);
            deleteLayout = (RelativeLayout)itemView.findViewById(R.id.rl_management_delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ManagementAdapter(Management management, List<OtherInfo> managers){
        this.context = management;
        this.managers = managers;
    }

    /**
     * Inflates manager_list for every row, whatever viewType is passed.
     */
    public ManagerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.manager_list, null);
        return new ManagerViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Each branch below sets its view in both cases because holders are recycled. Without the else
     * branches, a row would keep the previous row's image or text.
     */
    public void bindItem(ManagerViewHolder holder, final int position) {
        holder.deleteIcon.setVisibility(View.VISIBLE);
        String signature = managers.get(position).getCauserie();
        // A null or empty causerie falls back to the tip_empty_signature placeholder.
        if (signature == null || signature.equals("")) {
            holder.signatureText.setText(R.string.tip_empty_signature);
        } else {
            holder.signatureText.setText(signature);
        }
        holder.personalPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, OtherActivity.class);
                // isNewProfileEnabled picks OtherActivityNew over OtherActivity; both receive the same uid
                // extra.
                if (NetworkUtils.isNewProfileEnabled()) {
                    intent = new Intent(context, OtherActivityNew.class);
                }
                intent.putExtra("uid", managers.get(position).getUid());
                context.startActivity(intent);
            }
        });
        // Only the exact string "1" shows the male icon. Any other value shows the female icon.
        if (managers.get(position).getSex().equals("1")) {
            holder.genderIcon.setImageResource(R.drawable.male);
        } else {
            holder.genderIcon.setImageResource(R.drawable.female);
        }
        // An empty icon URL clears the image instead of loading one.
        if (!TextUtils.isEmpty(managers.get(position).getIcon_small())) {
            ImageLoader.loadAnchorIcon(context
                    ,managers.get(position).getIcon_small(), holder.icon);
        } else {
            holder.icon.setImageDrawable(null);
        }

        holder.nameText.setText(managers.get(position).getNickname());

        // A non-null level is mapped to a rank drawable by GiftIcons. A null level clears the
        // icon.
        if (managers.get(position).getLevel() !=null) {
            holder.levelIcon.setImageResource(GiftIcons.getRankDrawable(context,managers.get(position).getLevel()));
        } else {
            holder.levelIcon.setImageDrawable(null);
        }

        // Visibility is reset first, since a recycled holder may have been made INVISIBLE.
        // Example: auth 1 shows guanv, 2 shows putongv, and any other value hides the badge but
        // keeps its space.
        holder.authIcon.setVisibility(View.VISIBLE);
        if (managers.get(position).getAuth() ==1) {
            holder.authIcon.setImageResource(R.drawable.guanv);
        } else if (managers.get(position).getAuth() ==2) {
            holder.authIcon.setImageResource(R.drawable.putongv);
        } else {
            holder.authIcon.setVisibility(View.INVISIBLE);
        }
        // onNoDoubleClick forwards the position captured at bind time to the listener. After a
        // removal, notifyDataSetChanged rebinds the rows, so the captured positions are refreshed.
        holder.deleteLayout.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return managers.size();
    }
}
