/*
 * Drives a live anchor session under Robolectric through the toolbar's more popup and through a
 * dropped connection. Each test opens the go-live screen, starts a stream, then fetches the
 * streamer the activity uses. It checks that streamer's camera, torch, filter and streaming state
 * after each tap, so the assertions read the streamer rather than the checkboxes. Every popup tap
 * goes through a helper that reopens the menu first.
 */
package com.zennetro.kay.youchat.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ksyun.media.rtc.kit.KSYRtcStreamer;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StreamControlsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void morePopupSwitchesCameraTorchAndBeauty() throws Exception {
        AnchorActivity anchor = Anchors.openGoLive(app);
        Anchors.goLive(app, anchor, "Controls");
        KSYRtcStreamer streamer = Anchors.streamer(anchor);

        // the front camera has no torch
        more(anchor).getContentView().findViewById(R.id.cb_camara_flashlight).performClick();
        // Only a toast reports the refusal, and the torch stays off.
        assertEquals(anchor.getString(R.string.tip_front_lenses_no_light), ShadowToast.getTextOfLatestToast());
        assertFalse(streamer.isTorchOn());

        // The camera is switched to the back lens first, which is what lets the next flashlight
        // tap turn the torch on.
        more(anchor).getContentView().findViewById(R.id.cb_camara_reserval).performClick();
        assertFalse(streamer.isFrontCamera());
        more(anchor).getContentView().findViewById(R.id.cb_camara_flashlight).performClick();
        assertTrue(streamer.isTorchOn());

        // The streamer starts with a beauty filter id already set, and one tap on the beauty box
        // clears it to 0.
        assertEquals(19, streamer.getImgTexFilterMgt().getFilter());
        more(anchor).getContentView().findViewById(R.id.cb_beautiful).performClick();
        assertEquals(0, streamer.getImgTexFilterMgt().getFilter());
    }

    @Test
    public void brokenStreamIsReportedAndStreamsAgainOnRetry() throws Exception {
        AnchorActivity anchor = Anchors.openGoLive(app);
        Anchors.goLive(app, anchor, "Retry");
        KSYRtcStreamer streamer = Anchors.streamer(anchor);

        // The broken connection is reported to the backend asynchronously, so the test waits for
        // the first logged error. It then checks that the error carries the streamer's code, with
        // the message as the assertion text.
        streamer.breakConnection();
        TestSupport.waitFor(() -> !app.backend.store.liveErrors.isEmpty());
        assertTrue(app.backend.store.liveErrors.get(0), app.backend.store.liveErrors.get(0).contains("-1007"));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(anchor.getString(R.string.KSYVIDEO_CONNECT_BREAK), ((TextView) error.findViewById(R.id.txt_failed)).getText().toString());

        // The exit button on the failure dialog starts streaming again. The wait passes only once
        // streaming is back on and the dialog is closed.
        error.findViewById(R.id.btn_exit).performClick();
        TestSupport.waitFor(() -> streamer.isStreaming() && !error.isShowing());
    }

    /**
     * Taps the more button on every call and returns the latest popup the application has shown,
     * failing if it is not showing, so each control tap goes to a freshly opened menu.
     */
    private static PopupWindow more(AnchorActivity anchor) {
        anchor.findViewById(R.id.imb_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }
}
