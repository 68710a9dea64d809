/*
 * Feeds a team's cells to the shared ItemAdapter, with every cell drawn by MemberViewHolder under
 * a single view type. Besides the list, it holds the current TeamMode and the two callbacks the
 * app supplies, and hands all three out through getters. The code here never acts on the mode and
 * never calls the callbacks itself, so whatever reads them decides how a tile or a removal
 * behaves.
 */
package com.jalnolia.uikit.team.adapter;

import android.content.Context;

import com.jalnolia.uikit.common.ui.BaseViewHolder;
import com.jalnolia.uikit.common.ui.ItemAdapter;
import com.jalnolia.uikit.common.ui.ItemTypeProvider;
import com.jalnolia.uikit.team.holder.MemberViewHolder;

import java.util.List;

/**
 * Grid of a team's members, plus the "add" and "remove" tiles, each drawn by a MemberViewHolder.
 * In DELETE mode the tiles hide and members can be removed.
 */
public class TeamMemberAdapter extends ItemAdapter<TeamMemberAdapter.TeamMemberInfo> {

    public enum TeamMode {
        NORMAL,
        DELETE
    }

    public enum MemberAction {
        NORMAL,
        ADD,
        DELETE
    }

    public interface AddMemberCallback {
        void onAdd();
    }

    public interface RemoveMemberCallback {
        void onRemove(String account);
    }

    /** One cell: a member (action NORMAL, with its role "owner", "admin" or other) or an action tile. */
    public static class TeamMemberInfo {
        private final MemberAction action;
        private final String teamId;
        private final String account;
        private final String role;

        public TeamMemberInfo(MemberAction action, String teamId, String account, String role) {
            this.action = action;
            this.teamId = teamId;
            this.account = account;
            this.role = role;
        }

        public MemberAction getAction() {
            return action;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getAccount() {
            return account;
        }

        public String getRole() {
            return role;
        }
    }

    /**
     * Holds no state, so one static instance serves every adapter; it gives the same holder class
     * for each position, reports one view type and marks every position as not enabled.
     */
    private static final ItemTypeProvider MEMBER_CELLS = new ItemTypeProvider() {
        @Override
        public Class<? extends BaseViewHolder> getHolderClass(int position) {
            return MemberViewHolder.class;
        }

        @Override
        public boolean isItemEnabled(int position) {
            return false;
        }

        @Override
        public int getItemViewTypeCount() {
            return 1;
        }
    };

    private TeamMode mode = TeamMode.NORMAL;
    private final AddMemberCallback addAction;
    private final RemoveMemberCallback removeAction;

    /**
     * The members list goes straight to ItemAdapter; the callbacks are kept as given, with no null
     * check.
     */
    public TeamMemberAdapter(Context context, List<TeamMemberInfo> members, AddMemberCallback addAction, RemoveMemberCallback removeAction) {
        super(context, members, MEMBER_CELLS);
        this.addAction = addAction;
        this.removeAction = removeAction;
    }

    public TeamMode getMode() {
        return mode;
    }

    /**
     * Only stores the mode; nothing in this class redraws the cells after the change.
     */
    public void setMode(TeamMode mode) {
        this.mode = mode;
    }

    public AddMemberCallback getAddAction() {
        return addAction;
    }

    public RemoveMemberCallback getRemoveAction() {
        return removeAction;
    }
}
