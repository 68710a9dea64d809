/*
 * List adapter that shows each OtherInfo in the activity's items list as a row with avatar, frame,
 * level, gender, signature, name and a follow toggle. Rows are recycled through a ViewHolder kept
 * in the view's tag, so every field set for one row must be set or cleared for every row. Follow
 * taps update the button and item at once and ask the activity to send the request, and taps on
 * the profile area go to the registered OnItemClickListener.
 */
package com.zennetro.kay.youchat.ui.concern.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.UserHeadView;

import java.util.List;

public class ConcernAdapter extends BaseAdapter {
    private OnItemClickListener listener;

    ConcernActivity activity;
    /**
     * Same list instance as ConcernActivity.items; getCount reads its live size.
     */
    List<OtherInfo> items;

    public ConcernAdapter(ConcernActivity activity, List<OtherInfo> items, String type) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder comes
        // from the tag.
        if (view == null){
            view = LayoutInflater.from(activity).inflate(R.layout.concern_list,null);
            holder = new ViewHolder();

            holder.genderView = (ImageView) view.findViewById(R.id.iv_concern_genger);
            holder.levelView = (ImageView) view.findViewById(R.id.iv_concern_level);
            holder.nameView = (TextView) view.findViewById(R.id.tv_concern_name);
            holder.signatureView = (TextView) view.findViewById(R.id.tv_concern_signature);
            holder.personalPageLayout = (LinearLayout) view.findViewById(R.id.ll_in_personal_page);
            holder.followLayout = (LinearLayout) view.findViewById(R.id.ll_follow);
            holder.followButton = (ImageView) view.findViewById(R.id.iv_concern);

            holder.headView = (UserHeadView) view.findViewById(R.id.rl_user_head);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        // friend 1 selects the button and 0 clears it; any other value leaves whatever state the
        // recycled row had.
        if (items.get(position).getFriend() == 1) {
            holder.followButton.setSelected(true);
        } else if (items.get(position).getFriend() == 0) {
            holder.followButton.setSelected(false);
        }

        ImageLoader.loadAnchorIcon(activity, items.get(position).getIcon_small(), holder.headView.getHeadView());

        //头像框
        if (!TextUtils.isEmpty(items.get(position).getSpring_frame())) {
            holder.headView.setUserName(items.get(position).getSpring_frame());
        }else {
            holder.headView.reset();
        }

        // A null level clears the icon the recycled row already showed.
        if (items.get(position).getLevel() != null){
            holder.levelView.setImageResource(GiftIcons.getRankDrawable(activity, items.get(position).getLevel()));
        } else {
            holder.levelView.setImageDrawable(null);
        }

        // "1" picks the male icon; any other value, including an empty string, shows the female
        // icon.
        if (items.get(position).getSex().equals("1")) {
            holder.genderView.setImageResource(R.drawable.male);
        } else {
            holder.genderView.setImageResource(R.drawable.female);
        }

        String causerie = items.get(position).getCauserie();
        // A null or empty signature shows a placeholder string, so a recycled row never keeps an
        // old one.
        if (causerie != null && !causerie.equals("")) {
            holder.signatureView.setText(causerie);
        } else {
            holder.signatureView.setText(R.string.tip_empty_signature);
        }
        holder.headView.setAuthIcon(items.get(position).getAuth());

        if (!TextUtils.isEmpty(items.get(position).getNickname())){
            holder.nameView.setText(items.get(position).getNickname());
        }else {
            holder.nameView.setText(R.string.nickname);
        }

        // Listeners are set only if the activity registered one, and are reassigned on every
        // getView so the captured position matches the row now shown.
        if (listener != null) {
            final ViewHolder finalHolder = holder;
            holder.followLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //判断该用户是否为自己, 如果是自己, 不能对该用户进行操作
                    if (activity.isSelf(items.get(position).getUid())) {
                        // Tapping one's own row shows a toast and forces the button off; no
                        // request is sent.
                        ToastUtils.showToast((Context) activity, activity.getString(R.string.tip_cannot_follow_yourself));
                        finalHolder.followButton.setSelected(false);
                        return;
                    }
                    if(finalHolder.followButton.isSelected()){  //已经是关注状态，点击取消关注
                        // The button and item change at once, before the server replies: a
                        // selected button sends "0", deselects and sets friend to 0.
                        activity.setFriendState(position, 0+"");
                        finalHolder.followButton.setSelected(false);
                        items.get(position).setFriend(0);
                    }
                    else{
                        activity.setFriendState(position, 1+"");
                        finalHolder.followButton.setSelected(true);
                        items.get(position).setFriend(1);
                    }
                }
            });

            // Profile taps pass the row position to the activity, which opens the profile screen.
            holder.personalPageLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }

        return view;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    static class ViewHolder{
        ImageView genderView;
        ImageView levelView;
        TextView nameView;
        TextView signatureView;
        LinearLayout personalPageLayout;
        LinearLayout followLayout;
        ImageView followButton;
        UserHeadView headView;
    }

}
