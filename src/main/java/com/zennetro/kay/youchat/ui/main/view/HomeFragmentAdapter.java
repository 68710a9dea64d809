/*
 * Feeds a RecyclerView one combined list from a GroupNewsBean: live rooms first, then group
 * moments. A position below the live count is a room; any other position minus that count indexes
 * the moments. getItemViewType and onCreateViewHolder choose a LiveHolder or an MViewHolder from
 * that split, and onBindViewHolder fills the holder and wires its clicks. Room taps open a profile
 * activity or call MainActivity.mainWatchLive. Moment taps, double taps and comment actions go to
 * the DynamicFragmentItem together with the moment's index in the group list.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solriren.library.Logger;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.RewardMemberBean;
import com.zennetro.kay.youchat.bean.momoents.SupportBean;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.moments.view.MomentsViewHolder;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.utils.DateUtils;
import com.zennetro.kay.youchat.utils.LocationFormatter;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.widget.UserHeadView;
import com.zennetro.kay.youchat.widget.moments.CommentActionDialog;
import com.zennetro.kay.youchat.widget.moments.CommentListView;
import com.zennetro.kay.youchat.widget.moments.ExpandTextView;
import com.zennetro.kay.youchat.widget.moments.PraiseListView;
import com.zennetro.kay.youchat.widget.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ActivityScope
public class HomeFragmentAdapter extends BaseRecyclerAdapter {
    /**
     * Host activity, used for inflating, image loading, strings and starting profile screens; it
     * is cast to MainActivity when a room cover is tapped.
     */
    private Activity mActivity;
    /**
     * Signed-in user: its status decides the family and location row of rooms, and its uid and
     * auth decide whether a comment may be deleted.
     */
    private UserInfo info;

    /**
     * Receives every moment action (detail, like, comment, reward, profile, preview) together with
     * the moment's group index.
     */
    private DynamicFragmentItem mFragment;
    /**
     * Only these two view types exist, and live rooms take every position before the moments.
     */
    private static final int TYPE_LIVE = 0;
    private static final int TYPE_MOMENT = 1;
    /**
     * Holds both lists; the adapter reads it afresh on each count, bind and click instead of
     * caching sizes.
     */
    private GroupNewsBean mData;
    /**
     * Holder of the most recent moment bind. Each moment bind overwrites it, and listeners receive
     * the holder object itself at bind time.
     */
    private MViewHolder mHolder;

    public HomeFragmentAdapter(Activity activity, DynamicFragmentItem fragmentItem, GroupNewsBean data, UserInfo
            info)
    {
        mActivity = activity;
        mData = data;
        mFragment = fragmentItem;
        this.info = info;
    }

    @Override
    public int getItemCount()
    {
        // The row count is rooms plus moments, and a missing list counts as zero; for example, 3
        // rooms and 5 moments give 8 rows.
        return mData != null ?
                (mData.getGroup() != null ? mData.getGroup().size() : 0) +
                        (mData.getLive() != null ? mData.getLive().size() : 0)
                : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        // Room rows are inflated with no parent, so the XML layout params of the root are not
        // applied. Moment rows are inflated against parent without attaching, because RecyclerView
        // attaches holders itself.
        if (viewType == TYPE_LIVE)
        {
            View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout
                    .main_home_fragment_listview, null);
            holder = new LiveHolder(view);
        } else
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
            // Any other view type would leave holder null, but getItemViewType only returns the
            // two known types.
            if (viewType == TYPE_MOMENT)
            {
                holder = new MViewHolder(view, viewType);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final int position2;
        // Number of live rows; subtracting it turns an adapter position into a moment index.
        int realSize = mData.getLive() != null ? mData.getLive().size() : 0;
        if (getItemViewType(position) == TYPE_LIVE)//如果是直播间
        {
            LiveHolder liveHolder = (LiveHolder) holder;
            if (mData == null || mData.getLive() == null)
            {
                return;
            }

            final List<LiveRoom> liveRooms = mData.getLive();
            // Captured for the click listeners, which run later against the same liveRooms list
            // object.
            final int liveRoomPosition = position;

            LiveRoom hotRoom = liveRooms.get(position);
            String rank = hotRoom.getHot_rank();
            // An empty rank or "0" hides the badge. Ranks 1 to 3 get their own background image,
            // and any other rank is printed as text.
            if (TextUtils.isEmpty(rank) || "0".equals(rank))
            {
                liveHolder.fl_hot_container.setVisibility(View.GONE);
            } else
            {
                if ("1".equals(rank))
                {
                    liveHolder.fl_hot_container.setVisibility(View.VISIBLE);
                    // The text is cleared for the top three because the background carries the
                    // rank. Every branch sets both text and visibility, so a recycled holder keeps
                    // nothing from its previous room.
                    liveHolder.tv_hot_number.setText("");
                    liveHolder.fl_hot_container.setBackgroundResource(R.drawable.hot_first);
                } else if ("2".equals(rank))
                {
                    liveHolder.fl_hot_container.setVisibility(View.VISIBLE);
                    liveHolder.tv_hot_number.setText("");
                    liveHolder.fl_hot_container.setBackgroundResource(R.drawable.hot_secend);
                } else if ("3".equals(rank))
                {
                    liveHolder.fl_hot_container.setVisibility(View.VISIBLE);
                    liveHolder.tv_hot_number.setText("");
                    liveHolder.fl_hot_container.setBackgroundResource(R.drawable.hot_third);
                } else
                {
                    liveHolder.fl_hot_container.setVisibility(View.VISIBLE);
                    // A rank above 3, for example "7", shows that string on the shared hot_other
                    // background.
                    liveHolder.tv_hot_number.setText(String.valueOf(rank));
                    liveHolder.fl_hot_container.setBackgroundResource(R.drawable.hot_other);
                }
            }

            //直播头像
            ImageLoader.loadAnchorIconInActivity(mActivity, liveRooms.get(position).getIcon_small(), liveHolder
                    .userHeadView.getHeadView());
            //直播间端封面图
            ImageLoader.loadDefaultHallIconInActivity(mActivity, liveRooms.get(position).getIcon(), liveHolder
                    .iv_shortcut);

            // Both branches act on userHeadView, so a recycled head view always receives a call
            // for this room.
            if (!TextUtils.isEmpty(liveRooms.get(position).getSpring_frame()))
            {
                liveHolder.userHeadView.setUserName(liveRooms.get(position).getSpring_frame());
            } else
            {
                liveHolder.userHeadView.reset();
            }

            if (!TextUtils.isEmpty(liveRooms.get(position).getNickname()))
                liveHolder.tv_name.setText(liveRooms.get(position).getNickname());
            else
                liveHolder.tv_name.setText("");
            // Visibility comes from the platform's location_show boolean resource; the text is set
            // either way.
            liveHolder.tv_position.setText(LocationFormatter.format(mActivity, liveRooms.get(position).getFrom()));
            liveHolder.tv_position.setVisibility(ThirdPlatformManager.getInstance().getResources().getBoolean(R
                    .bool.location_show) ? View.VISIBLE : View.GONE);
            liveHolder.watcher_count.setText(String.valueOf(liveRooms.get(position).getOnline()));

            liveHolder.rl_item_bar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Built on each tap, so the choice between the two profile activities follows
                    // the current flag rather than the one at bind time.
                    Intent i = new Intent(mActivity, OtherActivity.class);
                    // NetworkUtils.isNewProfileEnabled chooses between the two profile activities. The
                    // uid extra is the same for both.
                    if (NetworkUtils.isNewProfileEnabled())
                        i = new Intent(mActivity, OtherActivityNew.class);
                    i.putExtra("uid", liveRooms.get(liveRoomPosition).getUid());
                    mActivity.startActivity(i);
                }
            });

            // Requires mActivity to be a MainActivity. The bounds check skips the call if the
            // captured index no longer fits the list.
            liveHolder.iv_shortcut.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //跳转到房间
                    if (liveRoomPosition <= liveRooms.size() - 1)
                    {
                        ((MainActivity) mActivity).mainWatchLive(liveRooms.get(liveRoomPosition));
                    }

                }
            });

            //设置加密和公开
            if (liveRooms.get(liveRoomPosition).getExt() != null && liveRooms.get(liveRoomPosition).getExt()
                    .getLive_type() == 1)
            {
                // A live_type of 1 marks a locked room. Other rooms use INVISIBLE rather than
                // GONE, so the icon keeps its space in the row.
                liveHolder.iv_lock.setVisibility(View.VISIBLE);
            } else
            {
                liveHolder.iv_lock.setVisibility(View.INVISIBLE);
            }

            liveHolder.userHeadView.setAuthIcon(hotRoom.getAuth());

            // A viewer whose status is "10" sees the family row only for rooms with a family.
            // Other viewers get the location row according to location_show.
            if ("10".equals(info.getStatus()))
            {
                // A family id that is empty or "0" counts as no family; otherwise the row shows
                // the anchor_family string followed by the id.
                if (!TextUtils.isEmpty(liveRooms.get(position).getFamily_id()) && !"0".equals(liveRooms.get
                        (position).getFamily_id()))
                {
                    liveHolder.tv_family.setVisibility(View.VISIBLE);
                    liveHolder.tv_family.setText(mActivity.getString(R.string.anchor_family) + liveRooms.get(position)
                            .getFamily_id());

                    liveHolder.ll_location_parent.setVisibility(View.VISIBLE);
                } else
                {
                    liveHolder.tv_family.setVisibility(View.GONE);
                    liveHolder.ll_location_parent.setVisibility(View.GONE);
                }
            } else
            {
                liveHolder.ll_location_parent.setVisibility(ThirdPlatformManager.getInstance().getResources()
                        .getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);
            }

        } else
        {
            // Example: with 3 rooms, adapter position 4 becomes moment index 1.
            position2 = position - realSize;
            mHolder = (MViewHolder) holder;
            // setPosition receives the moment index; MViewHolder.onClick later indexes the group
            // list with its inherited position field.
            mHolder.setPosition(position2);
            if (mData == null || mData.getGroup() == null)
            {
                return;
            }
            // Only moment holders are filled; position2 is compared against the group size before
            // any get.
            if (mHolder.viewType == TYPE_MOMENT && position2 <= mData.getGroup().size())
            {
                // The first moment has no divider above it, and every later one shows it.
                if (position2 == 0)
                {
                    mHolder.id_line_momment.setVisibility(View.GONE);
                } else
                {
                    mHolder.id_line_momment.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadAnchorIconInActivity(mActivity, mData.getGroup().get(position2).getIcon(),
                        mHolder.user_head_view.getHeadView());
                if (!TextUtils.isEmpty(mData.getGroup().get(position2).getSpring_frame()))
                {
                    mHolder.user_head_view.setUserName(mData.getGroup().get(position2).getSpring_frame());
                }else{
                    mHolder.user_head_view.reset();
                }
                mHolder.nameTv.setText(mData.getGroup().get(position2).getNickname());

                if (!TextUtils.isEmpty(mData.getGroup().get(position2).getMsg()))
                {
                    mHolder.contentTv.setVisibility(View.VISIBLE);
                    mHolder.contentTv.setText(mData.getGroup().get(position2).getMsg());
                    // The expand button opens the detail without jumping to the comments (false),
                    // the same as tapping the card body.
                    mHolder.contentTv.setOnClickListener(new ExpandTextView.OnClickBtnListener()
                    {
                        @Override
                        public void onClickBtn()
                        {
                            mFragment.showMomentDetail(mData.getGroup().get(position2), position2, false);
                        }
                    });
                } else
                {
                    mHolder.contentTv.setVisibility(View.GONE);
                }
                // Appending "000" turns a dateline in seconds into milliseconds, for example
                // "1500000000" becomes "1500000000000".
                mHolder.timeTv.setText(DateUtils.formatDate(DateUtils.toDate(mData.getGroup().get(position2)
                        .getDateline() + "000")));

                //图片显示
                if (!TextUtils.isEmpty(mData.getGroup().get(position2).getImg()))
                {
                    // The same url is loaded twice. loadImg sizes the frame and sets the visible
                    // image, while sd_img_temp gets the drawable that a single tap in doubleClick
                    // previews.
                    mHolder.sd_img_content.setVisibility(View.VISIBLE);
                    loadImg(mData.getGroup().get(position2).getImg(), mHolder.fl_iv_content, mHolder.sd_img_content);

                    ImageLoader.loadDefaultHallIconInActivity(mActivity, mData.getGroup().get(position2).getImg(),
                            mHolder
                            .sd_img_temp);
                } else
                {
                    mHolder.sd_img_content.setVisibility(View.GONE);
                    // Clearing the tag makes any loadImg result still in flight for this frame
                    // fail its url check and be dropped.
                    mHolder.fl_iv_content.setTag(null);
                }
                // Rewired on every bind, so the new listener's captured index and click history
                // belong to this row.
                doubleClick(mHolder.sd_img_content, mHolder.sd_img_temp, position2);

                //刷新评论数
                if (Integer.valueOf(mData.getGroup().get(position2).getComment_num()) <=
                        0)
                {
                    // A count at or below zero is shown as "0"; the reward count below follows the
                    // same rule.
                    mHolder.tv_msg_num.setText("0");
                } else
                {
                    mHolder.tv_msg_num.setText("" + mData.getGroup().get(position2).getComment_num());
                }
                //刷新点赞数
                if (Integer.valueOf(mData.getGroup().get(position2).getSupport_num()) <=
                        0)
                {
                    mHolder.tv_zan_num.setText("0");
                } else
                {
                    mHolder.tv_zan_num.setText("" + mData.getGroup().get(position2).getSupport_num());
                }
                //刷新打赏数
                mHolder.item_bestow.setOnClickListener(mHolder);
                if (Integer.valueOf(mData.getGroup().get(position2).getReward_log_num()) <=
                        0)
                {
                    mHolder.tv_bestow_num.setText("0");
                } else
                {
                    mHolder.tv_bestow_num.setText("" + mData.getGroup().get(position2).getReward_log_num());
                }
                //显示评论列表
                mHolder.commentList.setComments(mData.getGroup().get(position2).getComment(), mData.getGroup()
                        .get(position2)
                        .getUid());
                // Final copy of the moment index, captured by the comment and reward listeners
                // below.
                final int groupPosition = position2;

                mHolder.commentList.setOnClickSpanListener(new CommentListView.OnSpanClickListener()
                {
                    @Override
                    public void onSpanClick(String to, String toUidFromSpanClick)
                    {
                        // Name spans in the comment list pass "1" as the last argument, while the
                        // item_sns button passes "0".
                        mFragment.onClickComment(to, toUidFromSpanClick, mData.getGroup().get(groupPosition).getCid()
                                , groupPosition, "1");
                    }
                });
                mHolder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener()
                {
                    @Override
                    public void onItemLongClick(int i, String from, float x, float y)
                    {
                        // Deletion is offered to the comment's author, to a user whose auth is 1,
                        // or to the moment's owner.
                        boolean canDelete = info.getUid().equals(mData.getGroup().get(groupPosition).getComment()
                                .get(i)
                                .getFrom_uid()) || (info.getAuth() == 1) || info.getUid().equals(mData.getGroup().get
                                (groupPosition).getUid());

                        // The dialog x position is half the screen width plus 80 (540 + 80 = 620
                        // on a 1080-wide screen). The y position is the touch y minus 80dp
                        // converted to pixels.
                        CommentActionDialog dialog = new CommentActionDialog(mActivity, i, from, canDelete, ScreenUtils
                                .getScreenWidth(mActivity) / 2 + 80, (int) (y - ScreenUtils.dp2px(mActivity, 80)));
                        dialog.setOnDeleteListener(new CommentActionDialog.OnDeleteListener()
                        {
                            @Override
                            public void onDelete()
                            {
                                // The cid and id of the long-pressed comment i are sent as
                                // strings, together with both indices, so the fragment can remove
                                // that entry.
                                mFragment.deleteComment("" + mData.getGroup().get(groupPosition).getComment().get(i)
                                        .getCid(), "" + mData.getGroup().get(groupPosition).getComment().get(i)
                                        .getId(), i, groupPosition);
                            }
                        });
                        dialog.show();
                    }
                });

                // 横线
                if (Integer.valueOf(mData.getGroup().get(position2).getComment().size()) > 0)
                {
                    // The comment list and its line are shown or hidden together; getComment()
                    // must be non-null at this point.
                    mHolder.commentList.setVisibility(View.VISIBLE);
                    mHolder.line_zan.setVisibility(View.VISIBLE);
                } else
                {
                    mHolder.commentList.setVisibility(View.GONE);
                    mHolder.line_zan.setVisibility(View.GONE);
                }

                //显示打赏列表
                if (mData.getGroup().get(position2).getReward_member() != null && mData.getGroup().get(position2)
                        .getReward_member().size() > 0)
                {
                    // The reward block is shown only when reward_member is non-null and non-empty.
                    mHolder.line_bestow.setVisibility(View.VISIBLE);
                    mHolder.ll_bestow.setVisibility(View.VISIBLE);
                    // The names come from getBestowNickList in member order, and the count string
                    // is the size of the member list.
                    mHolder.tv_bestow_nick.setPraiseData(getBestowNickList(mData.getGroup().get(position2)
                                    .getReward_member()), "" +
                            mData.getGroup()
                                    .get(position2).getReward_member().size()
                    );
                    mHolder.tv_bestow_nick.setOnItemClickListener(new PraiseListView.OnItemClickListener()
                    {
                        @Override
                        public void onClick(int i)
                        {
                            // i is the index of the tapped name within reward_member, so it opens
                            // that member's profile.
                            mFragment.gotoOtherInfo(mData.getGroup().get(groupPosition).getReward_member().get(i)
                                    .getUid());
                        }
                    });
                } else
                {
                    mHolder.line_bestow.setVisibility(View.GONE);
                    mHolder.ll_bestow.setVisibility(View.GONE);
                }

                // is_reward is turned into a string before the comparison, so the button is
                // selected exactly when that value reads "1"; is_support below works the same way.
                if ("1".equals("" + mData.getGroup().get(position2).getIs_reward()))
                {
                    mHolder.bestowBtn.setSelected(true);
                } else
                {
                    mHolder.bestowBtn.setSelected(false);
                }

                if ("1".equals("" + mData.getGroup().get(position2).getIs_support()))
                {
                    mHolder.zanBtn.setSelected(true);
                } else
                {
                    mHolder.zanBtn.setSelected(false);
                }
                mHolder.item_zan.setOnClickListener(mHolder);
                mHolder.item_sns.setOnClickListener(mHolder);

                if (Integer.valueOf(mData.getGroup().get(position2).getComment().size()) > 3)
                {
                    // More than three comments shows a "look all" link whose text is txt_look_all
                    // + comment_num + tip_look_all_comment, so the shown number is comment_num
                    // rather than the list size.
                    mHolder.tv_loadAll.setVisibility(View.VISIBLE);
                    mHolder.tv_loadAll.setText(mActivity.getString(R.string.txt_look_all) + mData.getGroup()
                            .get(position2).getComment_num() + mActivity.getString(R.string.tip_look_all_comment));
                } else
                {
                    mHolder.tv_loadAll.setVisibility(View.GONE);
                }
                // Wired even while hidden; a tap opens the detail with its last argument set to
                // true.
                mHolder.tv_loadAll.setOnClickListener(mHolder);

                //V认证显示
                mHolder.user_head_view.setAuthIcon(Integer.valueOf(mData.getGroup().get(position2).getAuth()));

                mHolder.locationTv.setText(LocationFormatter.format(mActivity, mData.getGroup().get(position2)
                        .getFrom()));
                mHolder.locationTv.setVisibility(ThirdPlatformManager.getInstance().getResources().getBoolean(R
                        .bool.location_show) ? View.VISIBLE : View.GONE);

                // The holder itself handles these clicks and routes them by view id in onClick.
                mHolder.ll_info.setOnClickListener(mHolder);
                mHolder.user_head_view.setOnClickListener(mHolder);
                mHolder.ll_parent.setOnClickListener(mHolder);

                //获取当前年份显示
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                // The year label appears only where the year drops from the previous moment, which
                // marks a year boundary in a list ordered from newer to older.
                int y = DateUtils.getYear(DateUtils.toDate(mData.getGroup().get(position2).getDateline() + "000"));
                // A placeholder of 1 can never exceed a real year, so the first moment never gets
                // a label.
                int ly = 1; // 设置小于y ，不显示标签
                if (position2 > 0)
                {
                    ly = DateUtils.getYear(DateUtils.toDate(mData.getGroup().get(position2 - 1).getDateline() +
                            "000"));
                }
                // Example: the previous moment in 2018 and this one in 2017 give ly > y, so the
                // label reads "2017" followed by the pickerview_year string. Equal years hide it.
                if (ly > 0 && y > 0 && ly != y && ly > y)
                {
                    mHolder.tv_year.setVisibility(View.VISIBLE);
                    mHolder.tv_year.setText(y + mActivity.getString(R.string.pickerview_year));
                } else
                {
                    mHolder.tv_year.setVisibility(View.GONE);
                }
                mHolder.ll_bottom.setOnClickListener(mHolder);
            }
        }
    }

    /**
     * 得到点赞TagList
     *
     */
    private List<String> getSupportNickList(List<SupportBean> data)
    {
        // Nicknames are collected in list order; data must be non-null.
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++)
        {
            tagList.add(data.get(i).getNickname());
        }
        return tagList;
    }

    /**
     * Collects reward member nicknames in list order for the PraiseListView; data must be
     * non-null.
     */
    private List<String> getBestowNickList(List<RewardMemberBean> data)
    {
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++)
        {
            tagList.add(data.get(i).getNickname());
        }
        return tagList;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Positions below the live count are rooms. With no live list, every position is a moment.
        return mData.getLive() != null && position < mData.getLive().size() ? TYPE_LIVE : TYPE_MOMENT;
    }

    // 300ms内两次点击视为双击（点赞），否则延迟后按单击处理（预览图片）
    private void doubleClick(final View v, final ImageView img, final int position)
    {
        // Click history for this listener: mHits[0] holds the previous click and mHits[1] the
        // latest, both in uptimeMillis.
        final long[] mHits = new long[2];
        v.setOnClickListener(new View.OnClickListener()
        {
            // Set by a double tap so that the pending single-tap timer from its first tap does
            // nothing.
            boolean isDoubleClick = false;

            @Override
            public void onClick(View v)
            {
                // Shifting left and then writing the last slot keeps only the two latest click
                // times.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // Example: clicks at 1000 and 1200 ms leave mHits[0] = 1000, which is at least
                // 1200 - 300 = 900, so this is a double tap and the moment is liked.
                if (mHits[0] >= (SystemClock.uptimeMillis() - 300))
                {
                    mFragment.onClickZan(mData.getGroup().get(position).getCid(), position);
                    isDoubleClick = true;
                    Logger.logDebug("双击事件");
                } else
                {
                    // A single tap waits 301 ms, just past the double-tap window, before acting,
                    // so a second tap can still claim the gesture.
                    Observable.timer(301, TimeUnit.MILLISECONDS).observeOn
                            (AndroidSchedulers.mainThread()).subscribe(new Action1<Long>()
                    {
                        @Override
                        public void call(Long aLong)
                        {
                            if (!isDoubleClick)
                            {
                                Logger.logDebug("单击事件");
                                // img must hold a BitmapDrawable; a null drawable, meaning the
                                // image has not loaded yet, shows no preview.
                                BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
                                if (drawable != null)
                                {
                                    mFragment.showPreviewPagerDialog(drawable.getBitmap());
                                }
                            }
                            // Reset after each timer fires so the next single tap can preview
                            // again.
                            isDoubleClick = false;
                        }
                    });

                }
            }
        });
    }

    private void loadImg(final String url, final FrameLayout parent, final ImageView img)
    {
        // The frame remembers the url it currently shows, so a result for an older url is dropped.
        parent.setTag(url);
        // SIZE_ORIGINAL for both sizes asks Glide for the original size, so w and h below are
        // the source dimensions.
        Glide.with(mActivity).load(url).asBitmap().into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL)
        {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
            {
                if (!url.equals(parent.getTag()))
                {
                    return;
                }
                int w = resource.getWidth();
                int h = resource.getHeight();
                ViewGroup.LayoutParams para1 = parent.getLayoutParams();
                // Wide or square images take 80% of the screen width; for example, 1600x1200 on a
                // 1080-wide screen gives 864x648. Tall images take half the screen height; for
                // example, 600x1200 on a 1920-high screen gives 480x960.
                if (w >= h)
                {
                    para1.width = (int) (ScreenUtils.getScreenWidth(mActivity) * 0.8);
                    // The multiplication happens before the integer division, so the height is
                    // rounded down only once.
                    para1.height = h * (int) (ScreenUtils.getScreenWidth(mActivity) * 0.8) / w;
                } else
                {
                    para1.width = w * (int) (ScreenUtils.getScreenHeight(mActivity) * 0.5) / h;
                    para1.height = (int) (ScreenUtils.getScreenHeight(mActivity) * 0.5);
                }
                // Reapplying the params asks the frame to lay out again at the new size.
                parent.setLayoutParams(para1);
                BitmapDrawable drawable = new BitmapDrawable(resource);
                // The bitmap becomes the ImageView background, not its image source.
                img.setBackgroundDrawable(drawable);
            }
        });
    }

    /**
     * Moment holder built on MomentsViewHolder. It is its own click listener for the views wired
     * in onBindViewHolder and maps each view id to a DynamicFragmentItem call.
     */
    class MViewHolder extends MomentsViewHolder implements View.OnClickListener
    {

        /**
         * Nothing is inflated into the stub for moments.
         */
        @Override
        public void initSubView(int viewType, ViewStub vs_stub)
        {

        }

        public MViewHolder(View itemView, int viewType)
        {
            super(itemView, viewType);
        }

        @Override
        public void onClick(View v)
        {
            // Each case uses the inherited position field, so the action targets the moment this
            // holder was last bound to.
            switch (v.getId())
            {
                case R.id.item_bestow:
                    mFragment.showBestowDialog(mData.getGroup().get(position).getIcon(), mData.getGroup()
                            .get(position).getCid(), mData.getGroup().get(position).getUid(), position);
                    break;
                case R.id.item_zan:
                    mFragment.onClickZan(mData.getGroup().get(position).getCid(), position);
                    break;
                case R.id.item_sns:
                    mFragment.onClickComment("", mData.getGroup().get(position).getUid(), mData.getGroup()
                            .get(position).getCid(), position, "0");
                    break;
                // The card areas open the detail normally, while tv_loadAll passes true as the
                // last argument.
                case R.id.ll_info:
                case R.id.ll_bottom:
                case R.id.ll_parent:
                    mFragment.showMomentDetail(mData.getGroup().get(position), position, false);
                    break;
                case R.id.tv_loadAll:
                    mFragment.showMomentDetail(mData.getGroup().get(position), position, true);
                    break;
                case R.id.headIv:
                    mFragment.gotoOtherInfo(mData.getGroup().get(position).getUid());
                    break;
            }
        }
    }

    /**
     * One live room row. The fields are package-visible so the binding class can assign them, and
     * ButterKnife.bind fills all of them in the constructor or throws if one is missing.
     */
    public class LiveHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.rl_user_head)
        UserHeadView userHeadView;
        @BindView(R.id.live_shortcut)
        ImageView iv_shortcut;
        @BindView(R.id.liveroom_name)
        TextView tv_name;
        @BindView(R.id.anchor_position)
        TextView tv_position;
        @BindView(R.id.ll_location_parent)
        LinearLayout ll_location_parent;
        @BindView(R.id.watcher_count)
        TextView watcher_count;
        @BindView(R.id.iv_lock)
        ImageView iv_lock;
        @BindView(R.id.rl_item_bar)
        RelativeLayout rl_item_bar;
        @BindView(R.id.tv_hot_number)
        TextView tv_hot_number;
        @BindView(R.id.fl_hot_number_container)
        FrameLayout fl_hot_container;
        @BindView(R.id.tv_family)
        TextView tv_family;

        public LiveHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
