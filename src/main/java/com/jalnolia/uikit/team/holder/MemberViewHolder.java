/*
 * Binds one cell of a team member grid, and the cell's content depends on the adapter's mode. In
 * NORMAL mode an item is an add button, a remove button or a real member with role tags. Tapping
 * the remove button switches the adapter to DELETE mode and refreshes it. In DELETE mode only real
 * members stay visible, and each has a delete badge except the signed-in account. The adapter
 * supplies the add and remove actions, and an optional listener receives avatar taps.
 */
package com.jalnolia.uikit.team.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnolia.uikit.R;
import com.jalnolia.uikit.AccountHelper;
import com.jalnolia.uikit.cache.UserInfoCache;
import com.jalnolia.uikit.common.ui.BaseViewHolder;
import com.jalnolia.uikit.common.ui.ItemAdapter;
import com.jalnolia.uikit.common.ui.imageview.HeadImageView;
import com.jalnolia.uikit.team.adapter.TeamMemberAdapter;

public class MemberViewHolder extends BaseViewHolder {
    /**
     * May be null, in which case avatar taps on member cells do nothing.
     */
    protected MemberClickListener listener;

    public interface MemberClickListener {
        void onAvatarClick(String account);
    }

    public void setListener(MemberClickListener listener) {
        this.listener = listener;
    }

    private HeadImageView avatarView;
    private TextView nameView;
    private ImageView ownerTag;
    private ImageView adminTag;
    private ImageView deleteTag;
    private TeamMemberAdapter.TeamMemberInfo member;

    @Override
    protected ItemAdapter getAdapter() {
        // Narrows the adapter type so callers get TeamMemberAdapter without casting.
        return getTeamAdapter();
    }

    protected TeamMemberAdapter getTeamAdapter() {
        // Throws ClassCastException if the holder is attached to any other adapter type.
        return (TeamMemberAdapter) super.getAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x_nim_team_member_item;
    }

    @Override
    protected void initViews() {
        avatarView = (HeadImageView) view.findViewById(R.id.imageViewHeader);
        nameView = (TextView) view.findViewById(R.id.textViewName);
        ownerTag = (ImageView) view.findViewById(R.id.imageViewOwner);
        adminTag = (ImageView) view.findViewById(R.id.imageViewAdmin);
        deleteTag = (ImageView) view.findViewById(R.id.imageViewDeleteTag);
    }

    @Override
    protected void bindData(Object o) {
        member = (TeamMemberAdapter.TeamMemberInfo) o;
        // The avatar and all three tags are cleared first, so nothing from an earlier bind of this
        // holder carries over. Later branches only switch on what applies.
        avatarView.reset();
        ownerTag.setVisibility(View.GONE);
        adminTag.setVisibility(View.GONE);
        deleteTag.setVisibility(View.GONE);
        // If the mode is neither NORMAL nor DELETE, only the reset above runs and the view's
        // visibility is left as it was.
        if(getTeamAdapter().getMode() == TeamMemberAdapter.TeamMode.NORMAL){
            view.setVisibility(View.VISIBLE);
            if (member.getAction() == TeamMemberAdapter.MemberAction.ADD) {
                avatarView.setBackgroundResource(R.drawable.x_nim_team_member_add_selector);

                nameView.setText(context.getString(R.string.add));
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add pseudo-item delegates to the adapter's add action instead of the
                        // member listener.
                        getTeamAdapter().getAddAction().onAdd();
                    }
                });
            } else if (member.getAction() == TeamMemberAdapter.MemberAction.DELETE) {
                avatarView.setBackgroundResource(R.drawable.x_nim_team_member_delete_selector);

                nameView.setText(context.getString(R.string.remove));
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mode change alone does not redraw other cells. notifyDataSetChanged
                        // rebinds every cell under DELETE mode, which hides the add and remove
                        // items.
                        getTeamAdapter().setMode(TeamMemberAdapter.TeamMode.DELETE);
                        getTeamAdapter().notifyDataSetChanged();
                    }
                });
            } else {
                bindMember(member, false);
            }
        }else if(getTeamAdapter().getMode() == TeamMemberAdapter.TeamMode.DELETE){
            if(member.getAction() == TeamMemberAdapter.MemberAction.NORMAL){
                view.setVisibility(View.VISIBLE);
                bindMember(member,true);
            }else {
                // In DELETE mode the add and remove pseudo-items collapse with GONE so they take
                // no grid space.
                view.setVisibility(View.GONE);
            }
        }

    }

    private void bindMember(TeamMemberAdapter.TeamMemberInfo member, boolean canDelete) {

        // The display name is resolved within this member's team.
        nameView.setText(UserInfoCache.getInstance().getDisplayName(member.getTeamId(), member.getAccount()));
        avatarView.loadBuddyAvatar(member.getAccount());
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(member.getAccount()); //执行点击事件
                }

            }
        });
        // A null role, or any role other than these two, leaves both tags hidden.
        if (member.getRole() != null) {
            if (member.getRole().equals("owner")) {
                ownerTag.setVisibility(View.VISIBLE);
            } else if (member.getRole().equals("admin")) {
                adminTag.setVisibility(View.VISIBLE);
            }
        }

        // Copied into a final local so the delete click handler can capture it.
        final String account = member.getAccount();

        // For example, in DELETE mode the signed-in user's own cell shows no badge while every
        // other member's cell does.
        if(canDelete && !isCurrentAccount(account)){//可删除且不是本人时显示删除按钮
            deleteTag.setVisibility(View.VISIBLE);

            deleteTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTeamAdapter().getRemoveAction().onRemove(account);
                }
            });
        }else {
            // Set explicitly so the badge stays hidden even when this method is called outside
            // bindData.
            deleteTag.setVisibility(View.GONE);
        }
    }

    private boolean isCurrentAccount(String account){
        // The account must be non-null or this throws. If AccountHelper returns null, the result
        // is false.
        return account.equals(AccountHelper.getAccount());
    }
}
