/*
 * Turns a list of OtherInfo records into list rows, one per entry, each showing an avatar with
 * auth badge, a level icon, a gender icon, a nickname and a status text. getView inflates
 * R.layout.setting_blacklist_item only when no recycled row is offered. It caches the child views
 * in a ViewHolder kept as the row's tag, so recycled rows skip the findViewById lookups. The list
 * is kept by reference, so rows follow whatever the caller's list holds, and after changing it the
 * caller must call notifyDataSetChanged for the list to redraw.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.widget.UserHeadView;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument; a null list makes getCount throw NullPointerException.
     */
    private List<OtherInfo> items = new ArrayList<>();
    Context context;
    BaseFragment fragment;

    public BlackListAdapter(List<OtherInfo> items, BaseFragment fragment,Context context) {
        this.items = items;
        this.context = context;
        this.fragment=fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids shift when entries are inserted or removed.
        return position;
    }

    /**
     * Holds the row's child views, looked up once per inflated row and reused while the row is
     * recycled.
     */
    public static class ViewHolder {
        UserHeadView headView;
        ImageView levelIcon;
        ImageView genderIcon;
        TextView nameView;
        TextView stateView;
        ImageView followButton;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.setting_blacklist_item, null);
            holder.levelIcon = (ImageView) convertView
                    .findViewById(R.id.id_bl_item_level);

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.id_bl_item_name);
            holder.stateView = (TextView) convertView
                    .findViewById(R.id.id_bl_item_state);
            holder.genderIcon = (ImageView) convertView
                    .findViewById(R.id.iv_bl_genger);
            holder.followButton= (ImageView) convertView
                    .findViewById(R.id.id_btn_follow);
            holder.headView = (UserHeadView) convertView.findViewById(R.id.rl_user_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OtherInfo item = items.get(position);
        // Each field is set from the item, and cleared when its value is empty. A recycled row
        // keeps the previous row's values when the item is null.
        if (item != null) {
            // Both branches make the same two calls, so the avatar loader also receives an empty
            // or null URL and the auth badge is always set from getAuth.
            if (!TextUtils.isEmpty(item.getIcon_small())) {
                ImageLoader.loadAnchorIcon(context, item.getIcon_small(), holder.headView.getHeadView());
                holder.headView.setAuthIcon(item.getAuth());

            } else {
                ImageLoader.loadAnchorIcon(context, item.getIcon_small(), holder.headView.getHeadView());
                holder.headView.setAuthIcon(item.getAuth());
            }

            if (item.getLevel() != null) {
                // GiftIcons.getRankDrawable maps the level to a drawable resource id; a null level
                // clears the icon so a recycled row shows none.
                holder.levelIcon.setImageResource(GiftIcons.getRankDrawable(context,item.getLevel()));
            } else {
                holder.levelIcon.setImageDrawable(null);
            }



            String sex = item.getSex();
            if (!TextUtils.isEmpty(sex)) {
                // Only "1" shows male, and any other non-empty value shows female. An empty value
                // clears the icon.
                if (sex.equals("1"))
                    holder.genderIcon.setImageResource(R.drawable.male);
                else
                    holder.genderIcon.setImageResource(R.drawable.female);
            } else {
                holder.genderIcon.setImageDrawable(null);
            }
            // getNickname and getCauserie must not be null here, since equals is called on them
            // directly; an empty string leaves the text blank.
            if (!item.getNickname().equals("")) {
                holder.nameView.setText(item.getNickname());
            } else {
                holder.nameView.setText("");
            }

            if (!item.getCauserie().equals("")) {
                holder.stateView.setText(""+item.getCauserie());
            } else {
                holder.stateView.setText("");
            }

        }

        return convertView;
    }


}
