/*
 * Describes one room entry with seventeen strings, three ints (online, friend and auth) and an
 * optional ExtBean holding live_type and live_cost. It is the element type of the lists in
 * LiveRoomList, FollowLiveRoomList and PublishMomentsBean, so a change to its fields affects all
 * three.
 */
package com.zennetro.kay.youchat.bean.main;

public class LiveRoom {
    private String id;
    private String uid;
    private String roomid;
    private String rtmpurl;
    private String nickname;
    private String icon;
    /**
     * The three icon variants are stored side by side, and nothing here derives icon_small or
     * icon_middle from icon.
     */
    private String icon_small;
    private String icon_middle;
    private String level;
    private String sex;
    private String causerie;
    private String from;
    /**
     * online, friend and auth are ints, while level and hot_rank are strings, so ordering rooms by
     * level or rank needs parsing first.
     */
    private int online;
    private int friend;
    private int auth;
    private String hot_rank;
    private String family_id;
    private String spring_frame;
    private String advertising;
    private String url;
    /**
     * ext is null unless set, so reading live_type needs a null check. When ext is present but its
     * members are unset, live_type reads 0 and live_cost reads null.
     */
    private ExtBean ext;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getRtmpurl() {
        return rtmpurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_small() {
        return icon_small;
    }

    public String getIcon_middle() {
        return icon_middle;
    }

    public String getLevel() {
        return level;
    }

    public String getSex() {
        return sex;
    }

    public String getCauserie() {
        return causerie;
    }

    public String getFrom() {
        return from;
    }

    public int getOnline() {
        return online;
    }

    public int getFriend() {
        return friend;
    }

    public int getAuth() {
        return auth;
    }

    public String getHot_rank() {
        return hot_rank;
    }

    public String getFamily_id() {
        return family_id;
    }

    public String getSpring_frame() {
        return spring_frame;
    }

    public String getAdvertising() {
        return advertising;
    }

    public String getUrl() {
        return url;
    }

    public ExtBean getExt() {
        return ext;
    }

    public static class ExtBean {
        private int live_type;
        private String live_cost;

        public int getLive_type() {
            return live_type;
        }

        public String getLive_cost() {
            return live_cost;
        }
    }
}
