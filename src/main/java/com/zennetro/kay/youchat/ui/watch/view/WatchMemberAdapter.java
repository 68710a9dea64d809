/*
 * Shows room viewers as avatar cells in a RecyclerView. They are held in a list kept in descending
 * weight order and capped at 20 entries. addBean, removeBean and updateBean edit that list one
 * item at a time and issue matching notifyItem calls. setBeans replaces the list wholesale. When
 * the watchmen flag read from preferences is "1", guard viewers get a second layout and a guard
 * badge. A tap on an avatar goes to AnchorActivity.openUserCard or WatchLiveActivity.selectSource
 * depending on isAnchor, so the activity passed in must be of the matching type.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solriren.library.glide.ImageLoader;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoomStatus;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.widget.UserHeadView;

import java.util.LinkedList;
import java.util.List;

public class WatchMemberAdapter extends RecyclerView.Adapter {
    private BaseActivity activity;
    /**
     * Kept ordered by weight, highest first. insertSorted and the 20-entry cap in addBean both
     * rely on this order.
     */
    private LinkedList<LiveRoomStatus.LookBean> lookBeans = new LinkedList<LiveRoomStatus.LookBean>();
    List<OtherInfo> otherInfos;
    private String watchmenFlag;//直播间是否开启守护标志
    private boolean isAnchor;//当前用户是否是(主持人)
    /**
     * The second argument sent on click: "0" for a guard whose watch type is 0, and "1" for every
     * other viewer.
     */
    private String normalWatchType="0";
    private String adminWatchType="1";
    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        UserHeadView headView;
        ImageView certificationIcon;

        public MemberViewHolder(View itemView) {
            super(itemView);
        }
    }
    public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        MemberViewHolder viewHolder = null;
        View view = null;
        // View type 1 is an ordinary viewer. Any other value, which is 2 from getItemViewType,
        // uses the guard layout, with its own ids for the same two fields.
        if (viewType == 1) {
            view = ThirdPlatformManager.getInstance().getLayoutInflater().inflate(R.layout.watch_gallery_recyclerview,
                    parent, false);
            viewHolder = new MemberViewHolder(view);
            viewHolder.headView = (UserHeadView) view.findViewById(R.id.room_member_icon);
            viewHolder.certificationIcon = (ImageView) view.findViewById(R.id.iv_certification);
        } else {
            view = ThirdPlatformManager.getInstance().getLayoutInflater().inflate(R.layout.watch_gallery_guard_item,
                    parent, false);
            viewHolder = new MemberViewHolder(view);
            viewHolder.headView = (UserHeadView) view.findViewById(R.id.room_member_guard_icon);
            viewHolder.certificationIcon = (ImageView) view.findViewById(R.id.iv_guard_certification);
        }


        return viewHolder;
    }
    public void bindMemberViewHolder(final MemberViewHolder holder, final int position) {
        // Reads by adapter position rather than the position argument, which can be stale after
        // inserts or removals.
        LiveRoomStatus.LookBean bean = lookBeans.get(holder.getAdapterPosition());
        ImageLoader.loadAnchorIconInActivity(activity, bean.getIcon_small(), holder.headView.getHeadView());

        // A non-empty spring frame value goes to setUserName. Otherwise reset clears whatever a
        // recycled holder showed before.
        if (!TextUtils.isEmpty(bean.getSpring_frame())) {
            holder.headView.setUserName(""+bean.getSpring_frame());
        } else {
            holder.headView.reset();
        }

        int level = bean.getLevel();
        int auth=bean.getAuth();
        // Hidden first, so a recycled holder shows no badge unless one of the rules below sets it.
        holder.certificationIcon.setVisibility(View.INVISIBLE);
        //显示认证图标、VIP图标
        if (auth==1){//认证
            // An authenticated viewer gets the admin badge and skips the level tiers.
            holder.certificationIcon.setVisibility(View.VISIBLE);
            holder.certificationIcon.setImageResource(R.drawable.gallery_admin);
        }else {
            // Level badges start at 5 and are chosen by upper bound: 5–9 star, 10–29 moon, 30–39
            // sun1, 40–59 sun2, 60–74 crown1, 75–99 crown2, 100–124 crown3, 125–159 crown4,
            // 160–199 crown5, and 200–250 crown6. For example, level 45 passes 39, stops at 59 and
            // gets sun2.
            if (level >= 5) {
                holder.certificationIcon.setVisibility(View.VISIBLE);
                if (level <= 9) {
                    holder.certificationIcon.setImageResource(R.drawable.level_star);
                } else if (level <= 29) {
                    holder.certificationIcon.setImageResource(R.drawable.moon);
                } else if (level <= 39) {
                    holder.certificationIcon.setImageResource(R.drawable.sun1);
                } else if (level <= 59) {
                    holder.certificationIcon.setImageResource(R.drawable.sun2);
                } else if (level <= 74) {
                    holder.certificationIcon.setImageResource(R.drawable.imperial_crown1);
                } else if (level <= 99) {
                    holder.certificationIcon.setImageResource(R.drawable.imperial_crown2);
                } else if (level <= 124) {
                    holder.certificationIcon.setImageResource(R.drawable.imperial_crown3);
                } else if (level <= 159) {
                    holder.certificationIcon.setImageResource(R.drawable.imperial_crown4);
                } else if (level <= 199) {
                    holder.certificationIcon.setImageResource(R.drawable.imperial_crown5);
                } else if (level <= 250) {
                    holder.certificationIcon.setImageResource(R.drawable.imperial_crown6);
                }
            }

        }
        //显示守护图标
        if ("1".equals(watchmenFlag)) {
            // Runs after the auth and level rules, so a guard badge replaces them. Watch type 0
            // gets the gold badge and any other type the silver one.
            if (bean.getIs_watchmen() == 1) {
                holder.certificationIcon.setVisibility(View.VISIBLE);
                if (bean.getWatch_type() == 0) {
                    holder.certificationIcon.setImageResource(R.drawable.gold_watch_small_1);
                } else {
                    holder.certificationIcon.setImageResource(R.drawable.silver_watch_small);
                }
            }
        }
        //OnClick
         holder.headView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The position is checked again at tap time, because the list may have changed
                 // since binding. A detached or out-of-range holder is reported instead of opening
                 // anything.
                 if (holder.getAdapterPosition() != RecyclerView.NO_POSITION&&holder.getAdapterPosition()<=(lookBeans.size()-1)) {
                     LiveRoomStatus.LookBean bean = lookBeans.get(holder.getAdapterPosition());
                     if ( bean.getIs_watchmen() == 1) {
                         if (bean.getWatch_type() == 0) {
                             // The cast assumes the activity matches isAnchor: an AnchorActivity
                             // for the host, a WatchLiveActivity otherwise.
                             if (isAnchor) {
                                 ((AnchorActivity) activity).openUserCard(String.valueOf(bean.getUid()), normalWatchType);
                             } else {
                                 ((WatchLiveActivity) activity).selectSource( String.valueOf(bean.getUid()), normalWatchType);
                             }

                         } else {
                             if (isAnchor) {
                                 ((AnchorActivity) activity).openUserCard(String.valueOf(bean.getUid()),adminWatchType);
                             } else {
                                 ((WatchLiveActivity) activity).selectSource( String.valueOf(bean.getUid()), adminWatchType);
                             }
                         }
                     }else {
                         if (isAnchor) {
                             ((AnchorActivity) activity).openUserCard(String.valueOf(bean.getUid()),adminWatchType);
                         } else {
                             ((WatchLiveActivity) activity).selectSource( String.valueOf(bean.getUid()), adminWatchType);
                         }
                     }

                 } else {
                     // The report carries the bound position, the current adapter position and the
                     // list size, so the mismatch can be seen.
                     CrashManager.getInstance().reportException(new Exception("观众列表点击失效：position: " + position+"holder.getAdapterPosition() = "+holder.getAdapterPosition() +";lookBeanList: "+ lookBeans.size()));
                 }
             }
         });
    }

    /**
     * The watchmen flag is read once here, so this adapter does not see later changes to that
     * preference.
     */
    public WatchMemberAdapter(BaseActivity activity,boolean isAnchor,List<OtherInfo> otherInfos) {
        this.activity = activity;
        this.otherInfos=otherInfos;
        this.isAnchor=isAnchor;
        watchmenFlag = PrefsHelper.getString(activity, "watchmen");
    }

        @Override
        public int getItemViewType(int position) {
            // Returns 2 only for a guard viewer while the flag is "1". Everything else, including
            // guards when the flag is off, is type 1, which matches the branch in
            // createMemberViewHolder.
            if (watchmenFlag.equals("1")) {
                if ( lookBeans.get(position).getIs_watchmen()==1){
                    return 2;
                }
            }
            return 1;
        }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return createMemberViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMemberViewHolder((MemberViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return lookBeans.size();
    }


    /**
     * A bean whose uid is already listed is ignored. Once the list holds 20, a bean is dropped if
     * its weight is 0 or not above the last entry's weight. For example, if the last weight in a
     * full list is 5, a new weight 5 is dropped, while a weight 6 is inserted and the 21st entry
     * is then trimmed.
     */
    public void addBean(LiveRoomStatus.LookBean bean) {
        if(lookBeans==null) {
            lookBeans = new LinkedList<LiveRoomStatus.LookBean>();
        }
        if(indexOfUid(bean) != -1) {
            return;
        }
        if(lookBeans.size() >= 20) {
            if(bean.getWeight() == 0) {
                return;
            }
            if(lookBeans.getLast().getWeight() >= bean.getWeight()) {
                return;
            }
        }
        // The insert is notified before the trim, so the RecyclerView sees an add followed by the
        // removal of the tail at index 20.
        int position = insertSorted(bean);
        notifyItemInserted(position);
        // Only the last entry, which has the lowest weight, is removed, so the list goes back to
        // at most 20.
        if(lookBeans.size() > 20) {
            int index = lookBeans.size()-1;
            lookBeans.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * 删除用户
     */
    public void removeBean(LiveRoomStatus.LookBean bean) {
        if(lookBeans == null || lookBeans.size() == 0) {
            return;
        }
        // Matches by uid rather than by object, so a fresh bean with the same uid removes the
        // stored entry.
        int index = indexOfUid(bean);
        if(index != -1) {
            lookBeans.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * 更新用户
     */
    public void updateBean(LiveRoomStatus.LookBean bean) {
        // Removing and then adding moves a viewer whose weight changed to its new sorted place. If
        // the list is full and the new weight no longer qualifies, the viewer ends up removed.
        removeBean(bean);
        addBean(bean);
    }

    /**
     * Inserts before the first entry with a strictly lower weight, so equal weights keep arrival
     * order. With weights [9,5,5,2], a new 5 lands at index 3. If no lower entry exists, the bean
     * is appended and the last index is returned.
     */
    private int insertSorted(LiveRoomStatus.LookBean bean) {
        int insertPos = -1;
        if(lookBeans.size() == 0) {
            insertPos = 0;
        }
        for(int i = 0; i < lookBeans.size(); ++i) {
            if(bean.getWeight() > lookBeans.get(i).getWeight()) {
                insertPos = i;
                break;
            }
        }
        if(insertPos != -1){
            lookBeans.add(insertPos, bean);
        } else {
            lookBeans.add(bean);
            insertPos = lookBeans.size() - 1;
        }

        return insertPos;
    }

    /**
     * Linear search by uid. Returns -1 when the list is empty or the uid is absent.
     */
    private int indexOfUid(LiveRoomStatus.LookBean bean) {
        if(lookBeans==null || lookBeans.size() == 0) {
            return -1;
        }
        for(int i = 0; i < lookBeans.size(); ++i) {
            if(lookBeans.get(i).getUid() == bean.getUid()) {
                return i;
            }
        }

        return -1;
    }
    /**
     * Copies beans in as given, without sorting, removing duplicates or applying the 20 cap, then
     * redraws everything. Later addBean calls assume the order given here is by descending weight.
     */
    public void setBeans(List<LiveRoomStatus.LookBean> beans) {
        lookBeans.clear();
        lookBeans.addAll(beans);
        notifyDataSetChanged();
    }
}
