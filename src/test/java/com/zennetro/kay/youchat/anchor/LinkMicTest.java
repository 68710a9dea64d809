/*
 * Exercises link-mic, where a viewer joins the anchor over an RTC call, from both sides. The
 * anchor-side tests share goLiveWithAnApplyingViewer and callFirstInQueue, which leave their state
 * in the anchor, room, fan and viewer fields. A viewer's request travels two ways, a form POST to
 * the backend (apply) and an RtcAttachment in the chat room (send), and the tests keep both in
 * step. The third test swaps the roles: the signed-in member watches a room opened through
 * RoomApi, and a separate RTCClient acts as the anchor. RTC type strings are compared exactly as
 * the app sends them.
 */
package com.zennetro.kay.youchat.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.RoomApi;
import backend.Store;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jalnolia.uikit.attachment.rtc.RtcAttachment;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.rtc.kit.RTCClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LinkMicTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * These fields are filled by goLiveWithAnApplyingViewer, except that the third test sets room
     * itself. callFirstInQueue, send, apply and links all read them, so a test must set them
     * first.
     */
    private AnchorActivity anchor;
    private Map<String, Object> room;
    private Store.User fan;
    private NimServer.Peer viewer;

    @Test
    public void anchorCallsTheQueuedViewerWhoAnswersThenHangsUp() throws Exception {
        goLiveWithAnApplyingViewer();
        // the viewer's RTC kit, signed in as the viewer
        final List<Integer> events = new CopyOnWriteArrayList<>();
        // The fan's own RTC client, registered under the fan's uid. Its listener appends every
        // event code, so later waits test for membership and not position.
        RTCClient fanRtc = new RTCClient();
        fanRtc.setRTCEventListener((event, arg) -> events.add(event));
        fanRtc.setRTCAuthInfo("https://rtc.vcloud.ks-live.com:6001", "rtc-sign-" + fan.uid(), fan.uid());
        fanRtc.registerRTC();
        TestSupport.waitFor(() -> events.contains(RTCClient.RTC_EVENT_REGISTED));

        // The fan answers only after the incoming call event. The anchor's hang-up button becomes
        // visible once the call is connected.
        callFirstInQueue();
        TestSupport.waitFor(() -> events.contains(RTCClient.RTC_EVENT_CALL_COMMING));
        fanRtc.answerCall();
        TextView hangUp = (TextView) anchor.findViewById(R.id.tv_rtc_close);
        TestSupport.waitFor(() -> hangUp.getVisibility() == View.VISIBLE);

        hangUp.performClick();
        TestSupport.waitFor(() -> events.contains(RTCClient.RTC_EVENT_STOPPED));
        // the end card with whom the anchor linked
        TextView linked = (TextView) anchor.findViewById(R.id.tv_rtc_nickname);
        TestSupport.waitFor(() -> linked.isShown() && "Fan".equals(linked.getText().toString()));
        // the viewer leaves the queue: the server's and the anchor's
        assertEquals(1, apply("-1"));
        send("-1");
        TestSupport.waitFor(() -> anchor.findViewById(R.id.link_anchor_tab_new_msg_label).getVisibility() == View.GONE);
        assertTrue(links().isEmpty());
    }

    @Test
    public void aCallToAViewerWithoutRtcFailsAndCancelsTheRequest() throws Exception {
        goLiveWithAnApplyingViewer();

        // No RTC client is registered for the fan here, so the call cannot connect. The anchor is
        // expected to drop the fan from the server's link set and post an RtcAttachment of type
        // "3" that the viewer peer receives.
        callFirstInQueue();
        TestSupport.waitFor(() -> links().isEmpty());
        TestSupport.waitFor(() -> viewer.chatRoomMessages.stream().anyMatch(m -> m.getAttachment() instanceof RtcAttachment
                && "3".equals(((RtcAttachment) m.getAttachment()).getRtcType())));
    }

    @Test
    public void aViewerAppliesAndAnswersTheCallItsPlayerPausedMeanwhile() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        Store.User host = app.backend.store.addUser("Host");
        // This room is opened straight in the backend for another user, without any anchor UI.
        // links_type is set to "1" by hand, the value the anchor-side tests wait for before a
        // viewer applies.
        room = RoomApi.of(app.backend).openRoom(host, 0, "0");
        room.put("links_type", "1");
        String roomId = String.valueOf(room.get("roomid"));
        NimServer.Peer hostIm = NimServer.connect(host.uid(), host.nimToken);
        hostIm.enterChatRoom(roomId);
        final List<Integer> events = new CopyOnWriteArrayList<>();
        RTCClient hostRtc = new RTCClient();
        hostRtc.setRTCEventListener((event, arg) -> events.add(event));
        hostRtc.setRTCAuthInfo("https://rtc.vcloud.ks-live.com:6001", "rtc-sign-" + host.uid(), host.uid());
        hostRtc.registerRTC();
        Gson gson = new Gson();
        // A JSON round trip turns the backend's room map into the LiveRoom bean that the main
        // screen takes.
        main.mainWatchLive(gson.fromJson(gson.toJson(room), LiveRoom.class));
        WatchLiveActivity watch = TestSupport.open(TestSupport.nextStarted(), WatchLiveActivity.class);
        // The presenter keeps its player in a private field, read here by reflection. Linking
        // starts only after that player exists and is playing.
        Field field = watch.presenter.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        TestSupport.waitFor(() -> field.get(watch.presenter) != null && ((KSYMediaPlayer) field.get(watch.presenter)).isPlaying());
        KSYMediaPlayer player = (KSYMediaPlayer) field.get(watch.presenter);

        // the viewer applies from the queue sheet: it signs in to RTC, joins the server's queue and tells the room
        watch.findViewById(R.id.imb_link_anchor).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_begin_rtc) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_begin_rtc).performClick();
        // Applying must put the member's uid into the server's link set and post a type "1"
        // RtcAttachment that the host's IM peer receives.
        TestSupport.waitFor(() -> links() != null && links().contains(app.member.uid()));
        TestSupport.waitFor(() -> hostIm.chatRoomMessages.stream().anyMatch(m -> m.getAttachment() instanceof RtcAttachment
                && "1".equals(((RtcAttachment) m.getAttachment()).getRtcType())));

        // the anchor calls: the viewer answers, leaves the queue, and its player pauses until the call ends
        hostRtc.startCall(app.member.uid());
        TestSupport.waitFor(() -> events.contains(RTCClient.RTC_EVENT_STARTED));
        TestSupport.waitFor(() -> !player.isPlaying() && !links().contains(app.member.uid()));
        hostRtc.stopCall();
        TestSupport.waitFor(player::isPlaying);
    }

    /** Goes live (pref mic: link-mic opens once signed in to RTC); a viewer asks to link, on the server and in the room. */
    private void goLiveWithAnApplyingViewer() throws Exception {
        anchor = Anchors.openGoLive(app);
        room = Anchors.goLive(app, anchor, "Link");
        // Viewers apply only after the room's links_type has turned to "1".
        TestSupport.waitFor(() -> "1".equals(room.get("links_type")));
        fan = app.backend.store.addUser("Fan");
        viewer = Anchors.viewer(fan, (String) room.get("roomid"));
        // The fan applies on the server, expecting status 1, and then tells the room. The anchor's
        // badge must then show a count of 1.
        assertEquals(1, apply("1"));
        send("1");
        TextView badge = (TextView) anchor.findViewById(R.id.link_anchor_tab_new_msg_label);
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
    }

    /** Opens the queue and taps "now" on its first row. */
    private void callFirstInQueue() throws Exception {
        anchor.findViewById(R.id.imb_link_anchor).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_rtc_recyclerview) != null);
        Dialog queue = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) queue.findViewById(R.id.rv_rtc_recyclerview);
        TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // The queue holds exactly one row, the fan's.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rtc_rightnow).performClick();
    }

    /**
     * Sends an RtcAttachment of the given type with the fan as its acting uid, from the viewer
     * peer into the current room.
     */
    private void send(String rtcType) {
        RtcAttachment attachment = new RtcAttachment();
        attachment.setRtcType(rtcType);
        attachment.setDoUid(fan.uid());
        Anchors.send(viewer, fan, ChatRoomMessageBuilder.createChatRoomCustomMessage((String) room.get("roomid"), attachment));
    }

    /** The viewer's link request to the server (c=live&m=user_apply), as its app sends it; the status. */
    private int apply(String type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://app.live.videoapp.example/?c=live&m=user_apply").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            // The form carries the fan's token, the room's "id" entry (not its chat-room
            // "roomid"), the fan's uid and the type.
            out.write(("token=" + fan.token + "&id=" + room.get("id") + "&uid=" + fan.uid() + "&type=" + type).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // Only the "status" integer of the JSON reply is returned. A reply without it throws.
            return new JsonParser().parse(in).getAsJsonObject().get("status").getAsInt();
        }
    }

    @SuppressWarnings("unchecked")
    private Set<String> links() {
        return (Set<String>) room.get("links");
    }
}
