/*
 * Tests the card the anchor opens by tapping a viewer in the audience strip. Each test goes live,
 * connects the viewer as a second IM peer and announces its entry with an OnlineAttachment.
 * openCardOfViewer then returns the filled card for the buttons under test. Results are checked in
 * the backend store, in the messages the viewer peer receives, and in the IM server's answer to
 * the viewer's own send.
 */
package com.zennetro.kay.youchat.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Store;

import com.jalnolia.uikit.attachment.admin.SetAdminAttachment;
import com.jalnolia.uikit.mute.MuteAttachment;
import com.jalnolia.uikit.online.OnlineAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void cardOfAViewerMakesAdminGagsFollowsAndReports() throws Exception {
        Store.User fan = app.backend.store.addUser("Fan");
        View card = openCardOfViewer(fan, Anchors.openGoLive(app));
        // A local copy of the field set by openCardOfViewer, for the lambdas below.
        NimServer.Peer viewer = this.viewer;

        card.findViewById(R.id.rb_set_admin).performClick();
        // Setting an admin must add the fan to the anchor's managers in the store and send the
        // viewer a SetAdminAttachment.
        TestSupport.waitFor(() -> app.backend.store.managersOf(app.member.uid()).contains(fan.uid()));
        TestSupport.waitFor(() -> viewer.chatRoomMessages.stream().anyMatch(m -> m.getAttachment() instanceof SetAdminAttachment));

        card.findViewById(R.id.rb_mute).performClick();
        TestSupport.waitFor(() -> viewer.chatRoomMessages.stream().anyMatch(m -> m.getAttachment() instanceof MuteAttachment));
        // A send from a muted viewer must be refused with CODE_CHATROOM_MUTED. The send is retried
        // until that code comes back, because the mute can reach the server after its notice does.
        TestSupport.waitFor(() -> Anchors.send(viewer, fan, ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "still here?"))
                == NimServer.CODE_CHATROOM_MUTED);

        card.findViewById(R.id.ll_follow).performClick();
        TestSupport.waitFor(() -> app.backend.store.isFollowing(app.member.uid(), fan.uid()));

        // Reporting goes through a confirm dialog. The store then records the report as
        // "anchorUid>fanUid".
        card.findViewById(R.id.ib_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        TestSupport.waitFor(() -> app.backend.store.reports.contains(app.member.uid() + ">" + fan.uid()));
    }

    @Test
    public void superAdminsGagIsGlobal() throws Exception {
        Store.User fan = app.backend.store.addUser("Fan");
        // The member starts with status "10". After the gag, the check looks at the fan's own
        // stored status, which must become "2", and not at room messages.
        View card = openCardOfViewer(fan, Anchors.openGoLive(app, Collections.singletonMap("status", "10")));

        card.findViewById(R.id.rb_mute).performClick();
        TestSupport.waitFor(() -> "2".equals(fan.info.get("status")));
    }

    /**
     * Both fields are set by openCardOfViewer. The first test reads the viewer, and its lambdas
     * read the room id.
     */
    private NimServer.Peer viewer;
    private String roomId;

    /** Goes live, lets the member in and taps it in the audience strip; the card's view once filled. */
    private View openCardOfViewer(Store.User fan, AnchorActivity anchor) throws Exception {
        roomId = (String) Anchors.goLive(app, anchor, "Members").get("roomid");
        viewer = Anchors.viewer(fan, roomId);
        // The entry notice that puts the viewer into the audience strip. Its values are sent as
        // given.
        OnlineAttachment enter = new OnlineAttachment();
        enter.setOnline("1");
        enter.setHasCar("-1");
        enter.setIsGuard("0");
        Anchors.send(viewer, fan, ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, enter));
        RecyclerView strip = (RecyclerView) anchor.findViewById(R.id.recylerview);
        TestSupport.waitFor(() -> strip.findViewHolderForAdapterPosition(0) != null);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.room_member_icon).performClick();
        // The card is a PopupWindow, found as the latest one the application has shown. Its
        // nickname is filled later, so the wait polls for "Fan" before the mute button is checked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View card = popup.getContentView();
        TestSupport.waitFor(() -> "Fan".equals(((TextView) card.findViewById(R.id.tv_nickname)).getText().toString()));
        assertEquals(View.VISIBLE, card.findViewById(R.id.rb_mute).getVisibility());
        assertTrue(popup.isShowing());
        return card;
    }
}
