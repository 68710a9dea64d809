/*
 * Declares what a watch-live screen must offer to its callers. Almost every member is a void
 * callback that receives a bean, a message string or plain int counts and flags, and isLinking is
 * the only member that returns a value. Because it extends UiMarker, every implementation is also
 * a UiMarker. The int parameters are passed through as given, and this contract defines no ranges
 * for them.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.zennetro.kay.youchat.bean.BuyAnchorGuardBean;
import com.zennetro.kay.youchat.bean.BuyPaidBean;
import com.zennetro.kay.youchat.bean.LinkAnchorBean;
import com.zennetro.kay.youchat.bean.NamingInfosBean;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.PaidListBean;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.chat.SendGiftResult;
import com.zennetro.kay.youchat.bean.main.LiveRoomStatus;
import com.zennetro.kay.youchat.bean.main.NewYearRankBean;
import com.zennetro.kay.youchat.bean.redpacket.GetRobListInfo;
import com.zennetro.kay.youchat.bean.redpacket.OpenPacketBean;
import com.zennetro.kay.youchat.bean.redpacket.RedPacketInfoBean;
import com.zennetro.kay.youchat.bean.redpacket.RobRedPacketBean;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface WatchLiveView extends UiMarker {

    void hideLoading();

    void showEmpty();

    /**
     * The only query in the contract: a caller reads state from the screen here instead of pushing
     * data to it.
     */
    boolean isLinking();

    void onRobFinished();

    void onRobDismissed();

    void showOnlineCount(int count, int status);

    void showGiftCount(String roomId, int diamond, int status);

    void showFollowCount(int total, int flag, int status, int guest_id);

    void updateMicState(int index, boolean isOpen, boolean isCurrent);

    /**
     * Receives both the chat room message object from the NIM SDK and a separate String, so an
     * implementation gets the raw message and the text together.
     */
    void showChatMessage(ChatRoomMessage message, String msg);

    void showGuardPurchase(BuyAnchorGuardBean buyAnchorGuardBean);

    void showPaidPurchase(BuyPaidBean buyPaidBean);

    void showLinkAnchor(LinkAnchorBean linkAnchorBean);

    void showNamingInfo(NamingInfosBean namingInfosBean);

    void showOtherInfo(OtherInfo otherinfo);

    void updateCount(int onlineCount, int count);

    void showPaidList(PaidListBean paidListBean);

    void showAnchorStatus(Status status);

    /**
     * Like showRoomStatus below, this pairs a result object with a String msg.
     */
    void showGiftResult(SendGiftResult sendGiftResult, String msg);

    void showRoomStatus(LiveRoomStatus liveRoomStatus, String msg);

    void setPaidCount(int count);

    void showNewYearRank(NewYearRankBean rankBean);

    void showToast(String msg);

    void showMessage(String s, String s1, int type);

    void showRobList(GetRobListInfo getRobListInfo);

    void showOpenPacket(OpenPacketBean openPacketBean);

    void showRedPacketInfo(RedPacketInfoBean redPacketInfoBean);

    void showRobResult(RobRedPacketBean robRedPacketInfo);

    void showSpecialLiveResult(int tag, int result);

    /**
     * The same LinkAnchorBean type as showLinkAnchor, plus a boolean flag isStop.
     */
    void showLinkAnchorState(LinkAnchorBean linkAnchorBean, boolean isStop);

    void showTabIndex(int type);

    void dismissDialog();

    void showNotice(String s, int imageId, int txtId);

    void showRobDialog();

    /**
     * showOtherInfoList, addOtherInfo and showMoreOtherInfo all carry OtherInfo data: a whole
     * list, a single entry or a further list.
     */
    void showOtherInfoList(List<OtherInfo> items);

    void addOtherInfo(OtherInfo s);

    void showMoreOtherInfo(List<OtherInfo> items);

    void onChatRoomEntered();

    void onRoomLeft();

    void showUserRoleResult(int status, int roleType, int enable);

    void showGlobalGagResult(int status, int result);

    void showLiveTopResult(int result);

    void showLoadError();
}
