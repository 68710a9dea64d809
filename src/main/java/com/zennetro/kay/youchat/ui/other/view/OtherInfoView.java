/*
 * Callback interface through which another user's profile, list, chat session, like count, moments
 * and loading state are pushed to a screen; it extends UiMarker.
 */
package com.zennetro.kay.youchat.ui.other.view;

import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.bean.momoents.ReleaseBean;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface OtherInfoView extends UiMarker {

    void showOtherInfo(OtherInfo info);

    void showOtherList(List<OtherInfo> list);

    void updateStatus(int position, int status);

    void showChatInfo(String sessionID, OtherBean bean);

    void updateLikes(int status, int likes);

    void showMoments(ReleaseBean momentsBean);

    void showOtherBean(OtherBean otherBean);

    void showLoading();
}
