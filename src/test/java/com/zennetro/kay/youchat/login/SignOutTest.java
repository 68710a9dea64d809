/*
 * Signs a member in by phone, has the IM server kick them off, and checks that the notice leads
 * back to a cleared login screen with the IM status and the stored session dropped. A second
 * splash start must then open login rather than the main screen. freshDevice is called again
 * before that start, so the activity stack left by the first half is emptied.
 */
package com.zennetro.kay.youchat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import backend.Store;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.StatusCode;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.relam.SDKSession;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.splash.view.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void kickedOffTheImTheMemberIsSentBackToLoginSignedOut() throws Exception {
        // signed in on the phone page, as the IM client's observers stand from the app's start
        Store.User member = app.backend.store.addUser("Alice");
        member.info.put("phone", "13700137000");
        member.newMember = "0";
        LoginScreens.freshDevice();
        ActivityController<LoginActivity> phone = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginScreens.click(phone.get(), R.id.ll_phone);
        LoginScreens.phoneLogin(app, phone.get(), "13700137000");
        MainActivity main = TestSupport.open(LoginScreens.expectStarted(MainActivity.class), MainActivity.class);
        // The login screen is destroyed before the kick-out, leaving the main screen as the one
        // the notice is expected on.
        phone.pause().stop().destroy();
        NimServer.kickOut(member.uid());
        // Polls until a dialog has been both created and shown.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.kick_off), ((TextView) notice.findViewById(R.id.txt_msg)).getText().toString());
        // The notice's negative button is the one expected to lead back to login.
        LoginScreens.click(notice.findViewById(R.id.btn_neg));

        Intent login = LoginScreens.expectStarted(LoginActivity.class);
        // The login intent must clear the task, so no signed-in screen stays beneath it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        TestSupport.open(login, LoginActivity.class);
        assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());
        SDKSession session = ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache()
                .findFirst(SDKSession.class);
        assertEquals("the stored session is dropped", "", session.getSession());

        // the next start does not sign the member in again
        LoginScreens.freshDevice();
        // Only a new splash start shows whether the dropped session keeps the member signed out.
        // The same looper-advancing wait lets the splash's delayed posts run.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return TestSupport.peekStarted() != null;
        });
        LoginScreens.expectStarted(LoginActivity.class);
    }
}
