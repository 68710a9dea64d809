/*
 * Holds an int status and three separate lists of LiveRoom, NoticeInfo and RoomMsgBean entries.
 * Each list may be null on its own, regardless of the others.
 */
package com.zennetro.kay.youchat.bean.main;

import com.zennetro.kay.youchat.bean.NoticeInfo;
import com.zennetro.kay.youchat.bean.RoomMsgBean;
import java.util.List;

public class LiveRoomList {
    private int status;
    private List<LiveRoom> list;
    private List<NoticeInfo> notice;
    private List<RoomMsgBean> room_msg;

    public int getStatus() {
        return status;
    }

    public List<LiveRoom> getList() {
        return list;
    }

    public List<NoticeInfo> getNotice() {
        return notice;
    }

    public List<RoomMsgBean> getRoom_msg() {
        return room_msg;
    }
}
