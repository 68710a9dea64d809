/*
 * Checks how a live starts. The start dialog appears over the camera preview, and the private-room
 * cost dialog enforces its limit. Once live, the backend store, the streamer and the IM server
 * each hold the room. Every test begins with Anchors.openGoLive. The second test reaches the live
 * through Anchors.goLive, while the third taps start itself and polls the store until the room
 * exists and the activity is living.
 */
package com.zennetro.kay.youchat.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimServer;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void goLiveButtonOpensTheStartDialogOverTheCameraPreview() throws Exception {
        AnchorActivity anchor = Anchors.openGoLive(app);

        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(start.isShowing());
        assertTrue(Anchors.streamer(anchor).isCameraPreviewing());
        assertEquals(View.VISIBLE, start.findViewById(R.id.ll_private).getVisibility());
        // The agreement text must be filled in, whatever its wording.
        assertTrue(((TextView) start.findViewById(R.id.tv_agree_live)).getText().length() > 0);

        // a private room costs 10 to 2000 diamonds
        start.findViewById(R.id.iv_lock).performClick();
        Dialog cost = ShadowDialog.getLatestDialog();
        ((EditText) cost.findViewById(R.id.et_cost)).setText("5");
        // A cost of 5 is below the lower bound, so confirm only shows the limit toast and the
        // dialog stays open. A cost of 100 is accepted and then shows in the start dialog's cost
        // label.
        cost.findViewById(R.id.btn_confirm).performClick();
        assertEquals(anchor.getString(R.string.tip_live_cost_limit), ShadowToast.getTextOfLatestToast());
        ((EditText) cost.findViewById(R.id.et_cost)).setText("100");
        cost.findViewById(R.id.btn_confirm).performClick();
        assertTrue(((TextView) start.findViewById(R.id.tv_cost)).getText().toString().contains("100"));
    }

    @Test
    public void startingOpensTheRoomStreamsAndEntersTheChatRoom() throws Exception {
        AnchorActivity anchor = Anchors.openGoLive(app);
        Map<String, Object> room = Anchors.goLive(app, anchor, "Evening songs");

        assertEquals("Evening songs", room.get("name"));
        assertTrue(Anchors.streamer(anchor).isStreaming());
        assertTrue(NimServer.chatRoomMembers((String) room.get("roomid")).contains(app.member.uid()));
        // Passes when the start dialog has closed, or when the latest dialog is a different one
        // without a start button.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog().findViewById(R.id.start_live) == null);
        // the app asks every 5 s whether the live is still open
        for (int i = 0; i < 6 && checks(room) < 2; i++) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(300);
        }
        TestSupport.waitFor(() -> checks(room) >= 2);
    }

    @Test
    public void untickingThePrivateLockAfterChoosingACostStartsAPublicRoom() throws Exception {
        AnchorActivity anchor = Anchors.openGoLive(app);
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(R.id.iv_lock).performClick();
        Dialog cost = ShadowDialog.getLatestDialog();
        ((EditText) cost.findViewById(R.id.et_cost)).setText("100");
        cost.findViewById(R.id.btn_confirm).performClick();
        // A second tap on the lock, after a cost was confirmed, turns the room back to public, and
        // the lock's label says so.
        start.findViewById(R.id.iv_lock).performClick();
        assertEquals(anchor.getString(R.string.txt_public), ((TextView) start.findViewById(R.id.iv_lock)).getText().toString());

        ((EditText) start.findViewById(R.id.et_live_room_title)).setText("Open doors");
        start.findViewById(R.id.start_live).performClick();
        TestSupport.waitFor(() -> app.backend.store.roomOf(app.member.uid()) != null && Anchors.isLiving(anchor));
        // The room's ext map records the type as the integer 0 and the cost as the string "0", so
        // the confirmed 100 did not survive the switch to public.
        Map<?, ?> ext = (Map<?, ?>) app.backend.store.roomOf(app.member.uid()).get("ext");
        assertEquals(0, ext.get("live_type"));
        assertEquals("0", ext.get("live_cost"));
    }

    /**
     * Reads the "checked" counter through its string form, so any stored number type works, and a
     * missing entry counts as 0.
     */
    private static int checks(Map<String, Object> room) {
        return Integer.parseInt(String.valueOf(room.getOrDefault("checked", 0)));
    }
}
