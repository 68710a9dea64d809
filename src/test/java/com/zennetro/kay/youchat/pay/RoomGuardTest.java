/*
 * Robolectric tests of a viewer inside an anchor's live room, using `NimServer` as the chat
 * backend and direct writes to the backend's guard and festival tables. Each test first sets
 * `anchor`. `enterRoom` then opens the anchor's room, connects the anchor to its chat room as
 * `anchorIm` and opens the watch screen from the hall. `sendAs` needs the `chatRoomId` that
 * `enterRoom` stored. It sends custom attachments from other users so the screen reacts as it
 * would to their rooms. Assertions read the screen's text views and the messages the anchor's
 * connection collected.
 */
package com.zennetro.kay.youchat.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.GuardApi;
import backend.RoomApi;
import backend.SpringFestivalApi;
import backend.Store;

import com.google.gson.Gson;
import com.jalnolia.uikit.attachment.CustomAttachmentParser;
import com.jalnolia.uikit.guard.GuardAttachment;
import com.jalnolia.uikit.online.OnlineAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.ui.guard.view.GuardActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A viewer in an anchor's room: the guard features and the spring festival. */
@RunWith(RobolectricTestRunner.class)
public class RoomGuardTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Per-test state: `anchor` is assigned by the test before `enterRoom`, and the other two
     * fields are filled by `enterRoom`.
     */
    private Store.User anchor;
    private NimServer.Peer anchorIm;
    private String chatRoomId;

    /** The anchor (made by the test) on air in its chat room; the viewer opens the room from the hall. */
    private WatchLiveActivity enterRoom(MainActivity main) throws Exception {
        // The room map's "roomid" doubles as the chat room id used by every later message.
        Map<String, Object> room = RoomApi.of(app.backend).openRoom(anchor, 0, "0");
        chatRoomId = String.valueOf(room.get("roomid"));
        // The anchor joins its own chat room so that `anchorIm` collects what the viewer sends
        // there.
        anchorIm = NimServer.connect(anchor.uid(), anchor.nimToken);
        anchorIm.enterChatRoom(chatRoomId);
        // Converting the map to JSON and back builds a `LiveRoom` bean from the backend's answer,
        // which is what `mainWatchLive` takes.
        Gson gson = new Gson();
        main.mainWatchLive(gson.fromJson(gson.toJson(room), LiveRoom.class));
        WatchLiveActivity watch = TestSupport.open(TestSupport.nextStarted(), WatchLiveActivity.class);
        // Messages sent before the viewer has joined would not reach it, so the helper returns
        // only once the member is listed.
        TestSupport.waitFor(() -> NimServer.chatRoomMembers(chatRoomId).contains(app.member.uid()));
        return watch;
    }

    /** Someone else enters the chat room and sends an attachment, as their room does. */
    private void sendAs(Store.User user, MsgAttachment attachment) {
        // Opens a fresh connection for each call, and the sender joins the room before it can post
        // there.
        NimServer.Peer peer = NimServer.connect(user.uid(), user.nimToken);
        peer.enterChatRoom(chatRoomId);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(chatRoomId, attachment);
        // The nickname and icon come from the user's stored info, and the level is always "3".
        Map<String, Object> ext = new HashMap<>();
        ext.put("nickName", user.info.get("nickname"));
        ext.put("level", "3");
        ext.put("iconUrl", user.info.get("icon"));
        message.setRemoteExtension(ext);
        // A failed send would otherwise surface only as a later wait timing out.
        assertEquals(NimServer.CODE_SUCCESS, peer.sendChatRoomMessage(message));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Writes straight into the backend's guard table for the anchor, keyed by the guard's uid, so
     * a second call for the same user replaces the first. Every guard gets 12 days.
     */
    private static void guard(AppRule app, Store.User anchor, Store.User who, String type) {
        GuardApi.Guard guard = new GuardApi.Guard();
        guard.uid = who.uid();
        guard.type = type;
        guard.days = 12;
        GuardApi.guardsOf(app.backend, anchor.uid()).put(who.uid(), guard);
    }

    @Test
    public void guardsInTheRoomTheirBannerAndABuyAnnounced() throws Exception {
        PayFlow.enableClicks();
        MainActivity main = TestSupport.signIn(app);
        // The balance is set on the server member and in the cached local record alike, so both
        // sides start at 1000.
        app.member.setDiamond(1000);
        ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache().getRealm()
                .executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.where(UserInfo.class).findFirst().setDiamond("1000");
                    }
                });
        anchor = app.backend.store.addUser("Anchor");
        Store.User rival = app.backend.store.addUser("Rival");
        // The rival is a guard before the room opens, so the first load counts 1.
        guard(app, anchor, rival, "1");
        final WatchLiveActivity room = enterRoom(main);
        final String guards = room.getString(R.string.txt_guard);

        // the top guards are counted once they are loaded; the guard button opens the anchor's guard page
        TestSupport.waitFor(() -> (guards + " 1").equals(text(room, R.id.tv_guard_size)));
        room.findViewById(R.id.ll_show_guard).performClick();
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        Intent started = TestSupport.nextStarted();
        assertEquals(GuardActivity.class.getName(), started.getComponent().getClassName());
        // The guard page is opened for the anchor, passed as the "UID" extra.
        assertEquals(anchor.uid(), started.getStringExtra("UID"));

        // buying gold for a month on the guard page is announced in the room
        final GuardActivity page = TestSupport.open(started, GuardActivity.class);
        TestSupport.waitFor(() -> "1".equals(((TextView) page.findViewById(R.id.tv_guard_number)).getText().toString()));
        PayFlow.openGuardPopup(page).findViewById(R.id.btn_buy).performClick();
        TestSupport.waitFor(() -> anchorIm.chatRoomMessages.stream().anyMatch(m -> m.getAttachment() instanceof GuardAttachment));
        GuardAttachment bought = (GuardAttachment) anchorIm.chatRoomMessages.stream()
                .filter(m -> m.getAttachment() instanceof GuardAttachment).findFirst().get().getAttachment();
        // The viewer's own purchase is announced with guard type "0", guard flag "1" and weight 2.
        assertEquals("0", bought.getGuardType());
        assertEquals("1", bought.getIsGuard());
        assertEquals(2, bought.getWeight());
        // the room shows its own announcement and reloads the top guards: the member counts. Waited for,
        // so that this answer can't land after the one that counts the next guard
        TestSupport.waitFor(() -> (guards + " 2").equals(text(room, R.id.tv_guard_size)));

        // a silver guard enters: the silver banner greets them
        OnlineAttachment entry = new OnlineAttachment();
        entry.setOnline("1");
        entry.setIsGuard("1");
        entry.setGuardType("1");
        sendAs(rival, entry);
        TestSupport.waitFor(() -> "Rival".equals(text(room, R.id.tv_silver)));
        assertEquals(room.getString(R.string.tip_welcome_silver_guard), text(room, R.id.tv_welcome));

        // another viewer's guard announcement reloads the top guards
        Store.User third = app.backend.store.addUser("Third");
        // The third guard is stored before the announcement, so the reload it triggers counts
        // three.
        guard(app, anchor, third, "0");
        GuardAttachment announced = new GuardAttachment();
        announced.setIsGuard("1");
        announced.setGuardType("0");
        announced.setWeight(3);
        sendAs(third, announced);
        TestSupport.waitFor(() -> (guards + " 3").equals(text(room, R.id.tv_guard_size)));
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_guard_size).getVisibility());
    }

    @Test
    public void aGuardEnteringIsAnnouncedAsTheirGuard() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        anchor = app.backend.store.addUser("Anchor");
        // Here the member itself is a type "1" guard of the anchor before entering.
        guard(app, anchor, app.member, "1");
        enterRoom(main);
        // On entry the viewer's client posts an `OnlineAttachment` carrying its guard flag and
        // type, which the anchor's connection receives.
        TestSupport.waitFor(() -> anchorIm.chatRoomMessages.stream().anyMatch(m -> m.getAttachment() instanceof OnlineAttachment));
        OnlineAttachment entry = (OnlineAttachment) anchorIm.chatRoomMessages.stream()
                .filter(m -> m.getAttachment() instanceof OnlineAttachment).findFirst().get().getAttachment();
        assertEquals("1", entry.getIsGuard());
        assertEquals("1", entry.getGuardType());
    }

    @Test
    public void springFestivalProgressAndGiftRanking() throws Exception {
        PayFlow.enableClicks();
        MainActivity main = TestSupport.signIn(app);
        // the festival switched on for this build
        PrefsHelper.putString(main, "springFestival", "1");
        anchor = app.backend.store.addUser("Anchor");
        final WatchLiveActivity room = enterRoom(main);
        Store.User fanA = app.backend.store.addUser("FanA");
        Store.User fanB = app.backend.store.addUser("FanB");
        // FanB gives 12 and FanA gives 5, so FanB should rank first.
        SpringFestivalApi.give(app.backend, anchor.uid(), fanA, 5);
        SpringFestivalApi.give(app.backend, anchor.uid(), fanB, 12);
        // With the flag set, the festival view is already visible on entering, before any progress
        // message.
        assertEquals(View.VISIBLE, room.findViewById(R.id.view_year_gift).getVisibility());

        // the server's progress message: 30 of 120 lanterns
        JSONObject progress = new JSONObject().put("proofreadtype", "4").put("n", "lantern")
                .put("icon", "http://img.live.videoapp.example/gift/1.png").put("total", "120").put("num", "30");
        // The JSON is encoded with type 8 and parsed back into an attachment, then sent as FanA.
        sendAs(fanA, new CustomAttachmentParser().parse(CustomAttachmentParser.encode(8, progress)));
        // Progress shows as "num/total", here 30 of 120.
        TestSupport.waitFor(() -> "30/120".equals(text(room, R.id.tv_progress)));

        // the badge opens the ranking, most gifts first
        room.findViewById(R.id.head_icon).performClick();
        // The ranking popup appears after its data loads, so the test waits until one is showing.
        TestSupport.waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_rank_list);
        // Two givers are listed, FanB first with a count containing 12, then FanA.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("FanB", text(first, R.id.tv_nick));
        assertTrue(text(first, R.id.tv_send_num).contains("12"));
        assertEquals("FanA", text(list.getAdapter().getView(1, null, list), R.id.tv_nick));
    }
}
