/*
 * Groups one MomentsBean with six int counters and three lists of CommentBean, SupportBean and
 * BestowBean. The counters are stored, not computed, so comment_num and support_num need not match
 * the sizes of comment and support.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.util.List;

public class FeedBean {
    private MomentsBean info;
    private int comment_num;
    private int support_num;
    private int reward_num;
    private int reward_log_num;
    /**
     * is_reward and is_support are ints rather than booleans, so callers test them against a
     * number.
     */
    private int is_reward;
    private int is_support;
    private List<CommentBean> comment;
    private List<SupportBean> support;
    private List<BestowBean> reward;

    public MomentsBean getInfo() {
        return info;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getSupport_num() {
        return support_num;
    }

    public int getReward_num() {
        return reward_num;
    }

    public int getReward_log_num() {
        return reward_log_num;
    }

    public int getIs_reward() {
        return is_reward;
    }

    public int getIs_support() {
        return is_support;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public List<SupportBean> getSupport() {
        return support;
    }

    public List<BestowBean> getReward() {
        return reward;
    }
}
