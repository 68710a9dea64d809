/*
 * Checks that a session stored from an earlier login signs the member in when the app starts.
 * TestSupport.signIn stores the session, runs the splash and opens the main screen; the test then
 * checks the Realm cache, the IM client status and that the main screen is still open.
 */
package com.zennetro.kay.youchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.bean.login.GiftInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void storedSessionSignsInAtStartAndCachesTheMemberInfo() throws Exception {
        MainActivity main = TestSupport.signIn(app);

        YouChatApplication application = (YouChatApplication) RuntimeEnvironment.getApplication();
        // storeSession writes only the two session rows, so this cached UserInfo comes from the
        // sign-in at start.
        UserInfo info = application.getComponent().getCache().findFirst(UserInfo.class);
        assertEquals(app.member.uid(), info.getUid());
        assertEquals("Tester", info.getNickname());
        assertEquals(4, application.getComponent().getCache().findAll(GiftInfo.class).size());
        // LOGINED follows from the IM login that storeSession started from the uid and token it
        // put in prefs.
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(main != null && !main.isFinishing());
    }
}
