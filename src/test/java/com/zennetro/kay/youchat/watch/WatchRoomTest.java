package com.zennetro.kay.youchat.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.RoomApi;

import com.jalnolia.uikit.online.OnlineAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.solriren.library.filter.SensitiveWordFilter;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.bean.relam.WatchHistoryBean;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs the activity on the JVM, so dialogs, toasts, popup windows and started
 * activities are read back through its shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own AppRule;
     * app.member is the viewer whose uid, nickname and diamonds the tests check.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Checks that a public room is joined on the server and in the chat room, that the stream
     * cover is hidden, and that the entry is shown locally and announced to the anchor.
     */
    @Test
    public void enteringFromTheHallPlaysJoinsTheChatAndShowsTheAudience() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        // Type 0 with cost "0" is a public room; the private-room tests below pass 1 and "30".
        Rooms rooms = Rooms.onAir(app, 0, "0");

        rooms.clickInHall(main);
        WatchLiveActivity room = Rooms.openStarted(app, rooms);

        // The member's uid in the server room's viewers proves the app's join call reached the
        // backend.
        assertTrue(rooms.live(app).viewers.contains(app.member.uid()));
        // the stream is prepared: the cover over the video is gone
        assertEquals(View.GONE, room.findViewById(R.id.sdv_video_background).getVisibility());
        // the entry line, and the viewer in the audience strip (from the room's look list)
        TextView entry = (TextView) room.findViewById(R.id.tv_in_room_msg);
        assertEquals(View.VISIBLE, entry.getVisibility());
        // The actual text is the failure message, so a failing run shows what the entry line said;
        // "Tester" is the member's nickname, as the nickName check in the chat test also shows.
        assertTrue(entry.getText().toString(), entry.getText().toString().contains("Tester"));
        RecyclerView strip = (RecyclerView) room.findViewById(R.id.recylerview);
        // get_look_member lists the chat room's members other than the anchor, so with this viewer
        // alone inside, the strip holds exactly one item.
        assertEquals(1, strip.getAdapter().getItemCount());
        // the others in the room learn of the entry
        TestSupport.waitFor(() -> rooms.anchorIm.chatRoomMessages.stream()
                .anyMatch(m -> m.getAttachment() instanceof OnlineAttachment));
    }

    /**
     * Covers local echo, delivery to the anchor, a reply from the anchor, the sensitive-word
     * filter, and the server's minimum gap between chat lines.
     */
    @Test
    public void chatSendsShowsReceivesAndFiltersWords() throws Exception {
        // The mask word is added before sign-in because the app fetches the server's words as the
        // main screen opens.
        RoomApi.of(app.backend).maskWords.add("forbidden");
        MainActivity main = TestSupport.signIn(app);
        Rooms rooms = Rooms.onAir(app, 0, "0");
        rooms.clickInHall(main);
        WatchLiveActivity room = Rooms.openStarted(app, rooms);

        send(room, "hello anchor");
        // The line is already in the viewer's own list, because send idles the main looper before
        // returning.
        assertTrue(Rooms.chatLines(room).stream().anyMatch(l -> l.contains("hello anchor")));
        TestSupport.waitFor(() -> rooms.anchorIm.chatRoomMessages.stream().anyMatch(m -> "hello anchor".equals(m.getContent())));
        ChatRoomMessage got = rooms.anchorIm.chatRoomMessages.stream().filter(m -> "hello anchor".equals(m.getContent())).findFirst().get();
        // The outgoing message carries the sender's nickname in its remote extension.
        assertEquals("Tester", got.getRemoteExtension().get("nickName"));

        // Built by hand as the anchor's client would send it, with level, nickName and textType in
        // the remote extension.
        ChatRoomMessage reply = ChatRoomMessageBuilder.createChatRoomTextMessage(rooms.chatRoomId(), "welcome in");
        Map<String, Object> ext = new HashMap<>();
        ext.put("level", "3");
        ext.put("nickName", "Anchor");
        ext.put("textType", 0);
        reply.setRemoteExtension(ext);
        assertEquals(NimServer.CODE_SUCCESS, rooms.anchorIm.sendChatRoomMessage(reply));
        // The reply reaches the viewer's chat list only asynchronously, so it is polled for.
        TestSupport.waitFor(() -> Rooms.chatLines(room).stream().anyMatch(l -> l.contains("welcome in")));

        // a message with a sensitive word at its start or after other text: refused with a toast, nothing sent
        // (once the server's words, fetched as the main screen opened, are in the filter)
        TestSupport.waitFor(() -> SensitiveWordFilter.getInstance().containsSensitiveWord("forbidden words"));
        // The count of messages NimServer holds for the room before the refused attempts; an
        // unchanged count afterwards shows nothing was sent.
        int sent = NimServer.chatRoomMessages(rooms.chatRoomId()).size();
        // The masked word at the very start of the text; the second attempt puts it after other
        // text, so both positions are covered.
        send(room, "forbidden words");
        assertEquals(room.getString(R.string.tip_text_return), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, NimServer.chatRoomMessages(rooms.chatRoomId()).size());
        // A refused line is not echoed locally either.
        assertFalse(Rooms.chatLines(room).stream().anyMatch(l -> l.contains("forbidden")));
        send(room, "so forbidden words");
        assertEquals(room.getString(R.string.tip_text_return), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, NimServer.chatRoomMessages(rooms.chatRoomId()).size());
        assertFalse(Rooms.chatLines(room).stream().anyMatch(l -> l.contains("forbidden")));

        // the server's chat_send_sec (2): a line sooner than that after the last is refused, one after it sent
        send(room, "too soon");
        // An unchanged count shows the rate limit refused the line before anything reached the
        // chat room.
        assertEquals(room.getString(R.string.send_too_fast), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, NimServer.chatRoomMessages(rooms.chatRoomId()).size());
        // Advances the main looper's clock by the server's 2 s, so the next line falls outside the
        // limit.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        send(room, "in time");
        TestSupport.waitFor(() -> rooms.anchorIm.chatRoomMessages.stream().anyMatch(m -> "in time".equals(m.getContent())));
    }

    /**
     * Checks that when the room's chat level and join delay apply to the member, the entry notice
     * reaches the anchor only after that delay.
     */
    @Test
    public void aLowLevelViewerAnnouncesTheEntryOnlyAfterTheRoomsDelay() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        Rooms rooms = Rooms.onAir(app, 0, "0");
        // Set on the server room before entering, so the app reads both values when it joins.
        rooms.live(app).chatLevel = "5";
        rooms.live(app).chatJoinSec = "1";
        rooms.clickInHall(main);
        long entered = System.currentTimeMillis();
        Rooms.openStarted(app, rooms);

        TestSupport.waitFor(() -> rooms.anchorIm.chatRoomMessages.stream()
                .anyMatch(m -> m.getAttachment() instanceof OnlineAttachment));
        // With chatJoinSec "1", at least 1000 ms must pass between the hall click and the notice
        // arriving at the anchor.
        assertTrue(System.currentTimeMillis() - entered >= 1000);
    }

    /**
     * Checks the capped watch history, the confirm dialog on close, and that leaving is seen by
     * the server, by the chat room and by the other members.
     */
    @Test
    public void leavingAsksThenLeavesTheServerAndTheChatAndTheHistoryKeepsFifty() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        // Seeds exactly 50 rows with times 0 to 49, so "old0" is the oldest.
        Rooms.realm().executeTransaction(realm -> {
            for (int i = 0; i < 50; i++) {
                WatchHistoryBean old = new WatchHistoryBean();
                old.setUid("old" + i);
                old.setTime(i);
                realm.copyToRealm(old);
            }
        });
        Rooms rooms = Rooms.onAir(app, 0, "0");
        rooms.clickInHall(main);
        WatchLiveActivity room = Rooms.openStarted(app, rooms);
        // the room is written into the history, which drops its oldest row to stay at 50
        List<WatchHistoryBean> history = Rooms.realm().where(WatchHistoryBean.class).findAll();
        // 50 old rows plus this room minus the oldest row still gives 50.
        assertEquals(50, history.size());
        assertTrue(history.stream().anyMatch(h -> rooms.anchor.uid().equals(h.getUid())));
        assertFalse(history.stream().anyMatch(h -> "old0".equals(h.getUid())));
        // Waiting for the entry notice makes sure the join is complete before the close is tested.
        TestSupport.waitFor(() -> rooms.anchorIm.chatRoomMessages.stream().anyMatch(m -> m.getAttachment() instanceof OnlineAttachment));

        // Close does not leave at once; it opens a confirm dialog first.
        room.findViewById(R.id.imb_close).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(room.getString(R.string.title_warm_title_out), ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
        // The positive button confirms the leave.
        ask.findViewById(R.id.btn_pos).performClick();

        TestSupport.waitFor(room::isFinishing);
        // The member is removed from the server room's viewers and from the NIM chat room's
        // members.
        assertFalse(rooms.live(app).viewers.contains(app.member.uid()));
        assertFalse(NimServer.chatRoomMembers(rooms.chatRoomId()).contains(app.member.uid()));
        // the others learn of the leave: action "0", and the server's notice (online "0")
        TestSupport.waitFor(() -> rooms.anchorIm.chatRoomMessages.stream().anyMatch(m -> m.getAttachment() instanceof OnlineAttachment
                && "0".equals(((OnlineAttachment) m.getAttachment()).getActionType())
                && "0".equals(((OnlineAttachment) m.getAttachment()).getOnline())));
    }

    /**
     * Checks that closing the room on the server leads the viewer, after the player's retries, to
     * the end dialog, and that its back button finishes the room.
     */
    @Test
    public void whenTheAnchorEndsTheLiveTheViewerSeesTheEndView() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        Rooms rooms = Rooms.onAir(app, 0, "0");
        rooms.clickInHall(main);
        WatchLiveActivity room = Rooms.openStarted(app, rooms);

        // Closes the room directly on the backend, as the anchor ending the live would.
        RoomApi.of(app.backend).closeRoom(rooms.id());
        // the player reconnects, and gives up after 15 s
        Rooms.waitLong(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_end_title) != null);
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals(room.getString(R.string.watcher_detail_option_end_live), ((TextView) end.findViewById(R.id.tv_end_title)).getText().toString());
        end.findViewById(R.id.bt_back_main).performClick();
        assertTrue(room.isFinishing());
    }

    /**
     * Checks that a private room asks for its fee through a popup, charges it once, and opens
     * straight away on a second visit.
     */
    @Test
    public void aPrivateRoomAsksOnceAndChargesItsFeeOnce() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        Rooms.giveDiamonds(app, 100);
        // Type 1 makes the room private, with an entry cost of "30" diamonds.
        Rooms rooms = Rooms.onAir(app, 1, "30");
        rooms.clickInHall(main);
        // A private room shows an entry popup from the hall instead of starting the activity.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View entry = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("30", ((TextView) entry.findViewById(R.id.tv_cost)).getText().toString());
        entry.findViewById(R.id.btn_entry).performClick();
        Rooms.openStarted(app, rooms);
        // 100 diamonds minus the 30 fee leaves 70, and the anchor's room bill gains the same 30.
        assertEquals(70, app.member.diamond());
        assertEquals(30, rooms.live(app).bill);

        // paid already: the room opens at once and costs nothing more
        rooms.clickInHall(main);
        // The second click starts WatchLiveActivity directly; nextStarted consumes that intent,
        // and the balance stays at 70.
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        assertEquals(WatchLiveActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals(70, app.member.diamond());
    }

    /**
     * Checks that a private room whose fee exceeds the balance shows a toast, opens nothing and
     * charges nothing.
     */
    @Test
    public void aPrivateRoomCostingMoreThanTheBalanceIsRefused() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        // 20 diamonds is below the room's 30, so the entry must be refused.
        Rooms.giveDiamonds(app, 20);
        Rooms rooms = Rooms.onAir(app, 1, "30");
        rooms.clickInHall(main);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.tip_watch_prilive_error), ShadowToast.getTextOfLatestToast());
        // No activity was started from the hall.
        assertEquals(null, TestSupport.peekStarted());
        assertEquals(20, app.member.diamond());
    }

    /**
     * Opens the input bar, types the text and taps send, then idles the main looper so the local
     * echo and any toast have run before the caller asserts.
     */
    private static void send(WatchLiveActivity room, String text) {
        room.findViewById(R.id.imb_input).performClick();
        ((EditText) room.findViewById(R.id.et_input_msg)).setText(text);
        room.findViewById(R.id.bt_send).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
