/*
 * Feeds a grid of live rooms from a shared list and sizes each cell to a third of the screen
 * width. Each row is bound in one of two ways: a promoted entry, whose icon opens its URL through
 * a system view intent, or a normal room showing its level, nickname, lock state and, for one user
 * status, a family id. The list is held by reference, so the owning fragment changes it and then
 * calls notifyDataSetChanged. Cells are recycled through a ViewHolder stored as the view's tag.
 * The host Activity must be a MainActivity, because rank icons and room clicks cast to it.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.utils.ScreenUtils;

import java.util.List;

@ActivityScope
public class LatestFragmentAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<LiveRoom> list;

    private int columnWidth;
    private UserInfo userInfo;

    public LatestFragmentAdapter( Activity mActivity, List<LiveRoom> list, UserInfo userInfo) {
        this.mActivity = mActivity;
        this.list = list;
        this.userInfo = userInfo;
        // Width of one square cell is the screen width minus 15 dp, split three ways with integer
        // division. For example, on a 1080 px screen where 15 dp is 45 px, each cell is (1080 -
        // 45) / 3 = 345 px.
        columnWidth = (ScreenUtils.getScreenWidth(ThirdPlatformManager.getInstance().getContext()) - ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), 15)) / 3;
    }

    @Override
    public int getCount() {
        // The row count reads the shared list directly, so rooms the fragment appends appear once
        // the adapter is notified.
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new cell is inflated only when no recycled view is offered. Its holder is attached as
        // the tag, so later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.main_latest_grid_item, parent, false);

            // Cell height is the square image width plus 32 dp for the text row under it. With the
            // 345 px example at 3x density, that is 345 + 96 = 441 px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth + ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), 32)));

            FrameLayout iv_parent = (FrameLayout) convertView.findViewById(R.id.iv_parent);
            // Keeps the image frame square, columnWidth on both sides, whatever the layout file
            // declares.
            iv_parent.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.live_shortcut);
            holder.iv_level = (ImageView) convertView.findViewById(R.id.iv_level);
            holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.iv_lock = (ImageView) convertView.findViewById(R.id.iv_lock);
            holder.tv_family = (TextView) convertView.findViewById(R.id.tv_family);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        //推广
        if ("1".equals(list.get(position).getAdvertising())) {
            // A promoted entry shows a fixed string instead of a nickname, hides the lock and
            // always uses rank "1" for the level icon.
            holder.tv_nick.setText(mActivity.getString(R.string.word_double_hx));
            holder.iv_lock.setVisibility(View.GONE);
            // Only status "10" touches the family label here. For any other status the label keeps
            // the visibility the recycled view already had.
            if ("10".equals(userInfo.getStatus())) {
                holder.tv_family.setVisibility(View.GONE);
            }
            holder.iv_level.setImageResource(GiftIcons.getRankDrawable((MainActivity) mActivity, "1"));

            ImageLoader.loadDefaultHallIconInActivity(mActivity, list.get(position).getIcon(), holder.iv_icon);
            // The listener is replaced on every bind because cells are recycled, so it always
            // reads the current position.
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null URL or a URI with no app to handle it throws inside this block. The
                    // exception is printed and swallowed, so the tap simply does nothing.
                    try {
                        String url = list.get(position).getUrl();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {

            // A normal room loads its middle-size icon and maps its numeric level to a rank
            // drawable by its string form, so level 5 is looked up as "5".
            ImageLoader.loadDefaultHallIconInActivity(mActivity, list.get(position).getIcon_middle(), holder.iv_icon);

            holder.iv_level.setImageResource(GiftIcons.getRankDrawable((MainActivity) mActivity, "" + list.get(position).getLevel()));
            holder.tv_nick.setText(list.get(position).getNickname());
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bound check skips the call if the list has shrunk since this listener
                    // was set, avoiding an index out of bounds.
                    if (position <= list.size() - 1) {
                        ((MainActivity) mActivity).mainWatchLive(list.get(position));
                    }
                }
            });
            // The lock shows only when ext exists and its live_type is 1. INVISIBLE rather than
            // GONE keeps the space, so the cell layout does not shift between rooms.
            if (list.get(position).getExt() != null) {
                if (1 == list.get(position).getExt().getLive_type()) {
                    holder.iv_lock.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_lock.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.iv_lock.setVisibility(View.INVISIBLE);
            }


            if ("10".equals(userInfo.getStatus())) {
                // A family id that is null, empty or "0" hides the label. Any other id is appended
                // to the anchor_family string; for id 27 the label reads that string followed by
                // 27.
                if (!TextUtils.isEmpty(list.get(position).getFamily_id()) && !"0".equals(list.get(position).getFamily_id())) {
                    holder.tv_family.setVisibility(View.VISIBLE);
                    holder.tv_family.setText(mActivity.getString(R.string.anchor_family) + list.get(position).getFamily_id());
                } else {
                    holder.tv_family.setVisibility(View.GONE);
                }
            }

        }

        return convertView;
    }

    /**
     * Caches the five child views of one cell so a recycled view can be rebound without searching
     * its hierarchy.
     */
    public static class ViewHolder {
        //头像,家族，等级，昵称，加锁
        ImageView iv_icon;
        ImageView iv_level, iv_lock;
        TextView tv_nick, tv_family;
    }
}
