/*
 * Holds one reply's data as plain mutable fields: an int status, a list of BestowBean entries, a
 * list of RewardMemberBean entries and three String values. Each getter and setter reads or writes
 * one field directly, with no checks or conversion.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.util.List;

public class BestowListBean {

    private int status;
    private List<BestowBean> list;
    /**
     * All three are kept as Strings, so nothing here parses them; a caller doing arithmetic must
     * convert them first and handle null or non-numeric text.
     */
    private String reward_num,reward_log_num,my_diamond;

    private List<RewardMemberBean> reward_member;

    public List<RewardMemberBean> getReward_member() {
        return reward_member;
    }

    public void setReward_member(List<RewardMemberBean> reward_member) {
        this.reward_member = reward_member;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored reference, so changes to the returned list also change this bean's list;
     * it is null until set.
     */
    public List<BestowBean> getList() {
        return list;
    }

    public void setList(List<BestowBean> list) {
        this.list = list;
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

    public String getMy_diamond() {
        return my_diamond;
    }

    public void setMy_diamond(String my_diamond) {
        this.my_diamond = my_diamond;
    }
}
