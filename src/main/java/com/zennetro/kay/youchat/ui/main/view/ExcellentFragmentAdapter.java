/*
 * Fills the grid with two-column cells sized from the screen width, one cell per LiveRoom in a
 * list shared with the caller. An advertising cell hands its URL to an ACTION_VIEW intent when
 * tapped. A room cell shows the nickname, a level icon, a lock marker and, for status "10", the
 * family id, and opens the room through MainActivity when tapped. The adapter casts its Activity
 * to MainActivity, and room cells read userInfo.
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

import java.util.ArrayList;
import java.util.List;

@ActivityScope
public class ExcellentFragmentAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * The constructor replaces this default with the caller's list, so later changes the caller
     * makes show up after notifyDataSetChanged.
     */
    private List<LiveRoom> list = new ArrayList<>();
    private UserInfo userInfo;
    private int columnWidth;

    public ExcellentFragmentAdapter(Activity activity, List<LiveRoom> list, UserInfo userInfo) {
        mActivity = activity;
        this.list = list;
        this.userInfo = userInfo;
        // Half of the screen width left after 15dp; for example, if dip2px gives 45 for 15dp, a
        // 1080px screen yields (1080 - 45) / 2 = 517px, with integer division dropping any
        // remainder.
        columnWidth = (ScreenUtils.getScreenWidth(ThirdPlatformManager.getInstance().getContext())
                - ScreenUtils.dip2px(ThirdPlatformManager.getInstance().getContext(), 15)) / 2;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the room, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.main_excellcent_grid_item, parent, false);
            // The cell is columnWidth wide and columnWidth plus 32dp tall; the image frame below
            // is set square at columnWidth, leaving 32dp under it.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(columnWidth,
                    columnWidth
                            + ScreenUtils.dip2px(ThirdPlatformManager.getInstance().getContext(), 32));
            contentView.setLayoutParams(params);
            FrameLayout fl_parent = (FrameLayout) contentView.findViewById(R.id.iv_parent);
            LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(columnWidth, columnWidth);
            // The frame gets LinearLayout.LayoutParams, which fits only while its parent in
            // main_excellcent_grid_item is a LinearLayout.
            fl_parent.setLayoutParams(ll_params);
            holder.iv_icon = (ImageView) contentView.findViewById(R.id.live_shortcut);
            holder.iv_level = (ImageView) contentView.findViewById(R.id.iv_level);
            holder.tv_nick = (TextView) contentView.findViewById(R.id.tv_nick);
            holder.iv_lock = (ImageView) contentView.findViewById(R.id.iv_lock);
            holder.tv_family = (TextView) contentView.findViewById(R.id.tv_family);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // A cell counts as advertising only when getAdvertising is exactly "1"; null or any other
        // value takes the room branch.
        if ("1".equals(list.get(position).getAdvertising())) {
            // Cells are recycled, so the GONE settings here carry into a later room cell unless
            // the room branch sets them again; it always sets iv_lock, but sets tv_family only for
            // status "10".
            holder.tv_nick.setText(mActivity.getString(R.string.word_double_hx));
            holder.iv_lock.setVisibility(View.GONE);
            holder.tv_family.setVisibility(View.GONE);
            holder.iv_level.setImageResource(GiftIcons.getRankDrawable((MainActivity) mActivity, "1"));
            ImageLoader.loadDefaultHallIconInActivity(mActivity, list.get(position).getIcon(), holder.iv_icon);
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception, such as a null URL or no app to handle the intent, is printed
                    // and swallowed, so a bad ad link does nothing on tap.
                    try {
                        String url = list.get(position).getUrl();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            //显示主播家族
            if ("10".equals(userInfo.getStatus())) {
                // The family line appears only when the family id is non-empty and not "0"; for
                // example "" or "0" hides it, and "12" shows it.
                if (!TextUtils.isEmpty(list.get(position).getFamily_id())
                        && !"0".equals(list.get(position).getFamily_id())) {
                    holder.tv_family.setVisibility(View.VISIBLE);
                    // The text is the anchor_family string followed directly by the id, with no
                    // separator added here.
                    holder.tv_family.setText(mActivity.getString(R.string.anchor_family) + list.get(position).getFamily_id());
                } else {
                    holder.tv_family.setVisibility(View.GONE);
                }
            }
            ImageLoader.loadDefaultHallIconInActivity(mActivity, list.get(position).getIcon_middle(), holder.iv_icon);
            // The level becomes a string by appending "", which is the form getRankDrawable takes
            // here.
            holder.iv_level.setImageResource(GiftIcons.getRankDrawable((MainActivity) mActivity, list.get(position).getLevel() + ""));
            holder.tv_nick.setText(list.get(position).getNickname());
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures position at bind time; this check skips the call when
                    // the list has since shrunk to that position or below.
                    if (position <= list.size() - 1) {
                        ((MainActivity) mActivity).mainWatchLive(list.get(position));
                    }
                }
            });
            // The lock shows only when ext exists and live_type is 1. Otherwise it is INVISIBLE,
            // which keeps its space, unlike the GONE set in the ad branch.
            if (list.get(position).getExt() != null && list.get(position).getExt().getLive_type() == 1) {
                holder.iv_lock.setVisibility(View.VISIBLE);
            } else {
                holder.iv_lock.setVisibility(View.INVISIBLE);
            }
        }

        return contentView;
    }


    public static class ViewHolder {
        //头像
        ImageView iv_icon;
        //等级
        ImageView iv_level;
        //用户名
        TextView tv_nick;
        //加密
        ImageView iv_lock;
        //主播属于哪个家族
        TextView tv_family;
    }
}
