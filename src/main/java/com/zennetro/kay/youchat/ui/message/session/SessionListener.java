package com.zennetro.kay.youchat.ui.message.session;

import android.app.Activity;
import android.content.Context;

import com.jalnolia.uikit.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zennetro.kay.youchat.utils.Navigator;

/**
 * The app-wide answer to avatar taps in a chat: the sender of a received message gets their
 * profile opened. A chat screen may put its own listener in front of this one.
 */
public class SessionListener implements SessionEventListener {
    @Override
    public void onAvatarClicked(Context context, IMMessage message) {
        if (context instanceof Activity && message != null && message.getDirect() == MsgDirectionEnum.In) {
            Navigator.openOtherProfile((Activity) context, message.getFromAccount());
        }
    }

    @Override
    public void onAvatarLongClicked(Context context, IMMessage message) {
    }
}
