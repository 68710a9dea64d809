/*
 * Runs the splash screen against the test backend twice. In the first run check_version answers,
 * and the server config entry mic ends up in prefs and a NewClientBean in Realm. In the second run
 * every call fails, and the splash still opens login. Both tests read the backend's request log
 * and follow the started intent through TestSupport.
 */
package com.zennetro.kay.youchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.splash.view.SplashActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void splashStoresTheServerConfigurationAndOpensLogin() throws Exception {
        // The server's mic entry is set to 0, so the wait below can see it copied into prefs.
        app.backend.store.config.put("mic", "0");
        Robolectric.buildActivity(SplashActivity.class).setup();

        // The prefs value shows that the answer was handled, which the logged request alone does
        // not.
        TestSupport.waitFor(() -> app.backend.log.stream().anyMatch(r -> r.contains("m=check_version"))
                && "0".equals(PrefsHelper.getString(RuntimeEnvironment.getApplication(), "mic")));
        // the newest client's description is kept in Realm
        assertEquals("1", ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache()
                .findFirst(NewClientBean.class).getVer());
        // The splash stays up for a minimum time on the fake clock, so the main looper is advanced
        // two seconds before the next screen is looked for.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        Intent next = TestSupport.nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building and resuming LoginActivity from the splash's own intent checks that the screen
        // it starts can open.
        TestSupport.open(next, LoginActivity.class);
        // the common parameters go with every request to the app's host
        String request = app.backend.log.stream().filter(r -> r.contains("m=check_version")).findFirst().get();
        // The request text is the assertion message, so a failure shows which parameter was
        // missing.
        assertTrue(request, request.contains("app_channel_id=official") && request.contains("app_version=")
                && request.contains("app_product_id=1") && request.contains("lang_type=en"));
    }

    @Test
    public void splashRetriesThenOpensLoginWhenTheServerFails() throws Exception {
        // The handler throws on every check_version request.
        app.backend.on("liveinit/check_version", request -> {
            throw new IllegalStateException("down");
        });
        Robolectric.buildActivity(SplashActivity.class).setup();

        // Both conditions must hold: exactly four logged requests and a started screen. A fifth
        // request would make the size check fail on every poll until the wait times out.
        TestSupport.waitFor(() -> app.backend.log.size() == 4 && TestSupport.peekStarted() != null);
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // No answer reached the app, so mic reads as PrefsHelper returns an unset entry, the empty
        // string.
        assertEquals("", PrefsHelper.getString(RuntimeEnvironment.getApplication(), "mic"));
    }
}
