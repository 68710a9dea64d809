/*
 * Fills one announcement list row. initViews finds the four text views inside view, and bindData
 * casts the bound item to Announcement and copies its title, creator name, formatted time and
 * content into them. bindData depends on initViews having set the fields first.
 */
package com.jalnolia.uikit.team.holder;

import android.widget.TextView;

import com.jalnolia.uikit.R;
import com.jalnolia.uikit.cache.UserInfoCache;
import com.jalnolia.uikit.common.ui.BaseViewHolder;
import com.jalnolia.uikit.common.util.time.TimeFormatter;
import com.jalnolia.uikit.team.announce.Announcement;

public class AnnounceViewHolder extends BaseViewHolder {
    private TextView titleView;
    private TextView teamNameView;
    private TextView createTimeView;
    private TextView contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.x_nim_advanced_team_announce_list_item;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) view.findViewById(R.id.announce_title);
        teamNameView = (TextView) view.findViewById(R.id.team_name);
        createTimeView = (TextView) view.findViewById(R.id.announce_create_time);
        contentView = (TextView) view.findViewById(R.id.announce_content);
    }

    @Override
    protected void bindData(Object o) {
        // Binding any object that is not an Announcement throws ClassCastException here.
        Announcement announcement = (Announcement)o;
        titleView.setText(announcement.getTitle());
        // The team-name view shows the creator's display name within the team.
        teamNameView.setText(UserInfoCache.getInstance().getDisplayName(announcement.getTeamId(),announcement.getCreatorAccount()));
        // 创建时间以秒为单位，转换为毫秒后格式化
        createTimeView.setText(TimeFormatter.format(announcement.getCreateTime()*1000L,false));
        contentView.setText(announcement.getContent());
    }

}
