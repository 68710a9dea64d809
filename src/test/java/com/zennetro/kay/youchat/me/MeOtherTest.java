/*
 * Drives the other-settings screen reached from the Me tab, under Robolectric and against the
 * backend held by the AppRule: binding a phone with an SMS code, a bind that fails, the watch
 * history, certification and the member's own moments. Each test signs in, reaches MeOther through
 * MeScreens and clicks views. It then opens each started intent itself with TestSupport.open,
 * because Robolectric records started activities without launching them. Results are checked in
 * app.backend.store and app.member.info, after TestSupport.waitFor has awaited the asynchronous
 * work.
 */
package com.zennetro.kay.youchat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.relam.WatchHistoryBean;
import com.zennetro.kay.youchat.ui.bindphone.view.BindPhoneActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.meother.view.MeOther;
import com.zennetro.kay.youchat.ui.moments.view.BrateDexMemontsActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;
import com.zennetro.kay.youchat.ui.webview.view.WebViewActivity;
import com.zennetro.kay.youchat.widget.LoadingDialog;

import backend.RoomApi;
import backend.Store;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeOtherTest {
    /**
     * JUnit builds a new AppRule for every test method, so no test reuses another's rule instance.
     */
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void bindPhoneWithTheSmsCodeAndOpenTheHelpPage() throws Exception {
        MainActivity main = MeScreens.meTab(app);
        MeOther other = MeScreens.clickOpens(main, R.id.rl_my_other, MeOther.class);

        MeScreens.click(other.findViewById(R.id.rl_bind_phone));
        // The bind screen is started for a result; the intent is kept so the result can be handed
        // back to MeOther later through receiveResult.
        Intent started = shadowOf(other).getNextStartedActivityForResult().intent;
        BindPhoneActivity bind = TestSupport.open(started, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.pl_et_tel)).setText("13800138000");
        MeScreens.click(bind.findViewById(R.id.pl_btn_send));
        // Sending the code is asynchronous: the number appears in smsCodes only once the request
        // has reached the backend, and that stored code is read back below.
        TestSupport.waitFor(() -> app.backend.store.smsCodes.containsKey("13800138000"));

        ((EditText) bind.findViewById(R.id.pl_et_psw)).setText("000000".equals(app.backend.store.smsCodes.get("13800138000")) ? "111111" : "000000");
        // The code typed just above always differs from the real one: if the stored code is 000000
        // it types 111111, otherwise 000000, so this submit must be refused.
        MeScreens.click(bind.findViewById(R.id.btn_submit));
        TestSupport.waitFor(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the member's phone empty on the server.
        assertEquals("", app.member.info.get("phone"));

        ((EditText) bind.findViewById(R.id.pl_et_psw)).setText(app.backend.store.smsCodes.get("13800138000"));
        // This time the stored code is typed, so the bind succeeds and the screen finishes.
        MeScreens.click(bind.findViewById(R.id.btn_submit));
        TestSupport.waitFor(bind::isFinishing);
        assertEquals("13800138000", app.member.info.get("phone"));
        // Robolectric does not pass results between recorded activities, so the bind screen's
        // result code and intent are given to MeOther here; the phone label below depends on it.
        shadowOf(other).receiveResult(started, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // The label masks the middle of the number: 13800138000 keeps its first three digits, 138,
        // and its last four, 8000, with four stars between.
        assertEquals("138****8000", ((TextView) other.findViewById(R.id.weather_bind_phone)).getText().toString());

        MeScreens.click(other.findViewById(R.id.rl_help));
        WebViewActivity web = TestSupport.open(TestSupport.nextStarted(), WebViewActivity.class);
        String page = MeScreens.loadedPage(web);
        // The served help page must name the signed-in member with their uid, which ties the
        // loaded URL to this member.
        assertTrue(page, page.contains("<title>Help</title>") && page.contains("Tester (ID " + app.member.uid() + ")"));
    }

    @Test
    public void aFailedBindClosesTheLoadingDialogAndSaysTheBindFailed() throws Exception {
        MainActivity main = MeScreens.meTab(app);
        MeOther other = MeScreens.clickOpens(main, R.id.rl_my_other, MeOther.class);
        MeScreens.click(other.findViewById(R.id.rl_bind_phone));
        BindPhoneActivity bind = TestSupport.open(shadowOf(other).getNextStartedActivityForResult().intent, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.pl_et_tel)).setText("13800138000");
        MeScreens.click(bind.findViewById(R.id.pl_btn_send));
        TestSupport.waitFor(() -> app.backend.store.smsCodes.containsKey("13800138000"));
        // The bind endpoint is replaced only after the code was sent, so the SMS request still
        // succeeds and only the bind call throws.
        app.backend.on("uc-platform:member/bindmobile", request -> {
            throw new IllegalStateException("down");
        });

        ((EditText) bind.findViewById(R.id.pl_et_psw)).setText(app.backend.store.smsCodes.get("13800138000"));
        MeScreens.click(bind.findViewById(R.id.btn_submit));
        // The dialog is taken right after the click, before any waiting, so that the failure's
        // effect on this same dialog can be checked.
        Dialog loading = MeScreens.latestDialog();
        assertTrue(loading instanceof LoadingDialog);
        TestSupport.waitFor(() -> bind.getString(R.string.tip_bind_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Once the failure toast is shown, the loading dialog taken earlier must no longer be
        // showing.
        assertFalse(loading.isShowing());
        assertEquals("", app.member.info.get("phone"));
    }

    @Test
    public void watchHistoryIsListedAndClearedCertificationAndOwnMomentsOpen() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        Store.User anchor = app.backend.store.addUser("Anchor");
        Gson gson = new Gson();
        // The backend's room is round-tripped through Gson to turn it into the app's LiveRoom
        // type.
        main.mainWatchLive(gson.fromJson(gson.toJson(RoomApi.of(app.backend).openRoom(anchor, 0, "0")), LiveRoom.class));
        // Opening the watch screen and finishing it is what puts this room into the watch history
        // checked below.
        TestSupport.open(TestSupport.nextStarted(), WatchLiveActivity.class).finish();

        // The Me tab is opened only after the room was watched.
        main.findViewById(R.id.ll_me).performClick();
        MeOther other = MeScreens.clickOpens(main, R.id.rl_my_other, MeOther.class);
        MeScreens.click(other.findViewById(R.id.rl_watch_history));
        Dialog history = MeScreens.latestDialog();
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.watch_history);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row is created and bound through the adapter directly, without a layout pass, to
        // read the first row's nickname.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals("Anchor", ((TextView) row.itemView.findViewById(R.id.tv_history_nickname)).getText().toString());

        // clearing asks first; confirmed, the list and the stored history are empty
        MeScreens.click(history.findViewById(R.id.moments_get_photo));
        // btn_pos confirms the dialog that the clear click just opened.
        MeScreens.click(MeScreens.latestDialog().findViewById(R.id.btn_pos));
        assertEquals(0, rows.getAdapter().getItemCount());
        // Clearing empties the WatchHistoryBean records in the application's cache as well as the
        // list.
        assertEquals(0, ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache().findAll(WatchHistoryBean.class).size());
        history.dismiss();

        MeScreens.click(other.findViewById(R.id.rl_certification));
        WebViewActivity web = TestSupport.open(TestSupport.nextStarted(), WebViewActivity.class);
        assertTrue(MeScreens.loadedPage(web).contains("<title>Certification</title>"));

        // clickOpens itself asserts that the click started the moments screen.
        MeScreens.clickOpens(other, R.id.rl_memonts, BrateDexMemontsActivity.class);
    }
}
