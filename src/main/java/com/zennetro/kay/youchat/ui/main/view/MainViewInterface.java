/*
 * Declares the contracts between a presenter and the main UI screens. attachView and detachView
 * connect a presenter to a View receiver, and the nested interfaces group the callbacks each
 * receiver accepts. The View interface carries live-room lists, moment bestow, comment and support
 * lists, group news and notice counts, with separate error callbacks. Every interface here extends
 * UiMarker.
 */
package com.zennetro.kay.youchat.ui.main.view;

import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDtailsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface MainViewInterface extends UiMarker {
    /**
     * The parameter is the nested View interface, not android.view.View; results flow through it
     * between attachView and detachView.
     */
    void attachView(View view);

    void detachView();

    interface View extends UiMarker {

        /**
         * page is returned alongside the rooms so the receiver knows which requested page the list
         * answers.
         */
        void showLiveRoomList(List<LiveRoom> roomList, int page);

        void showLiveRoomListError();

        void updateAllBestowList(BestowListBean bestowListBean);

        void updateAllCommentList(CommentListBean commentListBean, int page);

        void updateAllSupportList(SupportListBean supportListBean);

        void updateError();

        void showGroupNewsList(GroupNewsBean bean, int page);

        void showGroupNewsError();

        void deleteCommentCallback(int code, int page);

        void updataNoticeConunts(MomentDetailsCountBean momentDetailsCountBean);
    }

    interface MainView extends UiMarker {

        void showFollowList(List<String> userIdList);

        void updateFollow();

        void entryLiveRoom(String livingRoom);

        void showUpdateDialog(NewClientBean bean);
    }

    interface MeView extends UiMarker {

        void updateUserInfo(UserInfo userInfo);

        void updatacontributionslist(List<OtherInfo> list);
    }

    /**
     * Declares no callbacks; it only types a receiver as a UiMarker.
     */
    interface GameView extends UiMarker{

    }

    interface ServiceView extends UiMarker{
        void updataNoticeDetails(MomentDtailsBean momentDtailsBean);
    }

}
