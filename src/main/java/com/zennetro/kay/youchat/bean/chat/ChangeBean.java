/*
 * Wraps a single UserInfo under member; FollowBean holds one as its change value.
 */
package com.zennetro.kay.youchat.bean.chat;

import com.zennetro.kay.youchat.bean.login.UserInfo;

public class ChangeBean {
    private UserInfo member;

    public UserInfo getMember() {
        return member;
    }

    public void setMember(UserInfo member) {
        this.member = member;
    }
}
