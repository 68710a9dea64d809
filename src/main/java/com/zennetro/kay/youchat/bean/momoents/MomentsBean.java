/*
 * Serializable record of one post: its author fields, text and image, counters, two flag strings
 * and three nested lists. Only the counters, the flags and the lists have setters, so those are
 * the values a caller can change on an instance it already holds; everything else is read-only
 * once set.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.io.Serializable;
import java.util.List;

public class MomentsBean implements Serializable {
    private String cid;
    private String uid;
    private String nickname;
    private String icon;
    private String auth;
    private String spring_frame;
    private String msg;
    private String img;
    private String from;
    private String dateline;
    /**
     * Each counter is a String, so a caller that changes one parses the old text and writes back
     * new text; a null counter stays null.
     */
    private String comment_num;
    private String support_num;
    private String reward_num;
    private String reward_log_num;
    /**
     * The flags are Strings too, not booleans, so comparisons go by text.
     */
    private String is_reward;
    private String is_support;
    /**
     * Serializing this object also serializes these lists, so every element must be Serializable;
     * SupportBean and RewardMemberBean are.
     */
    private List<CommentBean> comment;
    private List<SupportBean> support;
    private List<RewardMemberBean> reward_member;

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getAuth() {
        return auth;
    }

    public String getSpring_frame() {
        return spring_frame;
    }

    public String getMsg() {
        return msg;
    }

    public String getImg() {
        return img;
    }

    public String getFrom() {
        return from;
    }

    public String getDateline() {
        return dateline;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getSupport_num() {
        return support_num;
    }

    public void setSupport_num(String support_num) {
        this.support_num = support_num;
    }

    public String getReward_num() {
        return reward_num;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public String getReward_log_num() {
        return reward_log_num;
    }

    public void setReward_log_num(String reward_log_num) {
        this.reward_log_num = reward_log_num;
    }

    public String getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(String is_reward) {
        this.is_reward = is_reward;
    }

    public String getIs_support() {
        return is_support;
    }

    public void setIs_support(String is_support) {
        this.is_support = is_support;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public void setSupport(List<SupportBean> support) {
        this.support = support;
    }

    public List<RewardMemberBean> getReward_member() {
        return reward_member;
    }

    public void setReward_member(List<RewardMemberBean> reward_member) {
        this.reward_member = reward_member;
    }
}
