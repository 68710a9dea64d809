/*
 * Checks sharing a live room from the anchor screen to each platform target through ShareActivity,
 * with results fed back the way each SDK answers. Every test first calls openGoLive, which signs
 * in, opens the anchor screen and keeps its start dialog in the fields that share and assertShared
 * use. share taps a dialog target and builds the ShareActivity that was started. closeFinished
 * waits until that screen finishes itself and then destroys it. After that, the start dialog's
 * selected state, its check mark or a toast shows the outcome.
 */
package com.zennetro.kay.youchat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratedex.showtime.app.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zennetro.kay.facebook.FacebookHelpActivity;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.share.view.ShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Set by openGoLive and null until it runs, so each test must call openGoLive first.
     */
    private AnchorActivity anchor;
    /**
     * The start dialog, taken as the latest dialog right after the anchor screen opens.
     */
    private Dialog start;

    @Test
    public void roomSharedFromTheStartDialogToWechatWeiboQqAndQzone() throws Exception {
        openGoLive();
        // The expected share link is built from the signed-in member's uid, and each target is
        // checked against it.
        String link = "http://app.live.videoapp.example/share/member/" + app.member.uid();

        // WeChat moments: the request goes to WeChat, its answer comes back through the entry screen
        ActivityController<ShareActivity> share = share(R.id.dialog_start_share_wechat_moments);
        // The WeChat answer arrives as a started entry activity, so the wait ends once something
        // has been started.
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        SendMessageToWX.Req wechat = (SendMessageToWX.Req) WXAPIFactory.getLastReqForTest();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, wechat.scene);
        assertEquals(link, ((WXWebpageObject) wechat.message.mediaObject).webpageUrl);
        assertTrue(wechat.message.title.contains(anchor.getString(R.string.app_name)));
        assertTrue(wechat.message.thumbData.length > 0);
        // The entry screen is built from the started intent and closed before the share screen,
        // since its answer is what lets the share screen finish.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                LoginScreens.expectStarted(WXEntryActivity.class)).setup();
        closeFinished(entry);
        closeFinished(share);
        assertShared(R.id.dialog_start_share_wechat_moments, R.id.dialog_share_wechat_moments_right);

        // Weibo answers by opening the share screen again
        share = share(R.id.dialog_start_share_weibo);
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.getLastRequestForTest();
        assertTrue(weibo.multiMessage.textObject.text.endsWith(link));
        assertTrue(weibo.multiMessage.imageObject.imageData.length > 0);
        // Feeding the started intent back to the same share screen as a new intent delivers
        // Weibo's answer, after which the screen finishes.
        share.newIntent(TestSupport.nextStarted());
        closeFinished(share);
        assertShared(R.id.dialog_start_share_weibo, R.id.dialog_share_weibo_right);

        // QQ and Qzone answer the share screen's listener
        share = share(R.id.dialog_start_share_qq);
        // The QQ listener answers during the click, so nothing is started to wait for. The
        // always-true condition only gives waitFor's own processing a pass.
        TestSupport.waitFor(() -> true);
        Bundle qq = Tencent.getLastShareForTest();
        assertEquals("qq", qq.getString("target"));
        assertEquals(link, qq.getString("targetUrl"));
        assertEquals(anchor.getString(R.string.app_name), qq.getString("appName"));
        closeFinished(share);
        assertShared(R.id.dialog_start_share_qq, R.id.dialog_share_qq_right);

        share = share(R.id.dialog_start_share_qq_moments);
        TestSupport.waitFor(() -> true);
        assertEquals("qzone", Tencent.getLastShareForTest().getString("target"));
        closeFinished(share);
        assertShared(R.id.dialog_start_share_qq_moments, R.id.dialog_share_qq_moments_right);
    }

    @Test
    public void aCancelledOrFailedShareIsToldAndNotMarked() throws Exception {
        openGoLive();
        // The next QQ share is answered as cancelled. The screen still finishes, and only the
        // cancel toast is expected.
        Tencent.setNextCancelForTest();
        closeFinished(share(R.id.dialog_start_share_qq));
        assertEquals(anchor.getString(R.string.tip_share_cancel), ShadowToast.getTextOfLatestToast());

        // The next Weibo answer carries this error code, which this test expects to end in the
        // failed toast.
        WeiboShareSDK.setNextErrCodeForTest(2);
        ActivityController<ShareActivity> weibo = share(R.id.dialog_start_share_weibo);
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        weibo.newIntent(TestSupport.nextStarted());
        closeFinished(weibo);
        assertEquals(anchor.getString(R.string.tip_share_failed), ShadowToast.getTextOfLatestToast());
        // Neither target is marked selected after the cancel and the failure.
        assertFalse(start.findViewById(R.id.dialog_start_share_qq).isSelected());
        assertFalse(start.findViewById(R.id.dialog_start_share_weibo).isSelected());
    }

    @Test
    public void facebookShareGoesThroughTheHelperActivity() throws Exception {
        // Setting the meta-data makes the Facebook target available. The old value is put back in
        // finally even when an assertion fails.
        String before = LoginScreens.facebookAppId("1234567890");
        try {
            openGoLive();
            ActivityController<ShareActivity> share = share(R.id.dialog_start_share_facebook);
            Intent helper = LoginScreens.expectStarted(FacebookHelpActivity.class);
            assertEquals("shareLink", helper.getStringExtra("type"));
            java.util.Map<?, ?> data = (java.util.Map<?, ?>) helper.getSerializableExtra("data");
            assertEquals("http://app.live.videoapp.example/share/member/" + app.member.uid(), data.get("contentUri"));
            assertTrue(String.valueOf(data.get("contentTitle")).contains(anchor.getString(R.string.app_name)));
            FacebookHelpActivity facebook = TestSupport.open(helper, FacebookHelpActivity.class);
            // The helper's result code and intent are handed to the share screen as its activity
            // result, since the helper is opened separately from it.
            shadowOf(share.get()).receiveResult(helper, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
            closeFinished(share);
            assertShared(R.id.dialog_start_share_facebook, R.id.dialog_share_facebook_right);
        } finally {
            LoginScreens.facebookAppId(before);
        }
    }

    @Test
    public void liveRoomSharedFromTheMoreMenuPanel() throws Exception {
        openGoLive();
        ((android.widget.EditText) start.findViewById(R.id.et_live_room_title)).setText("Evening songs");
        LoginScreens.click(start.findViewById(R.id.start_live));
        // Waits until the store holds a room for the member and the IM chat room lists them, so
        // the more menu belongs to a running live.
        TestSupport.waitFor(() -> app.backend.store.roomOf(app.member.uid()) != null
                && com.netease.nimlib.sdk.NimServer.chatRoomMembers((String) app.backend.store.roomOf(app.member.uid()).get("roomid"))
                .contains(app.member.uid()));
        LoginScreens.click(anchor, R.id.imb_more);
        android.widget.PopupWindow more = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LoginScreens.click(more.getContentView().findViewById(R.id.cb_anchor_share));

        // the share panel: its buttons bound by the share screen's binder
        ActivityController<ShareActivity> panel = Robolectric.buildActivity(ShareActivity.class,
                LoginScreens.expectStarted(ShareActivity.class)).setup();
        // Opened from the more menu, the share screen shows its own panel of buttons, unlike the
        // copy-link path, where the panel is GONE.
        assertEquals(View.VISIBLE, panel.get().findViewById(R.id.ll_share).getVisibility());
        LoginScreens.click(panel.get(), R.id.ll_share_qq);
        assertEquals("qq", Tencent.getLastShareForTest().getString("target"));
        closeFinished(panel);
        // A successful QQ share from the panel ends in the success toast.
        assertEquals(anchor.getString(R.string.tip_share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyLinkPutsTheTextAndLinkOnTheClipboard() throws Exception {
        openGoLive();
        ActivityController<ShareActivity> share = share(R.id.rl_link);
        // Copying the link opens a dialog, taken as the latest one right after the tap.
        Dialog copied = ShadowDialog.getLatestDialog();
        assertEquals(anchor.getString(R.string.share_by_copy_link),
                ((TextView) copied.findViewById(R.id.txt_title)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) anchor.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the share text followed by the link, so only its end is compared.
        assertTrue(clipboard.getText().toString().endsWith("/share/member/" + app.member.uid()));
        assertEquals(View.GONE, share.get().findViewById(R.id.ll_share).getVisibility());

        // "go to QQ": QQ is not on this device, the share screen says so
        LoginScreens.click(copied.findViewById(R.id.btn_pos));
        assertEquals(anchor.getString(R.string.tip_uninstall_qq), ShadowToast.getTextOfLatestToast());
    }

    private void openGoLive() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        LoginScreens.click(main, R.id.iv_live);
        anchor = TestSupport.open(LoginScreens.expectStarted(AnchorActivity.class), AnchorActivity.class);
        start = ShadowDialog.getLatestDialog();
    }

    /** Taps a share target of the start dialog; the share screen it opens. */
    private ActivityController<ShareActivity> share(int id) {
        // The tap must start a ShareActivity, or expectStarted fails. The controller is returned
        // set up and still open, for the caller to close.
        LoginScreens.click(start.findViewById(id));
        Intent intent = LoginScreens.expectStarted(ShareActivity.class);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup();
    }

    /** A screen that finished itself is destroyed, as the system does. */
    private static void closeFinished(ActivityController<?> controller) throws Exception {
        // Waits for the screen to finish itself, then runs pause, stop and destroy so its teardown
        // happens as it would on a device.
        TestSupport.waitFor(() -> controller.get().isFinishing());
        controller.pause().stop().destroy();
        // The condition is always true, so the call returns at its first check. It stands after
        // teardown so waitFor's processing runs before the caller asserts.
        TestSupport.waitFor(() -> true);
    }

    private void assertShared(int target, int check) {
        // A finished share must both mark the target selected and show its check mark.
        assertTrue(start.findViewById(target).isSelected());
        assertEquals(View.VISIBLE, start.findViewById(check).getVisibility());
    }
}
