/*
 * Supplies grid cells for a list of LiveRoom entries, each showing the room's icon, a rank image
 * from its level, the nickname and a lock marker. Cells are inflated once and reused through a
 * ViewHolder stored in the view's tag, and each getView call rebinds all four children and sets a
 * fresh click listener. Tapping the icon hands the room and this adapter's type to
 * MainActivity.mainWatchLive, so the Activity passed in must be a MainActivity.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.library.Logger;
import com.solriren.library.util.GiftIcons;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.main.LiveRoom;

import java.util.List;

public class ManageFragmentAdapter extends BaseAdapter{

    private Activity mActivity;
    /**
     * Held by reference, so changes the caller makes to the list appear on the next getCount or
     * getView.
     */
    private List<LiveRoom> mList;
    /**
     * Not read here except to pass to mainWatchLive when a room is tapped.
     */
    private int type;
    public ManageFragmentAdapter(Activity activity, List<LiveRoom> roomList, int type){
        super();
        this.mActivity = activity;
        this.mList = roomList;
        this.type = type;
    }

    @Override
    public int getCount() {
        Logger.logDebug("count: "+mList.size());
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers must read rooms from their own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its holder in the tag, set when it was first inflated.
        if(view!=null){
            holder = (ViewHolder) view.getTag();

        }else{
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mActivity.getApplicationContext());
            view = mInflater.inflate(R.layout.main_latest_grid_item,null);
            holder.iv_icon = (ImageView) view.findViewById(R.id.live_shortcut);
            holder.iv_level = (ImageView)view.findViewById(R.id.iv_level);
            holder.tv_nick = (TextView)view.findViewById(R.id.tv_nick);
            holder.iv_lock = (ImageView)view.findViewById(R.id.iv_lock);
            view.setTag(holder);
        }
        ImageLoader.loadDefaultHallIconInActivity(mActivity, mList.get(i).getIcon_middle(), holder.iv_icon);
        // The numeric level is turned into a String for the rank lookup; a level of 5 becomes "5".
        holder.iv_level.setImageResource(GiftIcons.getRankDrawable((MainActivity)mActivity,mList.get(i).getLevel()+""));
        holder.tv_nick.setText(mList.get(i).getNickname());
        // A new listener replaces the old one on every bind, so a recycled cell never opens the
        // room it showed earlier.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)mActivity).mainWatchLive(mList.get(i),type);
            }
        });

        // Only a live_type of 1 shows the lock; a missing ext or any other value hides it with
        // INVISIBLE, which keeps the icon's layout space.
        if (mList.get(i).getExt()!=null && mList.get(i).getExt().getLive_type()==1){
            holder.iv_lock.setVisibility(View.VISIBLE);
        }else {
            holder.iv_lock.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public static class ViewHolder{
        ImageView iv_icon;
        ImageView iv_level;
        TextView tv_nick;
        ImageView iv_lock;

    }
}
