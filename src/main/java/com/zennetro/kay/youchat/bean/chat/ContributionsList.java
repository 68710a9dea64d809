/*
 * Same shape as FollowPeopleList, an int status and a list of OtherInfo, but declared in the chat
 * package.
 */
package com.zennetro.kay.youchat.bean.chat;

import com.zennetro.kay.youchat.bean.OtherInfo;
import java.util.List;

public class ContributionsList {
    private int status;
    private List<OtherInfo> list;

    public int getStatus() {
        return status;
    }

    public List<OtherInfo> getList() {
        return list;
    }
}
