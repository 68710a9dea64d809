/*
 * Supplies the rows of one of three lists on a moment's detail screen: supports (type 1), comments
 * (type 2) or bestows (type 3), chosen by setListType. Each row reuses a cached ViewHolder and
 * fills the avatar, name, time and either the comment text or the bestow view for that type. The
 * ViewHolder is also the click listener for the row's views and routes clicks by view id and list
 * type back to the activity, which must be a MomentsDetailActivity. Callers must set the type
 * before the list shows rows.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.BestowBean;
import com.zennetro.kay.youchat.bean.momoents.CommentBean;
import com.zennetro.kay.youchat.bean.momoents.SupportBean;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.utils.DateUtils;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.widget.UserHeadView;
import com.zennetro.kay.youchat.widget.moments.BestowTextView;
import com.zennetro.kay.youchat.widget.moments.CommentActionDialog;
import com.zennetro.kay.youchat.widget.moments.CommentTextView;

import java.util.List;

public class MomentsInteractionAdapter extends BaseAdapter {
    private BaseActivity activity;
    /**
     * Starts at 0, which makes getCount return 0 until setListType is called.
     */
    private int listType;
    private List<CommentBean> comments;
    private List<SupportBean> supports;
    private List<BestowBean> bestows;

    /**
     * The lists are stored as given, not copied, so later changes by the caller show up the next
     * time rows are read.
     */
    public MomentsInteractionAdapter(BaseActivity activity, List<CommentBean> comments,
                                     List<SupportBean> supports, List<BestowBean> bestows) {
        this.activity = activity;
        this.comments = comments;
        this.supports = supports;
        this.bestows = bestows;
    }

    /**
     * Only stores the type. The list is not redrawn here, so the caller has to refresh the adapter
     * afterwards.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public int getCount() {
        // For example, type 2 with 5 comments gives 5 rows, and any type other than 1 to 3 gives
        // none. The list for the chosen type must not be null.
        return listType == 1 ? supports.size() : listType == 2 ? comments.size() : listType == 3 ? bestows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from the lists by position, so getItem and getItemId are not used
        // to look them up.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its child views in the holder via the tag.
        // A recycled row reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.moment_comment_list_item, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_item);
            holder.headView = (UserHeadView) convertView.findViewById(R.id.rl_user_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.id_item_name);
            holder.contentView = (CommentTextView) convertView.findViewById(R.id.id_item_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.id_item_time);
            holder.authIcon = (ImageView) convertView.findViewById(R.id.iv_auth_icon);
            holder.bestowView = (BestowTextView) convertView.findViewById(R.id.id_item_content_bestow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled holder can serve a different row, so its position is reset on every bind
        // before the click handlers read it.
        holder.setPosition(position);
        if (listType == 1) {
            ImageLoader.loadAnchorIconInActivity(activity, supports.get(position).getIcon(), holder.headView.getHeadView());
            holder.nameView.setText(supports.get(position).getNickname());
            holder.contentView.setText(R.string.txt_moment_support_tip);
            // Appending "000" multiplies the dateline by 1000 as text before parsing, e.g.
            // 1700000000 becomes 1700000000000.
            holder.timeView.setText(DateUtils.formatTime(DateUtils.parseTimestamp(supports.get(position).getDateline() + "000")));
            // Both views get an explicit visibility because a recycled row may last have shown
            // another type.
            holder.bestowView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.headView.setOnClickListener(holder);
            holder.itemLayout.setOnClickListener(holder);
            holder.headView.setAuthIcon(Integer.valueOf(supports.get(position).getAuth()));
            // A non-empty spring_frame goes to the head view, and otherwise reset is called, so
            // every bind rewrites this part of the head view.
            if (!TextUtils.isEmpty(supports.get(position).getSpring_frame())) {
                holder.headView.setUserName(supports.get(position).getSpring_frame());
            } else {
                holder.headView.reset();
            }
        } else if (listType == 2) {
            ImageLoader.loadAnchorIconInActivity(activity, comments.get(position).getFrom_icon(), holder.headView.getHeadView());
            holder.nameView.setText(comments.get(position).getFrom_name());
            holder.nameView.setOnClickListener(holder);
            holder.timeView.setText(DateUtils.formatTime(DateUtils.parseTimestamp(comments.get(position).getDateline() + "000")));
            holder.bestowView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            // This cast, like the others on the activity, throws ClassCastException unless the
            // activity is a MomentsDetailActivity.
            holder.contentView.setComment(comments.get(position), ((MomentsDetailActivity) activity).getFeedUid());
            holder.contentView.setOnClickListener(holder);
            // New listeners are made on each bind and replace the ones from the row's previous
            // use. They capture this bind's position.
            holder.contentView.setOnItemClickListener(new CommentTextView.CommentClickListener() {
                @Override
                public void onClick(String user) {
                    ((MomentsDetailActivity) activity).openUserProfile(user);
                }
            });
            holder.contentView.setOnItemLongClickListener(new CommentTextView.CommentLongClickListener() {
                @Override
                public void onTextLongClick(String star, float x, float y) {
                    //弹出pop
                    boolean deleteAuth = ((MomentsDetailActivity) activity).getCurrentUser().getUid().equals(comments.get(position).getFrom_uid())
                            || ((MomentsDetailActivity) activity).getCurrentUser().getAuth() == 1
                            || ((MomentsDetailActivity) activity).getCurrentUser().getUid().equals(((MomentsDetailActivity) activity).getFeedUid());
                    // The dialog sits at half the screen width plus 80 px horizontally, e.g. 620
                    // on a 1080 px screen. Vertically it sits 80 dp above the touch point.
                    CommentActionDialog actionDialog = new CommentActionDialog(activity, position,
                            star, deleteAuth, ScreenUtils.getScreenWidth(activity) / 2 + 80, (int) (y - ScreenUtils.dpToPx(activity, 80)));
                    // Delete calls the activity's sendReply with this comment's cid and id as
                    // strings, plus the row position.
                    actionDialog.setOnDeleteListener(new CommentActionDialog.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            ((MomentsDetailActivity) activity).sendReply(comments.get(position).getCid() + ""
                                    , comments.get(position).getId() + "", position);
                        }
                    });
                    actionDialog.show();
                }
            });
            holder.headView.setOnClickListener(holder);
            holder.itemLayout.setOnClickListener(holder);
            holder.headView.setAuthIcon(Integer.valueOf(comments.get(position).getFrom_auth()));
            if (!TextUtils.isEmpty(comments.get(position).getSpring_frame())) {
                holder.headView.setUserName(comments.get(position).getSpring_frame());
            } else {
                holder.headView.reset();
            }
        } else if (listType == 3) {
            ImageLoader.loadAnchorIconInActivity(activity, bestows.get(position).getIcon(), holder.headView.getHeadView());
            holder.nameView.setText(bestows.get(position).getNickname());
            holder.nameView.setOnClickListener(holder);
            holder.timeView.setText(DateUtils.formatTime(DateUtils.parseTimestamp(bestows.get(position).getDateline() + "000")));
            // Bestow rows swap the comment text view for the bestow view, the reverse of the other
            // two types.
            holder.contentView.setVisibility(View.GONE);
            holder.bestowView.setVisibility(View.VISIBLE);
            holder.bestowView.setData(bestows.get(position).getNum(), ((MomentsDetailActivity) activity).getFeedUid());
            holder.bestowView.setOnClickListener(holder);
            holder.headView.setOnClickListener(holder);
            holder.itemLayout.setOnClickListener(holder);
            holder.headView.setAuthIcon(Integer.valueOf(bestows.get(position).getAuth()));
            if (!TextUtils.isEmpty(bestows.get(position).getSpring_frame())) {
                holder.headView.setUserName(bestows.get(position).getSpring_frame());
            } else {
                holder.headView.reset();
            }
        }
        return convertView;
    }

    /**
     * Holds a row's cached views and also acts as the click listener for them, so each click knows
     * its row through the stored position.
     */
    public class ViewHolder implements View.OnClickListener {
        public UserHeadView headView;
        public TextView nameView;
        public TextView timeView;
        public CommentTextView contentView;
        public BestowTextView bestowView;
        public ImageView authIcon;
        public int position;
        public LinearLayout itemLayout;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A click on the name or avatar opens the profile of that row's user. A click on the
            // row or its text starts a reply for comments and opens a profile for supports and
            // bestows.
            switch (v.getId()){
                case R.id.id_item_name:
                case R.id.rl_user_head:{
                    // The lists use different fields for the user: uid for supports and bestows,
                    // from_uid for comments.
                    if (listType == 1) {
                        ((MomentsDetailActivity) activity).openUserProfile(supports.get(position).getUid());
                    } else if (listType == 2) {
                        ((MomentsDetailActivity) activity).openUserProfile(comments.get(position).getFrom_uid());
                    } else if (listType == 3) {
                        ((MomentsDetailActivity) activity).openUserProfile(bestows.get(position).getUid());
                    }
                }break;
                case R.id.ll_comment_item:
                case R.id.id_item_content:{
                    // Only comment rows start a reply, passing the comment's cid and author so the
                    // reply can address them.
                    if (listType == 2) {
                        ((MomentsDetailActivity) activity).startReply(position,comments.get(position).getCid() + ""
                                , comments.get(position).getFrom_uid(), comments.get(position).getFrom_name());
                    }else if (listType == 1){
                        ((MomentsDetailActivity) activity).openUserProfile(supports.get(position).getUid());
                    }else if (listType == 3){
                        ((MomentsDetailActivity) activity).openUserProfile(bestows.get(position).getUid());
                    }
                }break;
            }
        }
    }
}
