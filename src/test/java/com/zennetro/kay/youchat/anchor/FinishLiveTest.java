/*
 * Drives an anchor through the end of a live. Each test goes live through the Anchors helpers,
 * then ends the broadcast in one of two ways: by the close button and its confirm dialog, or by a
 * custom chat-room message that a second IM peer sends. The end is checked in the UI, through the
 * summary dialog's figures, and in the backend store and IM server state held by AppRule and
 * NimServer. Checks poll with TestSupport.waitFor because the app reacts off the test thread.
 */
package com.zennetro.kay.youchat.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.jalnolia.uikit.attachment.CustomAttachmentParser;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FinishLiveTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void exitEndsTheLiveAndShowsTheServerFigures() throws Exception {
        AnchorActivity anchor = Anchors.openGoLive(app);
        Map<String, Object> room = Anchors.goLive(app, anchor, "Finish");
        // earned and followed during the live
        app.member.info.put("bill", "30");
        app.member.info.put("care_me", "2");

        anchor.findViewById(R.id.imb_close).performClick();
        // The close button only opens a confirm dialog. Its positive button ends the live, and the
        // dialog shown after that is the end card.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> "30".equals(text(end, R.id.tv_acquire_money)));
        assertEquals("2", text(end, R.id.tv_add_fans));
        // The room is gone from the backend store and from the IM server's chat rooms.
        assertTrue(app.backend.store.rooms.isEmpty());
        assertNull(NimServer.chatRoomCreator((String) room.get("roomid")));
        // The streamer is released only after the end card is up, so its release is awaited rather
        // than asserted.
        TestSupport.waitFor(() -> Anchors.streamer(anchor) == null);

        end.findViewById(R.id.bt_back_main).performClick();
        assertTrue(anchor.isFinishing());
    }

    @Test
    public void adminCloseNoticeEndsTheLiveWithItsMessage() throws Exception {
        AnchorActivity anchor = Anchors.openGoLive(app);
        Map<String, Object> room = Anchors.goLive(app, anchor, "Closed");
        String roomId = (String) room.get("roomid");
        NimServer.registerAccount("admin", "admin-token");
        NimServer.Peer admin = NimServer.connect("admin", "admin-token");
        admin.enterChatRoom(roomId);

        // The notice comes from a separate account that has entered the room, so it arrives like
        // any room message. The dialog must show the message's own text, and confirming it must
        // leave the backend with no room.
        admin.sendChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId,
                new CustomAttachmentParser().parse("{\"type\":100,\"data\":{\"op\":\"2\",\"msg\":\"Closed by the admin\"}}")));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null
                && "Closed by the admin".equals(text(ShadowDialog.getLatestDialog(), R.id.txt_msg)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        TestSupport.waitFor(() -> app.backend.store.rooms.isEmpty());
    }

    /**
     * The id must name a TextView present in the dialog, or the call throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
