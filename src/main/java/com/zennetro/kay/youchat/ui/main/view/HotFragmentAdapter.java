/*
 * Shows a list of live rooms as ListView rows, with one banner row in front when any NoticeInfo
 * rows are stored through the injected RealmManager. getCount, getItemId, getItemViewType and
 * getView each query the NoticeInfo rows again; when some exist, adapter position 0 is the banner
 * and position n reads list index n-1. bind must run before the rows are drawn, since getView
 * reads the activity, list and user info it stores. mRealmManager is set by member injection after
 * the empty constructor. The host forwards onResume and onPause so the banner built most recently
 * starts and stops auto-play.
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

import com.solriren.library.database.RealmManager;
import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.UrlBuilder;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.NoticeInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.utils.LocationFormatter;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.widget.UserHeadView;
import com.zennetro.kay.youchat.widget.viewpager.FlyBanner;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HotFragmentAdapter extends BaseAdapter {

    /**
     * Set by member injection, not by the constructor, and used by every count and view-type call,
     * so it must be set before the adapter is attached to a list.
     */
    @Inject
    RealmManager     mRealmManager;
    private Activity      mActivity;
    private List<LiveRoom> list;
    private UserInfo      userInfo;

    /**
     * Holds only the banner holder that getView built most recently; onResume and onPause act on
     * this one and on no earlier banner.
     */
    private PagerViewHolder pagerViewHolder = null;

    /**
     * Empty so the factory can create the adapter; everything else arrives through injection and
     * bind.
     */
    @Inject
    public HotFragmentAdapter() {

    }

    /**
     * Stores references only; the list is not copied, so later changes to the caller's list show
     * up in the next getCount and getView.
     */
    public void bind(Activity mActivity, List<LiveRoom> list, UserInfo userInfo) {
        this.mActivity = mActivity;
        this.list = list;
        this.userInfo = userInfo;
    }

    /**
     * Adds one row for the banner when notices exist: 5 rooms and 2 notices give 6 rows, 5 rooms
     * and no notices give 5, and no list gives 0.
     */
    @Override
    public int getCount() {
        if (this.list != null) {
            if (mRealmManager.findAll(NoticeInfo.class).size()>0){
                return list.size()+1;
            }
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Shifts ids by one when a banner is present, so position 3 gives id 4 with notices and id 3
     * without.
     */
    @Override
    public long getItemId(int position) {
        if (mRealmManager.findAll(NoticeInfo.class).size()>0){
            return position+1;
        }
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // The room-row binding runs inside one try block, so an exception while binding is printed
        // and the view is still returned.
        if (getItemViewType(position) == 0){
            try {
                // A null view or one that is a RelativeLayout is inflated again. Any other
                // recycled view is expected to carry the ViewHolder tag that is set below.
                if (view == null || view instanceof RelativeLayout) {
                    holder = new ViewHolder();
                    view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.main_home_fragment_listview, null);
                    holder.iv_shortcut = (ImageView) view.findViewById(R.id.live_shortcut);
                    holder.tv_name = (TextView) view.findViewById(R.id.liveroom_name);
                    holder.tv_position = (TextView) view.findViewById(R.id.anchor_position);
                    holder.tv_hot_number = (TextView) view.findViewById(R.id.tv_hot_number);
                    holder.fl_hot_container = (FrameLayout) view.findViewById(R.id.fl_hot_number_container);
                    holder.watcher_count = (TextView) view.findViewById(R.id.watcher_count);
                    holder.iv_lock = (ImageView) view.findViewById(R.id.iv_lock);
                    holder.user_head_view  = (UserHeadView) view.findViewById(R.id.rl_user_head);
                    holder.tv_family = (TextView) view.findViewById(R.id.tv_family);
                    holder.ll_location_parent = (LinearLayout) view.findViewById(R.id.ll_location_parent);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                // Removes the banner offset, so adapter position 1 becomes list index 0 when
                // notices exist.
                if (mRealmManager.findAll(NoticeInfo.class).size()>0){
                    --position;
                }

                // The click listeners capture this index and check it against the list's current
                // size before acting.
                final int index = position;

                final LiveRoom liveRoom = list.get(position);
                ImageLoader.loadAnchorIconInActivity(mActivity,liveRoom.getIcon_small(),holder.user_head_view.getHeadView());
                ImageLoader.loadDefaultHallIconInActivity(mActivity,liveRoom.getIcon(),holder.iv_shortcut);

                // The reset branch clears anything left on the head view by the row this view
                // showed before.
                if (!TextUtils.isEmpty(liveRoom.getSpring_frame())) {
                    holder.user_head_view.setUserName(liveRoom.getSpring_frame());
                } else {
                    holder.user_head_view.reset();
                }

                // Writing an empty name keeps a recycled row from showing the previous room's
                // nickname.
                if (!TextUtils.isEmpty(list.get(position).getNickname())) {

                    holder.tv_name.setText(list.get(position).getNickname());
                } else {
                    holder.tv_name.setText("");
                }

                // The hot rank is compared as a string. Empty or "0" hides the badge, "1" to "3"
                // use their own backgrounds with no text, and any other value such as "7" shows
                // the text "7" on the generic background.
                if (TextUtils.isEmpty(liveRoom.getHot_rank()) || "0".equals(liveRoom.getHot_rank())) {
                    holder.fl_hot_container.setVisibility(View.GONE);
                } else if ("1".equals(liveRoom.getHot_rank())){
                    holder.fl_hot_container.setVisibility(View.VISIBLE);
                    holder.tv_hot_number.setText("");
                    holder.fl_hot_container.setBackgroundResource(R.drawable.hot_first);
                }else if ("2".equals(liveRoom.getHot_rank())){
                    holder.fl_hot_container.setVisibility(View.VISIBLE);
                    holder.tv_hot_number.setText("");
                    holder.fl_hot_container.setBackgroundResource(R.drawable.hot_secend);
                }else if ("3".equals(liveRoom.getHot_rank())){
                    holder.fl_hot_container.setVisibility(View.VISIBLE);
                    holder.tv_hot_number.setText("");
                    holder.fl_hot_container.setBackgroundResource(R.drawable.hot_third);
                } else {
                    holder.fl_hot_container.setVisibility(View.VISIBLE);
                    holder.tv_hot_number.setText(String.valueOf(liveRoom.getHot_rank()));
                    holder.fl_hot_container.setBackgroundResource(R.drawable.hot_other);
                }

                // When the viewer's status is "10", a non-empty family id other than "0" shows the
                // anchor_family label and the location row together. Other viewers get the
                // location row according to the location_show resource flag.
                if ("10".equals(userInfo.getStatus())) {
                    if (!TextUtils.isEmpty(liveRoom.getFamily_id())&&!"0".equals(liveRoom.getFamily_id())){
                        holder.tv_family.setVisibility(View.VISIBLE);
                        holder.tv_family.setText(mActivity.getString(R.string.anchor_family)+liveRoom.getFamily_id());
                        holder.ll_location_parent.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_family.setVisibility(View.GONE);
                        holder.ll_location_parent.setVisibility(View.GONE);

                    }
                } else {
                    holder.ll_location_parent.setVisibility(ThirdPlatformManager.getInstance().getResources().getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);
                }
                // The position text is always filled, but its own visibility follows location_show
                // separately from its parent row.
                holder.tv_position.setText(LocationFormatter.format(mActivity, list.get(position).getFrom()));
                holder.tv_position.setVisibility(ThirdPlatformManager.getInstance().getResources().getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);
                // Concatenating with "" passes a string to setText; the int overload would treat
                // the count as a string resource id.
                holder.watcher_count.setText("" + list.get(position).getOnline());
                // Opens the anchor's profile, passing the room's uid.
                holder.user_head_view.getHeadView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (index < list.size() && index >= 0) {
                            // OtherActivityNew replaces OtherActivity when
                            // NetworkUtils.isNewProfileEnabled() is true. Both receive the room's uid as
                            // "uid".
                            Intent intent = new Intent(mActivity,OtherActivity.class);
                            if(NetworkUtils.isNewProfileEnabled()){
                                intent = new Intent(mActivity,OtherActivityNew.class);
                            }
                            intent.putExtra("uid", liveRoom.getUid());
                            mActivity.startActivity(intent);
                        }
                    }
                });
                // Hands the tapped room to the host, which is cast to MainActivity, so this
                // listener works only when the adapter is bound to that activity.
                holder.iv_shortcut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (index < list.size() && index >= 0) {
                            ((MainActivity) mActivity).mainWatchLive(liveRoom);
                        }
                    }
                });
                // A null ext counts as not locked. INVISIBLE keeps the lock's space in the row,
                // where GONE would remove it.
                if (liveRoom.getExt() != null && 1 == liveRoom.getExt().getLive_type()) {
                    //私密频道
                    holder.iv_lock.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_lock.setVisibility(View.INVISIBLE);
                }
                holder.user_head_view.setAuthIcon(liveRoom.getAuth());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (getItemViewType(position) == 1 ){
            pagerViewHolder = new PagerViewHolder();
            view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.main_home_fragment_viewpager, null);
            pagerViewHolder.notice_viewpager = (FlyBanner)view.findViewById(R.id.notice_viewpager);
            //对指定View进行样式的调整
            RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) pagerViewHolder.notice_viewpager.getLayoutParams(); //取控件当前的布局参数
            // The banner is the full screen width and 0.4 of it tall, so a 1080 px wide screen
            // gives a 432 px high banner.
            linearParams.width = ScreenUtils.getScreenWidth(ThirdPlatformManager.getInstance().getContext());
            linearParams.height = (int) (ScreenUtils.getScreenWidth(ThirdPlatformManager.getInstance().getContext())*0.4);
            pagerViewHolder.notice_viewpager.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
            //广告数据
            List<String> imgs = new ArrayList<>();
            // Collects each notice's image in query order. The click handler indexes the same
            // query, so banner page i opens notice i.
            for (int i = 0;i<mRealmManager.findAll(NoticeInfo.class).size();i++){
                imgs.add(mRealmManager.findAll(NoticeInfo.class).get(i).getImg());
            }
            pagerViewHolder.notice_viewpager.setImagesUrl(imgs);
            pagerViewHolder.notice_viewpager.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String noticeUrl = mRealmManager.findAll(NoticeInfo.class).get(position).getUrl();
                    // Builds the notice link from the first stored user's uid, the app_skin string
                    // and the live token of the first stored Session, then opens it in a web view.
                    Navigator.openWebView(mActivity, UrlBuilder.buildUrl(noticeUrl,mRealmManager.findFirst(UserInfo.class).getUid(), ThirdPlatformManager.getInstance().getString(R.string.app_skin),mRealmManager.findFirst(Session.class).getLiveToken()));
                }
            });
        }
        return view;
    }

    /**
     * Returns type 1 (banner) only for position 0 while notices exist; every other position is a
     * room row of type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (mRealmManager.findAll(NoticeInfo.class).size()>0 && position <= 0){
            return 1;
        }
        return 0;
    }

    /**
     * Does nothing until a banner has been built; after that it restarts auto-play on the latest
     * one.
     */
    public void onResume(){
        if (pagerViewHolder!=null&&pagerViewHolder.notice_viewpager!=null){
            pagerViewHolder.notice_viewpager.startAutoPlay();
        }
    }

    public void onPause(){
        if(pagerViewHolder!=null&&pagerViewHolder.notice_viewpager!=null){
            pagerViewHolder.notice_viewpager.stopAutoPlay();
        }
    }

    public static class PagerViewHolder{
        FlyBanner notice_viewpager;
    }

    /**
     * Caches the child views found once per inflation, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        ImageView iv_shortcut;
        TextView tv_name;
        TextView tv_position;
        TextView watcher_count;
        ImageView iv_lock;
        TextView tv_hot_number;
        FrameLayout fl_hot_container;
        TextView tv_family;
        LinearLayout ll_location_parent;
        UserHeadView user_head_view;
    }
}
