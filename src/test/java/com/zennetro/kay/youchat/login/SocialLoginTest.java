/*
 * Checks sign-in from the login screen through WeChat, Weibo, QQ and Facebook, and checks that
 * cancelled QQ and Weibo attempts stay on login. Each success ends in signedInToSuggestions. It
 * checks the started suggestions screen, the finishing login activity, the backend endpoint
 * reached, the IM status and the cached user, then returns the matching store member. Each test
 * starts from open(), which resets the device before building the login activity.
 */
package com.zennetro.kay.youchat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.Store;

import com.bratedex.showtime.app.wxapi.WXEntryActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zennetro.kay.facebook.FacebookHelpActivity;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.suggest.view.SuggestActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void wechatCodeComesBackThroughTheEntryScreenAndSignsIn() throws Exception {
        LoginActivity login = open();
        LoginScreens.click(login, R.id.ll_wechat);
        // The WeChat request must ask for the user-info scope. Its answer reaches the app only
        // once the started entry activity is opened.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.getLastReqForTest()).scope);
        TestSupport.open(LoginScreens.expectStarted(WXEntryActivity.class), WXEntryActivity.class);

        Store.User member = signedInToSuggestions(login, "wclogin");
        assertEquals("WeChat " + member.uid(), member.info.get("nickname"));
    }

    @Test
    public void weiboSignsIn() throws Exception {
        LoginActivity login = open();
        LoginScreens.click(login, R.id.ll_weibo);
        Store.User member = signedInToSuggestions(login, "mblogin");
        assertEquals("Weibo " + member.uid(), member.info.get("nickname"));
    }

    @Test
    public void qqSignsIn() throws Exception {
        LoginActivity login = open();
        LoginScreens.click(login, R.id.ll_qq);
        Store.User member = signedInToSuggestions(login, "qqlogin");
        assertEquals("QQ " + member.uid(), member.info.get("nickname"));
    }

    @Test
    public void facebookHelperAnswersAndSignsIn() throws Exception {
        String before = LoginScreens.facebookAppId("1234567890");
        try {
            LoginActivity login = open();
            // With a Facebook app id set, the WeChat row is hidden.
            assertEquals(View.GONE, login.findViewById(R.id.ll_wechat).getVisibility());
            LoginScreens.click(login, R.id.ll_facebook);
            Intent helper = LoginScreens.expectStarted(FacebookHelpActivity.class);
            assertEquals("login", helper.getStringExtra("type"));
            FacebookHelpActivity facebook = TestSupport.open(helper, FacebookHelpActivity.class);
            // The helper's result code and intent are delivered to the login activity as the
            // answer to its start.
            shadowOf(login).receiveResult(helper, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());

            Store.User member = signedInToSuggestions(login, "fblogin");
            assertEquals("Facebook User", member.info.get("nickname"));
        } finally {
            LoginScreens.facebookAppId(before);
        }
    }

    @Test
    public void aCancelledQqSignInSaysSoAndStaysOnLogin() throws Exception {
        LoginActivity login = open();
        Tencent.setNextCancelForTest();
        LoginScreens.click(login, R.id.ll_qq);
        // The cancel is reported as a toast, and the wait ends once that toast is the latest one.
        TestSupport.waitFor(() -> login.getString(R.string.qq_login_cancel).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        assertNull(TestSupport.peekStarted());
        assertFalse(login.isFinishing());
        // The backend's request log must show that no QQ login request reached it.
        assertFalse(app.backend.log.stream().anyMatch(r -> r.contains("qqlogin")));
    }

    @Test
    public void aCancelledWeiboSignInClosesTheLoadingDialog() throws Exception {
        LoginActivity login = open();
        // The next Weibo SSO answer carries this error code, and the test expects no sign-in from
        // it.
        SsoHandler.setNextErrCodeForTest(1);
        LoginScreens.click(login, R.id.ll_weibo);

        // No wait is needed because the click idles the main looper after tapping, so the answer
        // has already been handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(TestSupport.peekStarted());
        assertFalse(app.backend.log.stream().anyMatch(r -> r.contains("mblogin")));
    }

    /**
     * freshDevice runs first so the Android id is set and no activities from a previous test
     * remain before login starts.
     */
    private static LoginActivity open() throws Exception {
        LoginScreens.freshDevice();
        return LoginScreens.start(LoginActivity.class);
    }

    /** The sign-in went through the platform's user-centre login and the shared chain to a new member's suggestions. */
    private Store.User signedInToSuggestions(LoginActivity login, String endpoint) throws Exception {
        // A successful sign-in ends by starting the suggestions screen and finishing login.
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        LoginScreens.expectStarted(SuggestActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(app.backend.log.stream().anyMatch(r -> r.contains(endpoint)));
        // The IM client must report logged in, in addition to the backend endpoint having been
        // called.
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        UserInfo info = ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache()
                .findFirst(UserInfo.class);
        // The cached user's uid selects the store member. A uid missing from the store returns
        // null, which fails the caller at its nickname check.
        return app.backend.store.users.get(info.getUid());
    }
}
