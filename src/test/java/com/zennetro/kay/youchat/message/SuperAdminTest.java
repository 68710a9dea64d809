/*
 * Runs a super-admin session in a watched live room. A fixture opens the room, then each admin
 * control is clicked in turn. After each click the test waits until both the backend state and the
 * view show the result. The steps depend on running in order: the rating checks read the toast
 * left by the previous click, and closing the room has to come last. The room row is read once, up
 * front, and its fields are watched as the clicks change them.
 */
package com.zennetro.kay.youchat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuperAdminTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void superAdminPanelInAWatchedRoom() throws Exception {
        MessageFixture f = new MessageFixture(app);
        WatchLiveActivity room = f.watchRoom(0, "10");
        // Fetched before any click. The waits below can only pass if later server updates show up
        // in this same map.
        Map<String, Object> row = backend.RoomApi.of(app.backend).room(f.live.id);
        // The admin panel must already be visible when the room opens, before any button is used.
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_admin).getVisibility());

        // hide the anchor's live, recommend it, put it on top, tag it: each button is spent once done
        room.findViewById(R.id.hide_live).performClick();
        // Each wait needs two things: the backend field has changed and the button is disabled. A
        // button that updated the server but stayed enabled would time out here.
        TestSupport.waitFor(() -> "5".equals(f.anchor.info.get("status")) && !room.findViewById(R.id.hide_live).isEnabled());
        room.findViewById(R.id.recommend_live).performClick();
        TestSupport.waitFor(() -> "1".equals(row.get("recommend")) && !room.findViewById(R.id.recommend_live).isEnabled());
        room.findViewById(R.id.top_live).performClick();
        TestSupport.waitFor(() -> "1".equals(row.get("top")) && !room.findViewById(R.id.top_live).isEnabled());
        room.findViewById(R.id.special_live).performClick();
        TestSupport.waitFor(() -> "8".equals(row.get("tag")) && !room.findViewById(R.id.special_live).isEnabled());

        // warn the anchor: a notice from the notice account
        room.findViewById(R.id.warn_live).performClick();
        // This passes only once a message from account 10000 has reached the anchor's IM and the
        // success toast is the latest toast.
        TestSupport.waitFor(() -> f.anchorIm.messages.stream().anyMatch(m -> "10000".equals(m.getFromAccount()))
                && room.getString(R.string.tip_warn_anchor_success).equals(ShadowToast.getTextOfLatestToast()));

        // rate: nothing picked is refused; grade C is 3, and the same grade again is a repeat
        room.findViewById(R.id.submit_level).performClick();
        // Checked at once, with no wait, so the refusal of an empty rating has to happen
        // synchronously on the click.
        assertEquals(room.getString(R.string.submit_anchor_grade_null), ShadowToast.getTextOfLatestToast());
        room.findViewById(R.id.rb_c).performClick();
        room.findViewById(R.id.submit_level).performClick();
        TestSupport.waitFor(() -> "3".equals(f.anchor.info.get("rate"))
                && room.getString(R.string.submit_anchor_grade_success).equals(ShadowToast.getTextOfLatestToast()));
        // A second submit with rb_c still picked has to produce the duplicate toast, not another
        // success.
        room.findViewById(R.id.submit_level).performClick();
        TestSupport.waitFor(() -> room.getString(R.string.submit_anchor_grade_duplicate).equals(ShadowToast.getTextOfLatestToast()));

        // global gag on the anchor, then close the room
        room.findViewById(R.id.stop_live).performClick();
        TestSupport.waitFor(() -> "2".equals(f.anchor.info.get("status")));
        room.findViewById(R.id.close_live).performClick();
        // Waits for the fixture's live flag to clear. Only then is the backend's room list
        // checked.
        TestSupport.waitFor(() -> !f.live.live);
        // contains compares by equals, so no equal room entry may remain in the store.
        assertFalse(app.backend.store.rooms.contains(row));
    }
}
