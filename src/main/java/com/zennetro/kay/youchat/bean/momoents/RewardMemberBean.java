/*
 * Serializable uid and nickname pair held in the reward_member list of MomentsBean, so it travels
 * with that object when it is serialized; both fields have setters.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.io.Serializable;

public class RewardMemberBean implements Serializable {
    private String uid;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
