/*
 * Holds an int status and a list of LiveRoom entries, the same element type as the list in
 * LiveRoomList.
 */
package com.zennetro.kay.youchat.bean.chat;

import com.zennetro.kay.youchat.bean.main.LiveRoom;
import java.util.List;

public class FollowLiveRoomList {
    private int status;
    private List<LiveRoom> list;

    public int getStatus() {
        return status;
    }

    public List<LiveRoom> getList() {
        return list;
    }
}
