/*
 * Feeds a list view with one row per followed live room. bind supplies the host activity, the room
 * list and the viewer's user info. getView inflates or reuses a row and fills the avatar, cover,
 * name, hot-rank badge, family and location lines, viewer count and lock icon from the LiveRoom at
 * that position. Rows keep their child views in a ViewHolder stored as the view's tag. Clicking
 * the avatar opens a profile screen for the room's uid, and clicking the cover asks the host
 * MainActivity to enter the room.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.utils.LocationFormatter;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.widget.UserHeadView;

import java.util.List;

import javax.inject.Inject;

public class FollowFragmentAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<LiveRoom> list;
    private UserInfo userInfo;

    @Inject
    public FollowFragmentAdapter() {
    }

    /**
     * Must run before the adapter is attached, because getCount and getView read list, mActivity
     * and userInfo without null checks. The list is kept by reference, so later changes to it show
     * after notifyDataSetChanged.
     */
    public void bind(Activity activity, List<LiveRoom> list, UserInfo userInfo) {
        this.mActivity = activity;
        this.list = list;
        this.userInfo = userInfo;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are built straight from list, so no item object is exposed and callers of getItem
        // get null.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when rooms are added or removed.
        return i;
    }

    @Override
    public View getView(final int i, View v, ViewGroup viewGroup) {
        View view = null;
        // BaseAdapter reports type 0 for every position unless getItemViewType is overridden,
        // which this class does not do, so this branch runs for all rows.
        if (getItemViewType(i) == 0) {
            try {
                ViewHolder holder;
                // A null convertView, or one that is a RelativeLayout, gets a freshly inflated row
                // and a new holder. Any other recycled view is reused with the holder from its
                // tag.
                if (v == null || v instanceof RelativeLayout) {
                    holder = new ViewHolder();
                    view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.main_home_fragment_listview, null);
                    holder.iv_icon = (UserHeadView) view.findViewById(R.id.rl_user_head);
                    holder.iv_shortcut = (ImageView) view.findViewById(R.id.live_shortcut);
                    holder.tv_name = (TextView) view.findViewById(R.id.liveroom_name);
                    holder.tv_position = (TextView) view.findViewById(R.id.anchor_position);
                    holder.tv_hot_number = (TextView) view.findViewById(R.id.tv_hot_number);
                    holder.fl_hot_container = (FrameLayout) view.findViewById(R.id.fl_hot_number_container);
                    holder.watcher_count = (TextView) view.findViewById(R.id.watcher_count);
                    holder.iv_lock = (ImageView) view.findViewById(R.id.iv_lock);
                    holder.tv_family = (TextView) view.findViewById(R.id.tv_family);
                    holder.ll_location_parent = (LinearLayout) view.findViewById(R.id.ll_location_parent);
                    view.setTag(holder);
                } else {
                    view = v;
                    holder = (ViewHolder) v.getTag();
                }
                final LiveRoom liveRoom = list.get(i);

                ImageLoader.loadAnchorIconInActivity(mActivity, liveRoom.getIcon_small(), holder.iv_icon.getHeadView());//头像
                // A non-empty spring_frame is handed to the head view; otherwise reset clears
                // whatever an earlier room left on this reused row.
                if (!TextUtils.isEmpty(liveRoom.getSpring_frame())) {
                    holder.iv_icon.setUserName(liveRoom.getSpring_frame());
                } else {
                    holder.iv_icon.reset();
                }


                ImageLoader.loadDefaultHallIconInActivity(mActivity, liveRoom.getIcon(), holder.iv_shortcut);//直播间封面

                // The name is always overwritten, with an empty string when the nickname is
                // missing, so a reused row never keeps the last room's name.
                if (!TextUtils.isEmpty(list.get(i).getNickname())) {
                    holder.tv_name.setText(list.get(i).getNickname()); //直播间名称
                } else {
                    holder.tv_name.setText("");
                }

                // An empty rank or "0" hides the badge. Ranks "1" to "3" get their own backgrounds
                // and no number. Any other value is shown as text on the generic background, so
                // "7" shows "7" over hot_other.
                if (!TextUtils.isEmpty(liveRoom.getHot_rank()) && !"0".equals(liveRoom.getHot_rank())) {
                    if ("1".equals(liveRoom.getHot_rank())) {
                        holder.fl_hot_container.setVisibility(View.VISIBLE);
                        holder.tv_hot_number.setText("");
                        holder.fl_hot_container.setBackgroundResource(R.drawable.hot_first);
                    } else if ("2".equals(liveRoom.getHot_rank())) {
                        holder.fl_hot_container.setVisibility(View.VISIBLE);
                        holder.tv_hot_number.setText("");
                        holder.fl_hot_container.setBackgroundResource(R.drawable.hot_secend);
                    } else if ("3".equals(liveRoom.getHot_rank())) {
                        holder.fl_hot_container.setVisibility(View.VISIBLE);
                        holder.tv_hot_number.setText("");
                        holder.fl_hot_container.setBackgroundResource(R.drawable.hot_third);
                    } else {
                        holder.fl_hot_container.setVisibility(View.VISIBLE);
                        holder.tv_hot_number.setText(String.valueOf(liveRoom.getHot_rank()));
                        holder.fl_hot_container.setBackgroundResource(R.drawable.hot_other);
                    }
                } else {
                    holder.fl_hot_container.setVisibility(View.GONE);
                }

                // For a viewer whose status is "10", a family_id that is set and not "0" shows the
                // anchor_family text followed by the id, and the location group is shown along
                // with it. For other viewers only the location_show flag decides the location
                // group, and tv_family keeps whatever visibility the row last had.
                if ("10".equals(userInfo.getStatus())) {
                    if (!TextUtils.isEmpty(liveRoom.getFamily_id()) && !"0".equals(liveRoom.getFamily_id())) {
                        holder.tv_family.setVisibility(View.VISIBLE);
                        holder.tv_family.setText(mActivity.getString(R.string.anchor_family) + liveRoom.getFamily_id());
                        holder.ll_location_parent.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_family.setVisibility(View.GONE);
                        holder.ll_location_parent.setVisibility(View.GONE);
                    }
                } else {
                    holder.ll_location_parent.setVisibility(ThirdPlatformManager.getInstance().getResources().getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);
                }

                // The location text is always filled, but it is shown only when the platform's
                // location_show flag is true.
                holder.tv_position.setText(LocationFormatter.formatLocation(mActivity, list.get(i).getFrom()));
                holder.tv_position.setVisibility(ThirdPlatformManager.getInstance().getResources().getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);

                holder.watcher_count.setText(list.get(i).getOnline() + "");

                // Listeners are set again on every bind and capture this call's position and room,
                // so a reused row opens the room it now shows.
                holder.iv_icon.getHeadView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is checked again against the list size at click time,
                        // because the list may have shrunk since the row was bound.
                        if (i < list.size() && i >= 0) {
                            // 打开主播信息界面
                            android.content.Intent intent = new Intent(mActivity, OtherActivity.class);
                            // The newer profile screen replaces the default one when NetworkUtils
                            // reports it enabled. Either screen gets the room's uid under "uid".
                            if (NetworkUtils.isNewProfileEnabled()) {
                                intent = new Intent(mActivity, OtherActivityNew.class);
                            }
                            intent.putExtra("uid", liveRoom.getUid());
                            mActivity.startActivity(intent);
                        }
                    }
                });

                holder.iv_shortcut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires the bound activity to be a MainActivity. It runs at
                        // click time, outside getView's try block, so any other host activity
                        // would throw here.
                        if (i < list.size() && i >= 0) {
                            // 主播直播间
                            ((MainActivity) mActivity).mainWatchLive(liveRoom);
                        }
                    }
                });

                // live_type 1 shows the lock. Any other type, or a missing ext, uses INVISIBLE,
                // which keeps the icon's space in the layout.
                if (liveRoom.getExt() != null && liveRoom.getExt().getLive_type() == 1) {
                    //密码嘉宾
                    holder.iv_lock.setVisibility(View.VISIBLE);
                } else {
                    //非密码嘉宾
                    holder.iv_lock.setVisibility(View.INVISIBLE);
                }
                holder.iv_icon.setAuthIcon(liveRoom.getAuth());
            } catch (Exception e) {
                // A failure anywhere during binding is only printed. The row is still returned,
                // holding the fields set before the failure and older values from reuse in the
                // rest.
                e.printStackTrace();
            }
        }
        return view;
    }

    public static class ViewHolder {
        UserHeadView iv_icon;
        ImageView iv_shortcut;
        ImageView iv_lock;
        TextView tv_name;
        TextView tv_position;
        TextView tv_hot_number;
        FrameLayout fl_hot_container;
        TextView watcher_count;
        TextView tv_family;
        LinearLayout ll_location_parent;
    }
}
