package com.zennetro.kay.youchat.anchor;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.ksyun.media.rtc.kit.KSYRtcStreamer;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/** Steps the anchor tests share: from the main screen into the go-live screen, and into a live room. */
final class Anchors {
    private Anchors() {
    }

    /** Signs in and taps the main screen's go-live button; the screen it starts. */
    static AnchorActivity openGoLive(AppRule app) throws Exception {
        MainActivity main = TestSupport.signIn(app);
        main.findViewById(R.id.iv_live).performClick();
        Intent intent = TestSupport.nextStarted();
        assertEquals(AnchorActivity.class.getName(), intent.getComponent().getClassName());
        return TestSupport.open(intent, AnchorActivity.class);
    }

    /**
     * Signs in; then the member's profile changes on the server (nickname "Anchor" and the given entries), which the
     * app takes in from the Me tab; then the go-live screen.
     */
    static AnchorActivity openGoLive(AppRule app, Map<String, Object> profile) throws Exception {
        MainActivity main = TestSupport.signIn(app);
        app.member.info.put("nickname", "Anchor");
        app.member.info.putAll(profile);
        main.findViewById(R.id.ll_me).performClick();
        TestSupport.waitFor(() -> "Anchor".equals(((TextView) main.findViewById(R.id.tv_user_nickname)).getText().toString()));
        main.findViewById(R.id.iv_live).performClick();
        Intent intent = TestSupport.nextStarted();
        return TestSupport.open(intent, AnchorActivity.class);
    }

    /** Goes live with a title from the start dialog; returns the room the server opened, once the app is in its chat room. */
    static Map<String, Object> goLive(AppRule app, final AnchorActivity anchor, String title) throws Exception {
        Dialog start = ShadowDialog.getLatestDialog();
        ((EditText) start.findViewById(R.id.et_live_room_title)).setText(title);
        start.findViewById(R.id.start_live).performClick();
        TestSupport.waitFor(() -> app.backend.store.roomOf(app.member.uid()) != null && isLiving(anchor)
                && NimServer.chatRoomMembers((String) app.backend.store.roomOf(app.member.uid()).get("roomid")).contains(app.member.uid()));
        // the audience the server counted as the live started (none) is shown before anyone comes in
        TestSupport.waitFor(() -> "0".equals(((TextView) anchor.findViewById(R.id.tv_number)).getText().toString()));
        return app.backend.store.roomOf(app.member.uid());
    }

    static boolean isLiving(AnchorActivity anchor) throws Exception {
        Field field = AnchorActivity.class.getDeclaredField("isLiveStarted");
        field.setAccessible(true);
        return (Boolean) field.get(anchor);
    }

    /** The streamer the room's presenter drives (the streamer stand-in), or null once released. */
    static KSYRtcStreamer streamer(AnchorActivity anchor) throws Exception {
        Field field = anchor.presenter.getClass().getDeclaredField("streamer");
        field.setAccessible(true);
        return (KSYRtcStreamer) field.get(anchor.presenter);
    }

    /** A member in the anchor's chat room through the NIM stand-in, as a viewer's app is. */
    static NimServer.Peer viewer(Store.User user, String roomId) {
        NimServer.Peer peer = NimServer.connect(user.uid(), user.nimToken);
        peer.enterChatRoom(roomId);
        return peer;
    }

    /** Sends a chat room message with the sender's level, nickname and icon, as the viewer's app adds them; the IM code. */
    static int send(NimServer.Peer peer, Store.User user, ChatRoomMessage message) {
        Map<String, Object> ext = message.getRemoteExtension() == null ? new HashMap<String, Object>() : message.getRemoteExtension();
        ext.put("level", String.valueOf(user.info.get("level")));
        ext.put("nickName", String.valueOf(user.info.get("nickname")));
        ext.put("iconUrl", String.valueOf(user.info.get("icon")));
        message.setRemoteExtension(ext);
        return peer.sendChatRoomMessage(message);
    }
}
