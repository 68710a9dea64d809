/*
 * Each test signs in, gives the member diamonds, puts an anchor on air through Rooms, enters the
 * room from the hall and then uses one feature. Results are checked in three places: the diamond
 * balance on the server and in the Realm-stored user, the messages the anchor's NIM peer received
 * in the chat room, and the watch screen's views. The rooms field is set by enter, or directly in
 * the admin test, and received reads it, so a room must be on air before any message check.
 * Helpers at the end pick gifts, tap the screen and gather the text of a view tree.
 */
package com.zennetro.kay.youchat.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.RoomApi;

import com.jalnolia.uikit.attachment.redpacket.RedPacketAttachment;
import com.jalnolia.uikit.care.CareAttachment;
import com.jalnolia.uikit.gift.GiftAttachment;
import com.jalnolia.uikit.lighten.LightenAttachment;
import com.jalnolia.uikit.naming.NamingAttachment;
import com.jalnolia.uikit.attachment.share.ShareAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.filter.SensitiveWordFilter;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.share.view.ShareActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What a viewer does in a watched room: gifts, bullet comments, red packets, naming, follow, share and light up. */
@RunWith(RobolectricTestRunner.class)
public class RoomFeaturesTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Holds the room on air in the current test; received reads its anchor peer.
     */
    private Rooms rooms;

    /** Signed in with diamonds, in a room on air. */
    private WatchLiveActivity enter(long diamonds) throws Exception {
        MainActivity main = TestSupport.signIn(app);
        // Diamonds are set before entering, so the room screen starts with that balance on both
        // the server and in Realm.
        Rooms.giveDiamonds(app, diamonds);
        rooms = Rooms.onAir(app, 0, "0");
        rooms.clickInHall(main);
        return Rooms.openStarted(app, rooms);
    }

    @Test
    public void aGiftIsPaidSentAndPlayedAndTooFewDiamondsLeadToRecharge() throws Exception {
        // 15 diamonds buy the Heart at 10 once and leave 5, too few for the Crown at 100.
        WatchLiveActivity room = enter(15);

        room.findViewById(R.id.imb_music).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        // Index 1 picks the Heart; the message the anchor receives carries gift id "2".
        pickGift(panel, 1);
        panel.findViewById(R.id.bt_donate_gift).performClick();

        // "Heart" costs 10: paid on the server, the balance stored, the anchor paid
        TestSupport.waitFor(() -> "5".equals(storedDiamonds()));
        // 15 - 10 = 5 on the server member, while the live's bill grows by 10 for the anchor, and
        // the panel's balance label must agree.
        assertEquals(5, app.member.diamond());
        assertEquals(10, rooms.live(app).bill);
        assertEquals("5", ((TextView) panel.findViewById(R.id.tv_diamond_number)).getText().toString());
        TestSupport.waitFor(() -> received(m -> m.getAttachment() instanceof GiftAttachment
                && "2".equals(((GiftAttachment) m.getAttachment()).getGiftId())));
        // shown here: the combo row at the left slides in with the sender and the gift
        View combo = ((android.view.ViewGroup) room.findViewById(R.id.gift_layout)).getChildAt(0);
        assertEquals(View.VISIBLE, combo.getVisibility());
        assertEquals("Tester", ((TextView) combo.findViewById(R.id.tv_gift_sender_name)).getText().toString());
        assertTrue(((TextView) combo.findViewById(R.id.tv_gift_desc)).getText().toString().contains("Heart"));

        // "Crown" costs 100: the recharge dialog, which opens the recharge screen
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        pickGift(panel, 2);
        panel.findViewById(R.id.bt_donate_gift).performClick();
        // With 5 diamonds against 100, the recharge dialog appears instead of a send.
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals(room.getString(R.string.tip_recharge_to_send_gift), ((TextView) recharge.findViewById(R.id.txt_msg)).getText().toString());
        recharge.findViewById(R.id.btn_pos).performClick();
        assertEquals(RechageActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // The balance is still 5, so the refused gift took nothing.
        assertEquals(5, app.member.diamond());
    }

    @Test
    public void aBulletCommentIsPaidSentAndDrawn() throws Exception {
        // 3 diamonds, of which the horn price is paid, leaving 3 - RoomApi.HORN_PRICE.
        WatchLiveActivity room = enter(3);

        room.findViewById(R.id.imb_input).performClick();
        // Turning on the bullet switch makes the send a paid bullet comment; its message carries
        // textType 1 in the remote extension.
        room.findViewById(R.id.weither_bullet_screen).performClick();
        ((EditText) room.findViewById(R.id.et_input_msg)).setText("up high");
        room.findViewById(R.id.bt_send).performClick();

        TestSupport.waitFor(() -> String.valueOf(3 - RoomApi.HORN_PRICE).equals(storedDiamonds()));
        assertEquals(3 - RoomApi.HORN_PRICE, app.member.diamond());
        TestSupport.waitFor(() -> received(m -> "up high".equals(m.getContent())
                && Integer.valueOf(1).equals(m.getRemoteExtension().get("textType"))));
        // drawn once the sender's avatar has loaded
        DanmakuView drawn = (DanmakuView) room.findViewById(R.id.danmakuView);
        // Polled, because the comment is drawn only after the avatar loads.
        TestSupport.waitFor(() -> drawn.getDanmakuCount() == 1);
    }

    @Test
    public void aRedPacketIsSentGrabbedOpenedAndListed() throws Exception {
        // 100 diamonds; a packet of 30 split into 3 shares leaves 70.
        WatchLiveActivity room = enter(100);

        room.findViewById(R.id.iv_red_packet).performClick();
        // Waits for the popup that has the amount field, since another popup could be the latest
        // one first.
        TestSupport.waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.et_cose_diamond) != null);
        View send = latestPopup().getContentView();
        ((EditText) send.findViewById(R.id.et_cose_diamond)).setText("30");
        ((EditText) send.findViewById(R.id.et_num_send)).setText("3");
        send.findViewById(R.id.btn_send_confirm).performClick();

        TestSupport.waitFor(() -> received(m -> m.getAttachment() instanceof RedPacketAttachment));
        TestSupport.waitFor(() -> "70".equals(storedDiamonds()));
        // grab it from its chat row, then open it
        ListView chat = (ListView) room.findViewById(R.id.lv_chat);
        // Stays -1 unless a red-packet row is found; the loop keeps the index of the last such
        // row.
        int row = -1;
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            ChatRoomMessage m = (ChatRoomMessage) chat.getAdapter().getItem(i);
            if (m.getAttachment() instanceof RedPacketAttachment) {
                row = i;
            }
        }
        // The row view is built from the adapter and clicked directly, rather than read from the
        // list's laid-out children.
        chat.getAdapter().getView(row, null, chat).performClick();
        TestSupport.waitFor(() -> latestPopup().getContentView().findViewById(R.id.btn_confirm) != null
                && latestPopup().getContentView().findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
        View open = latestPopup().getContentView();
        open.findViewById(R.id.btn_confirm).performClick();
        // one of the three shares of 30: at least 1, leaving at least 1 for each of the others
        TestSupport.waitFor(() -> Long.parseLong(storedDiamonds()) > 70);
        // The grabbed share is the rise over 70; with 30 in 3 shares and each other share at least
        // 1, it lies in 1..28, since 30 - 1 - 1 = 28.
        long share = Long.parseLong(storedDiamonds()) - 70;
        assertTrue(String.valueOf(share), share >= 1 && share <= 28);
        assertEquals(70 + share, app.member.diamond());

        // the grab list: who got what
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The detail list in the same popup must hold one grab, this member's, showing the share
        // amount.
        open.findViewById(R.id.tv_look_detail).performClick();
        ListView detail = (ListView) open.findViewById(R.id.lv_detail);
        TestSupport.waitFor(() -> detail.getAdapter() != null);
        assertEquals(1, detail.getAdapter().getCount());
        StringBuilder text = new StringBuilder();
        collect(detail.getAdapter().getView(0, null, detail), text);
        assertTrue(text.toString(), text.toString().contains("Tester") && text.toString().contains(String.valueOf(share)));
    }

    @Test
    public void aNamingIsPricedCheckedBoughtAndShown() throws Exception {
        // The word is added to the server's mask words before signing in, so the app's filter can
        // fetch it while the main screen opens.
        RoomApi.of(app.backend).maskWords.add("forbidden");
        WatchLiveActivity room = enter(300);

        room.findViewById(R.id.ll_show_naming).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.diy_paid) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With no naming on the room yet, the outbid label shows one bid step.
        assertEquals(String.valueOf(RoomApi.NAMING_BID_STEP), ((TextView) sheet.findViewById(R.id.tv_outbid_money)).getText().toString());
        sheet.findViewById(R.id.btn_buy).performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        EditText name = (EditText) naming.findViewById(R.id.tv_nickname);

        // a sensitive word is refused before anything is sent (once the server's words, fetched as the
        // main screen opened, are in the filter)
        TestSupport.waitFor(() -> SensitiveWordFilter.getInstance().containsSensitiveWord("forbidden one"));
        name.setText("forbidden one");
        naming.findViewById(R.id.btn_buy_naming).performClick();
        // The refused name brings a toast and leaves no naming on the server's room.
        assertEquals(room.getString(R.string.tip_text_return), ShadowToast.getTextOfLatestToast());
        assertFalse(app.backend.store.roomOf(rooms.anchor.uid()).containsKey("naming"));

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        name.setText("Fan club");
        naming.findViewById(R.id.btn_buy_naming).performClick();
        TestSupport.waitFor(() -> received(m -> m.getAttachment() instanceof NamingAttachment));
        // One bid step is paid: 300 - RoomApi.NAMING_BID_STEP on the server, then in Realm.
        assertEquals(300 - RoomApi.NAMING_BID_STEP, app.member.diamond());
        TestSupport.waitFor(() -> String.valueOf(300 - RoomApi.NAMING_BID_STEP).equals(storedDiamonds()));
        assertEquals(room.getString(R.string.tip_buy_naminng_succed), ShadowToast.getTextOfLatestToast());
        // the room's title, as the server now tells it
        TestSupport.waitFor(() -> "Fan club".equals(((TextView) room.findViewById(R.id.tv_naming_info)).getText().toString()));
    }

    @Test
    public void followShareAndLightUpAreAnnouncedInTheRoom() throws Exception {
        // Starting from 0 means the share reward alone makes the balance equal
        // RoomApi.SHARE_DIAMONDS.
        WatchLiveActivity room = enter(0);

        room.findViewById(R.id.follow_anchor).performClick();
        TestSupport.waitFor(() -> received(m -> m.getAttachment() instanceof CareAttachment));
        // The follow lands in the store's follows, and the follow button is hidden afterwards.
        assertTrue(app.backend.store.follows.get(app.member.uid()).contains(rooms.anchor.uid()));
        assertEquals(View.GONE, room.findViewById(R.id.follow_anchor).getVisibility());

        // share: the share screen opens; its platform reports success on the bus, which earns diamonds
        room.findViewById(R.id.imb_more).performClick();
        assertEquals(ShareActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // The success event is posted on the bus as the share platform would post it, which
        // triggers the reward and the announcement.
        DefaultBus.getBus().post("share_success_callback", "ok");
        TestSupport.waitFor(() -> received(m -> m.getAttachment() instanceof ShareAttachment));
        assertEquals(RoomApi.SHARE_DIAMONDS, app.member.diamond());
        TestSupport.waitFor(() -> String.valueOf(RoomApi.SHARE_DIAMONDS).equals(storedDiamonds()));

        // a double tap lights the room up: hearts rise here (each added, then removed once its
        // animation ends), and the others are told
        AtomicInteger hearts = new AtomicInteger();
        ((android.view.ViewGroup) room.findViewById(R.id.XBubbleView)).setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only additions are counted; removals are ignored, so the count stays above zero
                // after the animations end.
                hearts.incrementAndGet();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        View screen = room.findViewById(R.id.root_layout);
        // Two taps 100 ms apart make the double tap.
        tap(screen, 0);
        tap(screen, 100);
        TestSupport.waitFor(() -> received(m -> m.getAttachment() instanceof LightenAttachment));
        TestSupport.waitFor(() -> hearts.get() > 0);
    }

    @Test
    public void aSuperAdminClearsTheNaming() throws Exception {
        // The admin status goes to both the server copy and Realm before the room is entered, and
        // a naming worth one bid step is seeded, so the room opens showing "Old title".
        MainActivity main = TestSupport.signIn(app);
        app.member.info.put("status", "10");
        Rooms.realm().executeTransaction(realm -> realm.where(UserInfo.class).findFirst().setStatus("10"));
        rooms = Rooms.onAir(app, 0, "0");
        Map<String, Object> held = new HashMap<>();
        held.put("uid", rooms.anchor.uid());
        held.put("msg", "Old title");
        held.put("icon", "");
        held.put("spring_frame", "");
        held.put("price", RoomApi.NAMING_BID_STEP);
        app.backend.store.roomOf(rooms.anchor.uid()).put("naming", held);
        rooms.clickInHall(main);
        WatchLiveActivity room = Rooms.openStarted(app, rooms);
        TestSupport.waitFor(() -> "Old title".equals(((TextView) room.findViewById(R.id.tv_naming_info)).getText().toString()));

        // Clearing must announce a naming message, remove the naming key on the server and show
        // the success toast.
        room.findViewById(R.id.clear_naming).performClick();
        TestSupport.waitFor(() -> received(m -> m.getAttachment() instanceof NamingAttachment));
        assertFalse(app.backend.store.roomOf(rooms.anchor.uid()).containsKey("naming"));
        assertEquals(room.getString(R.string.tip_admin_clear_secced), ShadowToast.getTextOfLatestToast());
    }

    private boolean received(Predicate<ChatRoomMessage> match) {
        // True if any message the anchor's peer received in the chat room matches.
        return rooms.anchorIm.chatRoomMessages.stream().anyMatch(match);
    }

    private static String storedDiamonds() {
        // The diamond value, as a string, of the first UserInfo in the app's Realm.
        return Rooms.realm().where(UserInfo.class).findFirst().getDiamond();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a gift in the panel's grid. */
    private static void pickGift(Dialog panel, int index) {
        // The looper is idled before the click so the grid's adapter is ready, and after it so the
        // click's effects have run.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) panel.findViewById(R.id.gv_gift);
        // The index serves as both position and id.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap at a point off every child, so it reaches the view's own touch listener. */
    private static void tap(View view, long at) {
        // at shifts the event time, so a second tap can land after the first; the point (-1, -1)
        // lies outside every child.
        long time = android.os.SystemClock.uptimeMillis() + at;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, -1, -1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 10, android.view.MotionEvent.ACTION_UP, -1, -1, 0));
        // 120 ms of main-looper time pass so the tap is handled before the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
    }

    private static void collect(View view, StringBuilder into) {
        // Gathers text depth first, separated by spaces, including TextViews whatever their
        // visibility.
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
