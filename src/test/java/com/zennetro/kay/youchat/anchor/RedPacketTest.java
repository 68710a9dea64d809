/*
 * One test of red packets in a live room. The anchor starts with 500 diamonds and sends a packet
 * that a viewer peer receives. It then taps that packet in its own chat and opens a share. The
 * send and open screens are PopupWindows reached through latestPopup, and balances are read from
 * the member in the backend store.
 */
package com.zennetro.kay.youchat.anchor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Store;

import com.jalnolia.uikit.attachment.redpacket.RedPacketAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void anchorSendsAPacketTheRoomSeesAndOpensAShare() throws Exception {
        // The member's info starts with 500 diamonds, the balance the amounts below are measured
        // against.
        AnchorActivity anchor = Anchors.openGoLive(app, Collections.singletonMap("diamond", "500"));
        String roomId = (String) Anchors.goLive(app, anchor, "Packets").get("roomid");
        Store.User fan = app.backend.store.addUser("Fan");
        NimServer.Peer viewer = Anchors.viewer(fan, roomId);

        anchor.findViewById(R.id.iv_red_packet).performClick();
        TestSupport.waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.et_cose_diamond) != null);
        View send = latestPopup().getContentView();
        // more than the balance: the hint, and nothing is sent
        ((EditText) send.findViewById(R.id.et_cose_diamond)).setText("600");
        ((EditText) send.findViewById(R.id.et_num_send)).setText("2");
        // 600 is above the balance of 500, so confirm shows the insufficient hint instead of
        // sending.
        send.findViewById(R.id.btn_send_confirm).performClick();
        assertEquals(View.VISIBLE, send.findViewById(R.id.tv_insufficient).getVisibility());

        ((EditText) send.findViewById(R.id.et_cose_diamond)).setText("100");
        // The main looper is idled so that work posted after the amount change runs before confirm
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.btn_send_confirm).performClick();
        // A 100-diamond packet in two shares leaves 500 - 100 = 400.
        TestSupport.waitFor(() -> app.member.diamond() == 400);
        TestSupport.waitFor(() -> viewer.chatRoomMessages.stream().anyMatch(m -> m.getAttachment() instanceof RedPacketAttachment));

        // the anchor taps the packet in the chat and opens a share
        ListView chat = (ListView) anchor.findViewById(R.id.lv_chat);
        ListAdapter adapter = chat.getAdapter();
        // The chat adapter holds ChatRoomMessage items. A row is built and clicked for each one
        // that carries a packet, which opens the packet popup.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ChatRoomMessage) adapter.getItem(i)).getAttachment() instanceof RedPacketAttachment) {
                adapter.getView(i, null, chat).performClick();
            }
        }
        TestSupport.waitFor(() -> latestPopup().getContentView().findViewById(R.id.btn_confirm) != null
                && latestPopup().getContentView().findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
        View open = latestPopup().getContentView();
        open.findViewById(R.id.btn_confirm).performClick();
        // Each poll idles one second. The share opened must read 50, half of the 100 split two
        // ways, which raises the balance from 400 to 450.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "50".equals(((TextView) open.findViewById(R.id.tv_cost_diamonds)).getText().toString());
        });
        assertEquals(450, app.member.diamond());

        open.findViewById(R.id.tv_look_detail).performClick();
        ListView detail = (ListView) open.findViewById(R.id.lv_detail);
        // The detail list shows one taker so far, the anchor.
        TestSupport.waitFor(() -> detail.getAdapter() != null && detail.getAdapter().getCount() == 1);
    }

    /**
     * The latest PopupWindow the application has shown, or null before any has been shown.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
