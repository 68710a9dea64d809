/*
 * Lists the callbacks through which a presenter drives the anchor's live screen: loading and error
 * states, chat messages, gift progress, red packets, rankings, viewers, the timer and the end of a
 * broadcast. Every method returns nothing except getLiveId, which the view answers so callers can
 * read the current room.
 */
package com.zennetro.kay.youchat.ui.anchor.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.zennetro.kay.youchat.bean.BuyPaidBean;
import com.zennetro.kay.youchat.bean.LinkAnchorBean;
import com.zennetro.kay.youchat.bean.NamingInfosBean;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.anchor.LiveFinishBean;
import com.zennetro.kay.youchat.bean.main.CreateLiveRoomData;
import com.zennetro.kay.youchat.bean.main.LiveRoomStatus;
import com.zennetro.kay.youchat.bean.main.NewYearRankBean;
import com.zennetro.kay.youchat.bean.main.ProgressBean;
import com.zennetro.kay.youchat.bean.redpacket.GetRobListInfo;
import com.zennetro.kay.youchat.bean.redpacket.OpenPacketBean;
import com.zennetro.kay.youchat.bean.redpacket.RedPacketInfoBean;
import com.zennetro.kay.youchat.bean.redpacket.RobRedPacketBean;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface AnchorView extends UiMarker {

    void hideLoading();

    void showCover(String cover);

    void showNotice(int duration, int time, String msg1, String msg2);

    void showError();

    void showAvatar(String url);

    void showChatMessage(ChatRoomMessage type, String userid);

    void showPaidResult(BuyPaidBean type);

    void showLinkAnchor(LinkAnchorBean type);

    void showNamingInfos(NamingInfosBean type);

    void finishLive();

    void showOtherInfo(OtherInfo type);

    /**
     * The time arrives already split into hours, minutes and seconds, so a caller holding 3725
     * seconds passes 1, 2 and 5.
     */
    void showTimer(int hour, int minutes, int second);

    void showLiveFinish(LiveFinishBean type);

    /**
     * This is the only query in the interface; any caller that needs the live id reads it from the
     * view.
     */
    String getLiveId();

    void showCreateRoom(CreateLiveRoomData.InfoBean infoBean);

    void showNewYearRank(NewYearRankBean type);

    void showGiftProgress(ProgressBean type);

    void dismissDialog();

    void showRobList(GetRobListInfo type);

    void showOpenPacket(OpenPacketBean type);

    void showRedPacketInfo(RedPacketInfoBean type);

    void showRobResult(RobRedPacketBean type);

    void showMessage(String msg, int type);

    void showOtherInfoList(List<OtherInfo> otherInfos);

    /**
     * The count is passed as its own string, so the number shown need not match the size of the
     * looks list.
     */
    void showLookers(List<LiveRoomStatus.LookBean> looks, String count);

    void dismissStreamError(boolean force);

    void setLinkEnabled(boolean enabled);

    void appendOtherInfoList(List<OtherInfo> otherInfos);

    void showTitle(String title);

    void showNewYearRankError();
}
