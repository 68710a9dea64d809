/*
 * Holds one team announcement. The constructor sets every field and only getters are exposed, so a
 * built instance cannot be changed through this class. AnnounceViewHolder reads all six values to
 * fill one list row.
 */
package com.jalnolia.uikit.team.announce;

public class Announcement {
    private  String id;

    private  String creatorAccount;

    private  String teamId;

    private  String title;

    /**
     * AnnounceViewHolder treats this as seconds and multiplies it by 1000 before formatting.
     */
    private  long createTime;

    private  String content;


    public Announcement(String id, String creatorAccount, String teamId, String title, long createTime, String content) {
        this.id = id;
        this.creatorAccount = creatorAccount;
        this.teamId = teamId;
        this.title = title;
        this.createTime = createTime;
        this.content = content;
    }


    public String getId() {
        return id;
    }

    public String getCreatorAccount() {
        return creatorAccount;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
