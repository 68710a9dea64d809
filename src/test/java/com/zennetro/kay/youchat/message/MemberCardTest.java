/*
 * Tests the profile card that pops up when the signed-in member taps a head in a watched live
 * room's audience strip. openCard forces a layout of the strip so its rows exist, taps a head and
 * returns the popup's content once the expected nickname has loaded. confirm presses the positive
 * button of the newest dialog, so it must come right after the click that raised a prompt. The
 * first test walks through the card's actions against the fake backend and IM server, and the
 * second checks that a refused gag puts the mute box back. Both open the card at position 0 and
 * expect "Viewer".
 */
package com.zennetro.kay.youchat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.RoomApi;
import backend.Store;

import com.jalnolia.uikit.attachment.admin.SetAdminAttachment;
import com.jalnolia.uikit.mute.MuteAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {
    @Rule
    public final AppRule app = new AppRule();

    /** Taps the member's head in the room's audience strip; the card, once filled with their profile. */
    static View openCard(WatchLiveActivity room, int position, String nickname) throws Exception {
        RecyclerView strip = (RecyclerView) room.findViewById(R.id.recylerview);
        // A RecyclerView builds no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null; 1080 by 200 exactly gives room for
        // the first heads.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        View row = strip.findViewHolderForAdapterPosition(position).itemView;
        // A row uses one of two layouts, a plain icon or a guard icon, so whichever id the row
        // holds is the one tapped.
        View head = row.findViewById(R.id.room_member_icon) != null ? row.findViewById(R.id.room_member_icon) : row.findViewById(R.id.room_member_guard_icon);
        head.performClick();
        // The card is a PopupWindow rather than a dialog, so it is read from the application's
        // shadow as its latest popup.
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The nickname is filled in after the profile loads, so the card is returned only once it
        // shows the expected name.
        TestSupport.waitFor(() -> nickname.equals(((TextView) card.findViewById(R.id.tv_nickname)).getText().toString()));
        return card;
    }

    /** Confirms the room's yes/no prompt. */
    static void confirm() {
        // Only the newest dialog is taken, so an older prompt still open would not be the one
        // confirmed.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_pos).performClick();
    }

    @Test
    public void memberCardInAWatchedRoom() throws Exception {
        // No signInWithChats here, because watchRoom signs in itself.
        MessageFixture f = new MessageFixture(app);
        // the member is an admin of this room
        WatchLiveActivity room = f.watchRoom(1, "1");
        Store.User viewer = f.viewer;
        NimServer.Peer viewerIm = f.viewerIm;
        RoomApi.Live live = f.live;

        // the anchor's making the member an admin reaches them as a SetAdminAttachment
        SetAdminAttachment admin = new SetAdminAttachment();
        admin.setUid(app.member.uid());
        admin.setText("you are an admin now");
        admin.setEnable("1");
        // The attachment goes from the anchor's own IM connection into the live's chat room, as
        // the anchor's app would send it.
        f.anchorIm.sendChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(f.chatRoom, admin));
        // The toast shows the attachment's text, so waiting for it makes sure the app handled the
        // admin grant before the card opens.
        TestSupport.waitFor(() -> "you are an admin now".equals(ShadowToast.getTextOfLatestToast()));

        View card = openCard(room, 0, "Viewer");
        // the profile, then a private chat from the card
        card.findViewById(R.id.iv_user_head).performClick();
        // nextStarted takes the next recorded activity start, so each click is checked against
        // exactly the intent it produced.
        Intent started = TestSupport.nextStarted();
        assertEquals(OtherActivityNew.class.getName(), started.getComponent().getClassName());
        assertEquals(viewer.uid(), started.getStringExtra("uid"));
        card.findViewById(R.id.ll_chat).performClick();
        started = TestSupport.nextStarted();
        assertEquals(StartMessageActivity.class.getName(), started.getComponent().getClassName());
        // KEY_FROM "watch" marks the chat as started from a live room; the profile page later uses
        // "other".
        assertEquals("watch", started.getStringExtra("KEY_FROM"));
        assertEquals(viewer.uid(), started.getStringExtra("account"));

        // report: asked, then sent
        card.findViewById(R.id.ib_report).performClick();
        confirm();
        TestSupport.waitFor(() -> room.getString(R.string.tip_report_success).equals(ShadowToast.getTextOfLatestToast()));

        // block, asked first, in the IM server's blacklist too; unblock at once
        TextView block = (TextView) card.findViewById(R.id.rb_block);
        block.performClick();
        confirm();
        // The block is checked on the IM server's blacklist for the member, not only on the card.
        TestSupport.waitFor(() -> NimServer.blacklist(app.member.uid()).contains(viewer.uid()));
        // After a block the button's label changes to btn_txt_black_over.
        TestSupport.waitFor(() -> room.getString(R.string.btn_txt_black_over).equals(block.getText().toString()));
        // The second tap unblocks with no confirm call before the wait, and the wait then checks
        // the viewer has left the server's blacklist.
        block.performClick();
        TestSupport.waitFor(() -> !NimServer.blacklist(app.member.uid()).contains(viewer.uid()));

        // gag (role -2 in this live) with the MuteAttachment to the room; only the anchor sees the admin switch
        assertEquals(View.GONE, card.findViewById(R.id.rb_set_admin).getVisibility());
        card.findViewById(R.id.rb_mute).performClick();
        // Both conditions sit in one wait: the live's role map must hold -2 for the viewer and the
        // viewer's connection must have received a MuteAttachment.
        TestSupport.waitFor(() -> Integer.valueOf(-2).equals(live.roles.get(viewer.uid()))
                && viewerIm.chatRoomMessages.stream().anyMatch(m -> m.getAttachment() instanceof MuteAttachment));
        MuteAttachment mute = (MuteAttachment) viewerIm.chatRoomMessages.stream().filter(m -> m.getAttachment() instanceof MuteAttachment)
                .findFirst().get().getAttachment();
        // uid and enable are joined into one string so that a single assertion checks both, for
        // example "<viewer uid>|1".
        assertEquals(viewer.uid() + "|1", mute.getUid() + "|" + mute.getEnable());

        // @mention: the card closes and the input holds the name
        card.findViewById(R.id.ll_at_other).performClick();
        // Running the main looper two seconds ahead lets delayed posts run, such as closing the
        // card and filling the input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("@Viewer ", ((EditText) room.findViewById(R.id.et_input_msg)).getText().toString());
    }

    @Test
    public void aGagTheServerRefusesPutsTheCardBack() throws Exception {
        MessageFixture f = new MessageFixture(app);
        WatchLiveActivity room = f.watchRoom(1, "1");
        // the anchor took the admin role back after the member came in
        f.live.roles.remove(app.member.uid());
        View card = openCard(room, 0, "Viewer");
        android.widget.CheckBox mute = (android.widget.CheckBox) card.findViewById(R.id.rb_mute);
        mute.performClick();
        // The refusal shows as the tip_operate_failed toast.
        TestSupport.waitFor(() -> room.getString(R.string.tip_operate_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The failed gag leaves the box unchecked and its label back at msg_part_mute.
        assertEquals(false, mute.isChecked());
        assertEquals(room.getString(R.string.msg_part_mute), mute.getText().toString());
        // No role is written for the viewer, so no -2 appears for a gag that was refused.
        assertEquals(null, f.live.roles.get(f.viewer.uid()));
    }
}
